/*
 * Plain stand-in for the SDK's platform server (init config, device activation, sign-in, logout,
 * real-name binding, role data, password change), a sign-in service that is not rebuilt here.
 * JDK only: java PlatformServer.java <config asset> [location=0] [realname_pay=0]
 * It listens where the asset's server_url points, keeps accounts in memory (seeded: demo/demo123),
 * answers the SDK's form posts with JSON ("status" "1", or another status and a "return_msg"),
 * and prints each request it gets.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {
    /** account: {password, real-name status ("0" unbound, "2" adult, "3" minor)} */
    private static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> FLAGS = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        Matcher url = Pattern.compile("\"server_url\"\\s*:\\s*\"http://([^:/\"]+):(\\d+)(/[^\"]*)\"").matcher(config);
        if (!url.find()) {
            throw new IllegalArgumentException("no http server_url in " + args[0]);
        }
        FLAGS.put("location", "0");
        FLAGS.put("realname_pay", "0");
        for (int i = 1; i < args.length; i++) {
            String[] flag = args[i].split("=", 2);
            FLAGS.put(flag[0], flag.length > 1 ? flag[1] : "");
        }
        ACCOUNTS.put("demo", new String[]{"demo123", "0"});
        final String base = url.group(3);
        HttpServer server = HttpServer.create(new InetSocketAddress(url.group(1), Integer.parseInt(url.group(2))), 0);
        server.createContext(base, exchange -> handle(exchange, base));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("[platform-server] listening on " + url.group(1) + ":" + url.group(2) + base + " " + FLAGS);
    }

    private static void handle(HttpExchange exchange, String base) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath().substring(base.length());
        Map<String, String> form = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String answer = answer(path, form);
        System.out.println("[platform-server] " + path + " " + form + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answer(String path, Map<String, String> form) {
        switch (path) {
            case "init":
                return ok("location", FLAGS.get("location"), "realname_pay", FLAGS.get("realname_pay"));
            case "device_active":
                if (blank(form.get("device_code")) || blank(form.get("device_name"))) {
                    return fail("device_code and device_name are required");
                }
                return ok();
            case "login":
                return login(form);
            case "logout":
                TOKENS.remove(String.valueOf(form.get("token")));
                return ok();
            case "bind_idcard":
                return bind(form);
            case "role":
                return ok("role_id", form.get("role_id"), "role_name", form.get("role_name"));
            case "change_password": {
                String[] account = ACCOUNTS.get(String.valueOf(form.get("account")));
                if (account == null || !account[0].equals(form.get("old_password"))) {
                    return fail("原密码错误");
                }
                if (blank(form.get("new_password"))) {
                    return fail("请输入新密码");
                }
                account[0] = form.get("new_password");
                return ok();
            }
            default:
                return fail("unknown request " + path);
        }
    }

    /** Type 1: account and password give a key; type 2: the key gives token, account and indulge. */
    private static String login(Map<String, String> form) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if ("1".equals(form.get("type"))) {
            String[] account = ACCOUNTS.get(String.valueOf(form.get("account")));
            if (account == null || !account[0].equals(form.get("password"))) {
                return fail("账号或密码错误");
            }
            String key = UUID.randomUUID().toString();
            KEYS.put(key, form.get("account"));
            return ok("key", key, "time", time);
        }
        String key = String.valueOf(form.get("key"));
        String name = KEYS.remove(key);
        if (!"2".equals(form.get("type")) || name == null) {
            return fail("登录已失效，请重新登录");
        }
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, name);
        return ok("key", key, "time", time, "token", token, "account", name, "indulge", ACCOUNTS.get(name)[1]);
    }

    /** The real-name status comes from the birth date in a 15- or 18-digit ID. */
    private static String bind(Map<String, String> form) {
        String name = TOKENS.get(String.valueOf(form.get("token")));
        if (name == null) {
            return fail("请先登录");
        }
        String id = String.valueOf(form.get("idcard"));
        String birth = id.length() == 18 ? id.substring(6, 14) : id.length() == 15 ? "19" + id.substring(6, 12) : "";
        LocalDate born;
        try {
            born = LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return fail("身份证号无效");
        }
        if (blank(form.get("name"))) {
            return fail("请输入姓名");
        }
        String status = born.plusYears(18).isAfter(LocalDate.now()) ? "3" : "2";
        ACCOUNTS.get(name)[1] = status;
        return ok("realname_status", status);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String ok(String... pairs) {
        StringBuilder json = new StringBuilder("{\"status\":\"1\"");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            json.append(",\"").append(pairs[i]).append("\":\"").append(escape(pairs[i + 1])).append('"');
        }
        return json.append('}').toString();
    }

    private static String fail(String message) {
        return "{\"status\":\"0\",\"return_msg\":\"" + escape(message) + "\"}";
    }

    private static String escape(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
