package com.ralsadex.oemair;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as the tests run it: on a phone whose external storage is mounted, so the app's files go
 * to each test's own folder, not the host's /data/data shared by every run.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
