package com.ralsadex.oemair.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.oemair.R;

public class RefreshSettingActivity extends TitleActivity {
    private ImageView mIVEnable;
    private FrameLayout mLayoutInterval;
    private TextView mTVInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before findView so the lookups find the views.
        super.setContentView(R.layout.refresh_setting_layout);
        findView();
        init();
        setListener();
        initView();
    }

    private void findView() {
        mIVEnable = (ImageView) findViewById(R.id.iv_enable);
        mLayoutInterval = (FrameLayout) findViewById(R.id.layout_interval);
        mTVInterval = (TextView) findViewById(R.id.tv_interval);
    }

    private void init() {
        // Back button and title are set up here, after the views are looked up.
        setBackVisible();
        setTitle(R.string.setting);
    }

    private void setListener() {

    }

    private void initView() {

    }
}
