/*
 * Stand-in for com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack of xUtils 2 (not served by
 * any registry): the two callbacks the app implements.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Told when BitmapUtils.display has loaded the bitmap for a view, or could not.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
