/*
 * Settings screen for automatic refresh, with an on/off flag and an interval chosen from a fixed
 * list. Both values live in SettingsPreference. Each click writes the new value there and then
 * calls initView, which reads both values back. The icon and the interval text therefore always
 * show what is stored, not a local copy.
 */
package com.ralsadex.oemair.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.oemair.R;
import com.ralsadex.oemair.preference.SettingsPreference;
import com.ralsadex.oemair.view.BLListAlert;

public class RefreshSettingActivity extends TitleActivity {
    private ImageView mIVEnable;
    private FrameLayout mLayoutInterval;
    private TextView mTVInterval;
    private SettingsPreference mSettingsPreference;

    /** The intervals offered by layout_interval. */
    private static final String[] INTERVALS = {"1", "5", "10", "15", "30"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.refresh_setting_layout);
        findView();
        // init must run before initView, because initView reads mSettingsPreference, which init
        // creates.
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
        setBackVisible();
        setTitle(R.string.setting);
        mSettingsPreference = new SettingsPreference(this);
    }

    private void setListener() {
        mIVEnable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the stored flag itself, so the change stays in the preferences without a
                // separate save.
                mSettingsPreference.setRefresh(!mSettingsPreference.isRefresh());
                initView();
            }
        });
        mLayoutInterval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BLListAlert.showAlert(RefreshSettingActivity.this, getString(R.string.interval),
                        INTERVALS, new BLListAlert.OnAlertSelectId() {

                            @Override
                            public void onClick(int whichButton) {
                                // whichButton indexes INTERVALS, for example index 2 gives "10",
                                // which is stored as 10.
                                mSettingsPreference.setInterval(Integer
                                        .parseInt(INTERVALS[whichButton]));
                                initView();
                            }
                        });
            }
        });
    }

    private void initView() {
        mIVEnable.setImageResource(mSettingsPreference.isRefresh() ? R.drawable.on
                : R.drawable.off);
        // Shows the stored number as plain text, with no unit.
        mTVInterval.setText(String.valueOf(mSettingsPreference.getInterval()));
    }
}
