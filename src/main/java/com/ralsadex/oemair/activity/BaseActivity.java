package com.ralsadex.oemair.activity;

import android.os.Bundle;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.db.data.DatabaseHelper;

/**
 * Base of every screen: gives the database helper (getHelper()) and keeps the screen in the
 * application's activity list while it exists.
 */
public class BaseActivity extends OrmLiteBaseActivity<DatabaseHelper> {

    protected BaseApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (BaseApplication) getApplication();
        mApplication.mActivityList.add(this);
    }

    @Override
    protected void onDestroy() {
        mApplication.mActivityList.remove(this);
        super.onDestroy();
    }

    /**
     * Leaves the screen.
     */
    public void back() {
        finish();
    }
}
