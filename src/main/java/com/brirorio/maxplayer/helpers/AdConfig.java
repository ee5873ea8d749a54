/*
 * Mutable static settings that are read when used: the banner unit id and the more-apps list
 * address.
 */
package com.brirorio.maxplayer.helpers;

/** Ad and app-list settings. */
public class AdConfig {

    public static String BANNER_UNIT_ID = "banner-unit";
    /** The more-apps list (stubs/server/AppListServer). */
    public static String appListUrl = "http://localhost:8081/apps.json";
}
