package com.ralsadex.oemair.data;

/**
 * The update server's version file, read with Gson.
 */
public class UpdateInfo {

    /** The version code of the newest build. */
    private int version;
    private String versionName;
    /** Where the APK is downloaded from. */
    private String url;
    /** What changed, shown before updating. */
    private String updates;

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdates() {
        return updates;
    }
}
