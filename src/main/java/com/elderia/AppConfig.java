/*
 * Builds every web page address by appending a relative path to one shared base, so changing the
 * base moves all pages together.
 */
package com.elderia;

public class AppConfig {

    public static final String H5_URL = "http://www.city-portal.example:55902/zjh/";

    public static final String H5_AGREEMENT_URL = H5_URL + "agreement.html";

    public static final String H5_ABOUT_URL = H5_URL + "about.html";

    public static final String H5_NEWS_URL = H5_URL + "news.html";

    public static final String H5_BUS_URL = H5_URL + "html/Transit/index.html";

    public static final String H5_WEATHER_URL = H5_URL + "html/weather/index.html";

    public static final String H5_INSURANCE_URL = H5_URL + "insurance.html";

    public static final String H5_FUND_URL = H5_URL + "house_fund.html";

    public static final String H5_PERSONAL_INFO_URL = H5_URL + "personal_info.html";

    /**
     * A String.format template: %1$s takes the code and %2$s the type, while the other query
     * values are fixed, so callers must format it before loading it.
     */
    public static final String H5_SPORT_FACILITIES_DETAIL_URL = H5_URL
            + "html/SportFacilities/facilities/userDetail.html?showType=1&role=editor&code=%1$s&type=%2$s";

}
