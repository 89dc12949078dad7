/*
 * Sends the Wi-Fi name and password to a new device through the easy-config command and reacts to
 * the result code. onResume fills the SSID from the current connection and the password saved
 * earlier for it. The start button swaps the form for the progress layout, sets mInConfig and
 * calls newDeviceConfigWiFi. back() checks mInConfig and sends cancelConfig while a configuration
 * is marked as running.
 */
package com.ralsadex.oemair.activity;

import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.net.AsyncTaskCallBack;
import com.ralsadex.oemair.net.BLNetworkParser;
import com.ralsadex.oemair.view.OnSingleClickListener;

/**
 * 新设备配置WiFi
 * 
 */
public class ConfigDeviceActivity extends TitleActivity {

	private EditText mSsidValue;
	private EditText mPassWord;
	private Button mSubmitButton;

	private CheckBox mShowPassword;

	private LinearLayout mConfigingLayout;
	private LinearLayout mConfigStartLayout;

	/**
	 * Stores one password per SSID, keyed by the SSID text, so the next visit can prefill it.
	 */
	private SharedPreferences mWifiSharedPreferences;

	// 配置中
	private boolean mInConfig = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_device_layout);
		setTitle(R.string.add_device);
		setBackVisible();
		mWifiSharedPreferences = getSharedPreferences("shared_wifi", MODE_PRIVATE);
		findView();
		initView();
	}

	private void findView() {
		mConfigingLayout = (LinearLayout) findViewById(R.id.config_layout);
		mConfigStartLayout = (LinearLayout) findViewById(R.id.config_start_layout);
		mSsidValue = (EditText) findViewById(R.id.ssid);
		mPassWord = (EditText) findViewById(R.id.password);
		mShowPassword = (CheckBox) findViewById(R.id.pass_show);
		mSubmitButton = (Button) findViewById(R.id.btn_start);
	}

	private void initView() {

		mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// 密码可见
					mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// Changing the input type moves the cursor, so it is put back at the end of
					// the text.
					mPassWord.setSelection(mPassWord.getText().length());
				} else {
					// 密码不可见
					mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					mPassWord.setSelection(mPassWord.getText().length());
				}

			}
		});
		mSubmitButton.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				mInConfig =true;
				// 显示正在配置 隐藏输入布局
				mConfigingLayout.setVisibility(View.VISIBLE);
				mConfigStartLayout.setVisibility(View.GONE);
				mSubmitButton.setVisibility(View.GONE);

				newDeviceConfigWiFi();

			}
		});

	}

	/**
	 * 新版配置WiFi 密码
	 */
	private void newDeviceConfigWiFi() {
		SharedPreferences.Editor edit = mWifiSharedPreferences.edit();
		edit.putString(mSsidValue.getText().toString(), mPassWord.getText().toString());
		// commit writes synchronously, so the password is stored before the command goes out.
		edit.commit();

		String easyCfgCmd = BLNetworkParser.easyConfig(mSsidValue.getText().toString(), mPassWord.getText().toString(), null);
		BaseApplication.mNetUnit.sendData(easyCfgCmd, new AsyncTaskCallBack() {

			public void onPreExecute() {

			}

			public void onPostExecute(String returnMSG) {
				// Result 0 shows success and closes; mInConfig is still true, so back() also sends
				// cancelConfig on the way out. Result 1 restores the form, shows configing_hint
				// and closes the same way. Result -1 changes nothing and leaves the progress
				// layout shown. Any other code clears the flag, restores the form and shows a
				// network error.
				int resultCode = BLNetworkParser.getResultCode(returnMSG);
				if (resultCode == 0) {
					CommonUnit.toastShow(ConfigDeviceActivity.this, R.string.config_success);
					ConfigDeviceActivity.this.back();
				} else if (resultCode == 1) {
					mConfigingLayout.setVisibility(View.GONE);
					mSubmitButton.setVisibility(View.VISIBLE);
					mConfigStartLayout.setVisibility(View.VISIBLE);
					CommonUnit.toastShow(ConfigDeviceActivity.this, R.string.configing_hint);
					ConfigDeviceActivity.this.back();
				} else if (resultCode != -1) {
					mInConfig = false;
					mConfigingLayout.setVisibility(View.GONE);
					mSubmitButton.setVisibility(View.VISIBLE);
					mConfigStartLayout.setVisibility(View.VISIBLE);
					CommonUnit.toastShow(ConfigDeviceActivity.this, R.string.err_network);
				}
			}
		});
	}
	@Override
	public void back(){

		// The flag is cleared before the cancel command is sent, so one running configuration
		// triggers the cancel only once.
		if(mInConfig){
			mInConfig =false;
			BaseApplication.mNetUnit.sendData(BLNetworkParser.cancelConfig(), new AsyncTaskCallBack() {
				
				@Override
				public void onPreExecute() {
					
				}
				
				@Override
				public void onPostExecute(String returnMSG) {
					Log.i("_netconfig",returnMSG);
				}
			});
			mConfigingLayout.setVisibility(View.GONE);
			mSubmitButton.setVisibility(View.VISIBLE);
			mConfigStartLayout.setVisibility(View.VISIBLE);
		}
		super.back();
	}
	@Override
	protected void onResume() {
		super.onResume();
		checkWifi();
	}

	public void checkWifi() {
		WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wi;
		String ssid = "";
		try {
			wi = wm.getConnectionInfo();

			String CurSsidStr = wi.getSSID();
			// getSSID may return the name wrapped in double quotes, and those are removed. Any
			// exception leaves ssid empty, so nothing is filled in.
			if (!CurSsidStr.startsWith("\"")) {
				ssid = CurSsidStr;
			} else {
				ssid = CurSsidStr.replaceAll("\"", "");
			}

		} catch (Exception e) {
		}
		if (CommonUnit.isWifiConnect(this) && (!TextUtils.isEmpty(ssid))) {
			mSsidValue.setText(ssid);

			// The stored value is null when no password was saved for this SSID.
			mPassWord.setText(mWifiSharedPreferences.getString(ssid, null));
		}
	}
	/**
	 * 点击主页面隐藏输入法
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach here, so tapping the background on touch down
		// hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			closeInputMethod();
		}
		return super.onTouchEvent(event);
	}
	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hide the keyboard from.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
