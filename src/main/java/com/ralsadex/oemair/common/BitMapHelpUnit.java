package com.ralsadex.oemair.common;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * Hands out the one BitmapUtils the screens share, so they share its memory cache too.
 */
public class BitMapHelpUnit {

    private static BitmapUtils mBitmapUtils;

    /**
     * The shared BitmapUtils, made on first use with the application context.
     */
    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (mBitmapUtils == null) {
            mBitmapUtils = new BitmapUtils(context.getApplicationContext());
        }
        return mBitmapUtils;
    }
}
