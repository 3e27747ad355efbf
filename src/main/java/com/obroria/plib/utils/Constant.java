/*
 * Collects fixed configuration for the networking code: app identity, candidate server addresses,
 * request-type keys, device description and a request timeout.
 */
package com.obroria.plib.utils;

public class Constant {

    public static final String BUNDLE_ID = "com.example.browser";
    public static final String APP_ID = "YOUR_APP_ID";

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String SERVER1 = "https://server1.example";
    public static final String SERVER2 = "https://server2.example";
    public static final String SERVER3 = "https://server3.example";
    public static final String SERVER4 = "https://server4.example";
    public static final String SERVER5 = "https://server5.example";
    public static final String SERVER6 = "https://server6.example";
    public static final String SERVER7 = "https://server7.example";

    public static final String SERVER_LIST_V3 = "sl_v3";

    public static final String SCRIPT_SERVER_URL = "https://scripts.example/backend2";
    /**
     * BASE_URL aliases SERVER2, so changing SERVER2 also changes the default base URL.
     */
    public static final String BASE_URL = SERVER2;

    public static final String CHECK_SERVER = "checkServer";
    public static final String SERVER_REQUEST = "serverList";
    /**
     * SERVER_LIST resolves to the same value as SERVER_LIST_V3, the string "sl_v3".
     */
    public static final String SERVER_LIST = SERVER_LIST_V3;
    public static final String SETTINGS_REQUEST = "settingRequest";

    public static final String PLATFORM = "android";
    public static final String DEVICE_TYPE = "Mobile";

    public static final String INSTALL_ID_KEY = "iid";

    /**
     * Unlike the other fields, VERSION is not final, so code can reassign it at run time.
     */
    public static String VERSION = "1.5.10";

    /**
     * 60000 ms is one minute.
     */
    public static final int REQUEST_TIMEOUT_MS = 60000;
}
