package com.ralsadex.oemair.common;

/**
 * Screen sizes and storage paths shared by the whole app. BaseApplication.start() fills them in.
 */
public class Settings {

    /** Screen width in pixels. */
    public static int P_WIDTH;

    /** Screen height in pixels. */
    public static int P_HEIGHT;

    /** Status bar height in pixels. */
    public static int STATUS_HEIGHT;

    /** Root folder of the app's files. */
    public static String BASE_PATH;

    public static String SHARED_PATH;

    /** Unfinished downloads. */
    public static String TEMP_PATH;

    /** Removed when the application finishes. */
    public static String CACHE_PATH;

    /** One icon per device, named by its MAC without ':'. */
    public static String DEVICE_ICON_PATH;

    public static String DEVICE_ALL_ICON_PATH;

    /** The company's images (about icon, splash, background). */
    public static String COMPANY_INFO;
}
