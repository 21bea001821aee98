package com.elderia.setting;

public class Setting {
    /** Headline count the portal reported at the last launch. */
    public static int TOP_NEWS_COUNT = 0;

    public static class AppParam {
        /** Address of the newest package; the city code is added as "&city=". */
        public static String UPDATE_URL = "http://www.city-portal.example/download.php?app=elderia";
    }
}
