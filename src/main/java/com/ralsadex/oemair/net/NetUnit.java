package com.ralsadex.oemair.net;

import android.os.AsyncTask;

import com.ralsadex.oemair.BaseApplication;

/**
 * Sends requests to the network off the UI thread.
 */
public class NetUnit {

    /**
     * Sends json through BaseApplication.mBlNetwork in the background and hands the reply to
     * callback on the UI thread.
     */
    public void sendData(String json, AsyncTaskCallBack callback) {
        new SendTask(callback).execute(json);
    }

    private static class SendTask extends AsyncTask<String, Void, String> {

        private AsyncTaskCallBack mCallBack;

        SendTask(AsyncTaskCallBack callback) {
            mCallBack = callback;
        }

        @Override
        protected void onPreExecute() {
            mCallBack.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return BaseApplication.mBlNetwork.requestDispatch(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mCallBack.onPostExecute(result);
        }
    }
}
