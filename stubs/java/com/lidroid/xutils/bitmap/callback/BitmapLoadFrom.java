/*
 * Stand-in for com.lidroid.xutils.bitmap.callback.BitmapLoadFrom of xUtils 2 (not served by any
 * registry): where a displayed bitmap came from.
 */
package com.lidroid.xutils.bitmap.callback;

/**
 * Where BitmapUtils found a bitmap: kept in memory, or read from a file.
 */
public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE
}
