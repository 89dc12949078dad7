/*
 * Shows the installed app version and the newest version reported by an update server, and lets
 * the user start an update. onCreate binds the views, reads PackageInfo and an optional icon,
 * wires the update click and draws the labels, then starts CheckUpdateTask. That task's result is
 * stored in mUpdateInfo and the labels are redrawn. The click handler reads both mPackInfo and
 * mUpdateInfo, so before the task finishes it reports no update.
 */
package com.ralsadex.oemair.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.oemair.R;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.data.UpdateInfo;
import com.ralsadex.oemair.data.http.JSONAccessor;

import java.io.File;

public class AboutActivity extends TitleActivity {

	private ImageView mIVIcon;
	private TextView mTVVersion;
	private TextView mTVLatestVersion;
	private TextView mTVUpdate;

	/**
	 * Null when the package lookup fails; both readers, the click handler and initView, check for
	 * that.
	 */
	private PackageInfo mPackInfo;

	/**
	 * Set only in CheckUpdateTask.onPostExecute on the UI thread; it stays null until then, or
	 * when the request returns null.
	 */
	private UpdateInfo mUpdateInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.about_layout);
		findView();
		init();
		setListener();
		initView();
		new CheckUpdateTask().execute();
	}

	private void findView() {
		mIVIcon = (ImageView) findViewById(R.id.iv_icon);
		mTVVersion = (TextView) findViewById(R.id.tv_version);
		mTVLatestVersion = (TextView) findViewById(R.id.tv_latest_version);
		mTVUpdate = (TextView) findViewById(R.id.tv_update);
	}

	private void init() {
		setBackVisible();
		setTitle(R.string.about);

		PackageManager manager = this.getPackageManager();
		try {
			mPackInfo = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//设置页面图标
		File iconFile = new File(Settings.COMPANY_INFO+File.separator+"aboutIcon.png");
		// When no custom icon file exists, the image given by the layout stays.
		if(iconFile.exists()){
			mIVIcon.setImageBitmap(BitmapFactory.decodeFile(Settings.COMPANY_INFO+File.separator+"aboutIcon.png"));
		}
	}

	private void setListener(){
		mTVUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mPackInfo !=null){
					// An update starts only when the server's version number is strictly greater
					// than the installed versionCode. For example, installed 5 and server 6 starts
					// the download from the returned URL, while an equal or lower number shows
					// no_update.
					if(mUpdateInfo != null&&mPackInfo.versionCode<mUpdateInfo.getVersion()){
						CommonUnit.toastShow(AboutActivity.this, R.string.start_update);
						//检测到更新 开始更新
						mApplication.updateApk(mUpdateInfo.getUrl());
					}else{
						CommonUnit.toastShow(AboutActivity.this, R.string.no_update);
					}
				}else{
					CommonUnit.toastShow(AboutActivity.this, R.string.no_update);
				}
			}
		});
	}
	/**
	 * 显示当前版本与最新版本信息
	 */
	private void initView(){
		if(mPackInfo != null){
			mTVVersion.setText(mPackInfo.versionName);
		}
		if(mUpdateInfo != null){
			mTVLatestVersion.setText(getResources().getString(R.string.latest_version,mUpdateInfo.getVersionName()));
		}else{
			// Without update info the format argument is empty, so only the label text shows.
			mTVLatestVersion.setText(getResources().getString(R.string.latest_version,""));
		}
	}
	/**
	 * Runs the GET request on a background thread and hands the parsed UpdateInfo back to the UI
	 * thread, where it is stored and drawn.
	 */
	private class CheckUpdateTask extends AsyncTask<Void, Void, UpdateInfo>{


		@Override
		protected UpdateInfo doInBackground(Void... params) {

			JSONAccessor jsonAcc = new JSONAccessor(AboutActivity.this, JSONAccessor.METHOD_GET);
			jsonAcc.enableJsonLog(true);
			return jsonAcc.execute("http://update.example/soft/oem/AirConCommonVersion.html", null, UpdateInfo.class);
		}

		@Override
		protected void onPostExecute(UpdateInfo result) {
			mUpdateInfo = result;
			initView();
		}
		
	}
}
