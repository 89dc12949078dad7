package com.ralsadex.oemair.net;

import android.content.Context;

import com.ralsadex.oemair.data.http.DownloadAccessor;
import com.ralsadex.oemair.data.http.DownloadParameter;

/**
 * Downloads a file through a DownloadAccessor and answers with a Boolean.
 */
public class DownLoadAccessser {

    private DownloadAccessor mDownloadAccessor;

    public DownLoadAccessser(Context context) {
        mDownloadAccessor = new DownloadAccessor(context);
    }

    /**
     * GETs url into the parameter's files; params is not sent. TRUE when the file was saved.
     */
    public Boolean execute(String url, Object params, DownloadParameter parameter) {
        return (Boolean) mDownloadAccessor.execute(url, parameter);
    }
}
