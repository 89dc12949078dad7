package com.ralsadex.oemair.net;

/**
 * Callbacks of {@link NetUnit#sendData}, both run on the UI thread.
 */
public interface AsyncTaskCallBack {

    /** Runs before the request is sent. */
    void onPreExecute();

    /** Runs with the network's reply text. */
    void onPostExecute(String result);
}
