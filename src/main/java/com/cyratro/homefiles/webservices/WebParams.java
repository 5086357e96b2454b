/*
 * Gathers HTTP header names and API path pieces as constants inside a nested interface. BASE_URL
 * is set once, when the interface is initialised, from the homefiles.server system property or a
 * fixed default host, with /api/ appended. Changing the property afterwards has no effect.
 */
package com.cyratro.homefiles.webservices;

public class WebParams {
    public interface WebConstants {
        /*Header Params*/
        public static final String CONTENT_TYPE = "Content-Type";
        public static final String ACCESS_TOKEN = "X-ACCESS-TOKEN";
        public static final String DEVICE_TOKEN = "X-DEVICE-TOKEN";
        public static final String DEVICE_TYPE = "X-DEVICE-TYPE";
        public static final String MID = "X-MID";
        /**
         * Unlike its neighbours, this holds a value, not a header name.
         */
        public static final String SOURCE = "2";
        public static final String REQUEST_GENERATION_TIME = "X-REQUEST-GENERATED-TIME";
        public static final String SIGNATURE = "X-SIGNATURE";
        public static final String DEVICE_ID = "X-DEVICE-ID";
        public static final String DEVICE_OS = "X-DEVICE-OS";
        public static final String DEVICE_OS_VERSION = "X-DEVICE-OS-V";
        /*Header Params*/

        /*API URL*/
       public static final String BASE_URL = System.getProperty("homefiles.server", "https://api.service.example") + "/api/";
        /**
         * Path pieces differ in leading and trailing slashes and must be joined as written:
         * BASE_URL ends in /api/, so BASE_URL + userProfile gives /api/user, while note and
         * deleteNote start with a slash.
         */
        public static final String mainfeed = "mainfeed/";
        public static final String mainfeedProperty = "mainfeed/property/";
        public static final String navigation = "navigation/";
        public static final String checkzipcode = "checkzipcode/";
        public static final String userProfile = "user";
        public static final String registerUser = "user/register";
        public static final String loginUser = "user/login";
        public static final String addProperty = "user/property";
        public static final String addProvider = "user/provider";
        public static final String updateProvider = "user/provider/";
        public static final String note = "/note";
        public static final String deleteNote = "/note/";
        public static final String special = "specials/";
        /*API URL*/
    }
}
