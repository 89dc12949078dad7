/*
 * Adds nothing to DownloadAccessor; execute and stop behave exactly as there.
 */
package com.ralsadex.oemair.data.http;

import android.content.Context;

/**
 * Downloads the update APK.
 */
public class ApkAccessor extends DownloadAccessor {

    public ApkAccessor(Context context) {
        super(context);
    }
}
