/*
 * Stand-in for com.lidroid.xutils.bitmap.BitmapDisplayConfig of xUtils 2 (not served by any
 * registry): the app only receives it in BitmapLoadCallBack.onLoadCompleted.
 */
package com.lidroid.xutils.bitmap;

/**
 * How a bitmap was displayed; the stand-in has one plain configuration.
 */
public class BitmapDisplayConfig {
}
