/*
 * Holds the server base URL, read once from the app's assets. load must succeed before getUrl is
 * called, or every URL begins with "null".
 */
package com.weldatra.paysdk.device;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The SDK's config asset, mch_config.json: {"server_url": "http://host:port/path/"}, the one
 * setting that points the SDK at its platform server.
 */
public class ConfigModel {
    private static final String CONFIG_ASSET = "mch_config.json";
    private static ConfigModel instance;
    private String serverUrl;

    public static synchronized ConfigModel getInstance() {
        if (instance == null) {
            instance = new ConfigModel();
        }
        return instance;
    }

    /**
     * Throws when the asset is missing or has no server_url.
     */
    public void load(Context context) throws IOException, JSONException {
        InputStream in = context.getAssets().open(CONFIG_ASSET);
        try {
            // The \\A delimiter makes Scanner return the whole stream as one token. An empty asset
            // would make next throw.
            serverUrl = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getString("server_url");
        } finally {
            in.close();
        }
    }

    /**
     * The server URL of one request, e.g. getUrl("login").
     */
    public String getUrl(String path) {
        // Plain concatenation, so server_url needs its trailing slash: "base/" plus "login" gives
        // "base/login".
        return serverUrl + path;
    }
}
