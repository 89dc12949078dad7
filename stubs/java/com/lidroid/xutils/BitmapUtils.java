/*
 * Stand-in for com.lidroid.xutils.BitmapUtils of xUtils 2 (not served by any registry): only the
 * members the app calls, decoding local files synchronously behind a small memory cache.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Shows image files in views.
 */
public class BitmapUtils {

    /** Decoded bitmaps by path, at most this many. */
    private static final int CACHE_SIZE = 16;

    private Context mContext;

    private LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(CACHE_SIZE);

    private BitmapDisplayConfig mDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        mContext = context;
    }

    /**
     * Shows the file at path: as the image of an ImageView, as the background of other views. A
     * file that cannot be decoded leaves the view as it is.
     */
    @SuppressWarnings("deprecation")
    public void display(View view, String path) {
        Bitmap bitmap = load(path);
        if (bitmap == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
        }
    }

    /**
     * Decodes the file at path and hands the bitmap to callBack, which shows it itself.
     */
    public <T extends View> void display(T view, String path, BitmapLoadCallBack<T> callBack) {
        boolean cached = mMemoryCache.get(path) != null;
        Bitmap bitmap = load(path);
        if (bitmap == null) {
            callBack.onLoadFailed(view, path, null);
        } else {
            callBack.onLoadCompleted(view, path, bitmap, mDisplayConfig,
                    cached ? BitmapLoadFrom.MEMORY_CACHE : BitmapLoadFrom.DISK_CACHE);
        }
    }

    /**
     * Forgets the bitmap of path, so the next display reads the file again.
     */
    public void clearCache(String path) {
        mMemoryCache.remove(path);
    }

    /**
     * Forgets the bitmap of path kept in memory.
     */
    public void clearMemoryCache(String path) {
        mMemoryCache.remove(path);
    }

    private Bitmap load(String path) {
        Bitmap bitmap = mMemoryCache.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                mMemoryCache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
