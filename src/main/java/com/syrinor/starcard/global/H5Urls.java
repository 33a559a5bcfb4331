/*
 * Builds H5 page addresses by appending a page path, which may carry a query, to
 * AppConfig.h5Base(), read afresh on each call.
 */
package com.syrinor.starcard.global;

/**
 * H5页面地址
 */
public final class H5Urls {

    private H5Urls() {
    }

    /**
     * @param page 页面路径，可带参数，如 "vip?channel=68"
     */
    public static String buildServiceH5Url(String page) {
        return AppConfig.h5Base() + page;
    }

    public static String getHomeUrl() {
        return buildServiceH5Url("home");
    }
}
