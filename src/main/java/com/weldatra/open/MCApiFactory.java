/*
 * Lazily creates the one shared MCApi; synchronized so that concurrent first calls get the same
 * instance.
 */
package com.weldatra.open;

public class MCApiFactory {
    private static MCApi mcApi;

    public static synchronized MCApi getMCApi() {
        if (mcApi == null) {
            mcApi = new MCApi();
        }
        return mcApi;
    }
}
