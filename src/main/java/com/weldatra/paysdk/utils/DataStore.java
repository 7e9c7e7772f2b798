/*
 * Keeps two kinds of string storage in one lazily created singleton: a flat map, and maps looked
 * up by name that putInMap creates on first use. Every read and write locks the instance, so
 * callers on different threads see each other's writes.
 */
package com.weldatra.paysdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory values shared inside the SDK: a plain map (device data for the init post) and named
 * maps such as "ServerConfig" (the server's init answer) and "TMP".
 */
public class DataStore {
    private static DataStore instance;
    private final Map<String, String> data = new HashMap<>();
    private final Map<String, Map<String, String>> maps = new HashMap<>();

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        data.put(key, value);
    }

    public synchronized Map<String, String> getData() {
        // Hands out a copy, so changes made by the caller never reach the store.
        return new HashMap<>(data);
    }

    /**
     * Reads from the named map; a missing value is "".
     */
    public String get(String key, String mapName) {
        return getOrDefault(key, mapName, "");
    }

    /**
     * A missing named map, a missing key and a stored null all give defaultValue.
     */
    public synchronized String getOrDefault(String key, String mapName, String defaultValue) {
        Map<String, String> map = maps.get(mapName);
        String value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void putInMap(String key, String value, String mapName) {
        // The named map is created on the first put, so later reads of that name see it.
        Map<String, String> map = maps.get(mapName);
        if (map == null) {
            map = new HashMap<>();
            maps.put(mapName, map);
        }
        map.put(key, value);
    }
}
