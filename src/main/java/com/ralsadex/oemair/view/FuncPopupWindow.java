package com.ralsadex.oemair.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.broadlink.parse.tclac.TCLInfo;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.activity.AboutActivity;

/**
 * The Class FuncPopupWindow.
 */
public class FuncPopupWindow extends PopupWindow{


	/**
	 * Instantiates a new func popup window.
	 * 
	 * @param context
	 *            the context
	 * @param v
	 *            the anchor view
	 */
	public FuncPopupWindow(Context context, View v){
		// The anchor is passed as the initial content view. init() replaces it, so init() must run
		// before show().
		super(v,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mView = v;
	}

	/**
	 * Inits the.
	 * 
	 * @return the func popup window
	 */
	public FuncPopupWindow init() {
		mContentView = mInflater.inflate(R.layout.func_layout, null);
		this.setContentView(mContentView);
		findView();
		setListener();
		// A non-null background together with focusable lets outside touches and the back key
		// dismiss the popup.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setFocusable(true);
		return this;
	}

	/** The m view. */
	private View mView;
	
	/** The m context. */
	private Context mContext;
	
	/** The m layout inflater. */
	private LayoutInflater mInflater;
	
	/** The m content view. */
	private View mContentView;
	
	/** The m tv about. */
	private TextView mTVAbout;
	
	/**
	 * Find view.
	 */
	private void findView(){
		mTVAbout = (TextView) mContentView.findViewById(R.id.tv_about);
	}
	
	/**
	 * Sets the listener.
	 */
	private void setListener(){
		mTVAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AboutActivity.class);
				mContext.startActivity(intent);
				// The popup is closed once the About screen has been started, so it is gone on
				// return.
				dismiss();
			}
		});
	}
	
	/**
	 * Show.
	 */
	public void show(){
		// The popup drops down directly below the anchor with no offset.
		showAsDropDown(mView, 0, 0);
	}

	/**
	 * Inits the view.
	 * 
	 * @param info
	 *            the info
	 */
	public void initView(TCLInfo info) {

	}
}
