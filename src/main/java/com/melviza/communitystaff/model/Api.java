/*
 * Holds the client's shared constants and some mutable static request state. Fixed client
 * identifiers sit beside a token, origin and upload token that other code assigns at runtime.
 */
package com.melviza.communitystaff.model;

public class Api {
    public static final String TEST_URL = "http://test.example/";
    public static final String BASE_URL = "http://staff.example/";
    public static final String BASE_PIC_URL = "";
    public static final String BASE_PIC_URL1 = "http://staff.example/attachs/";
    /**
     * Read once when the class loads. The staff.api system property overrides the default, and
     * later changes to the property are not picked up.
     */
    public static String API_URL = System.getProperty("staff.api", "https://api.example/");
    public static final String CLIENT_OS = "ANDROID";
    public static final String CITY_ID = "0551";
    public static final String CLIENT_API = "STAFF";
    /**
     * Mutable and static, so an assignment is seen by every reader in the process. It stays empty
     * until set.
     */
    public static String TOKEN = "";
    public static String FROM = "";
    public static String UPLOAD_TOKEN = "";
    public static final String PIC_PATH = "/sdcard/staff/";
}
