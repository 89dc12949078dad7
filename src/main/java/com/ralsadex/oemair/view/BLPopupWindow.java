/*
 * A drop-down popup that lists rows of an icon and text under an anchor view and reports the
 * position of the tapped row. The constructor inflates layout_popwindow, fills its ListView from
 * the paired drawLefts and texts arrays of resource ids, and wires a click listener. That listener
 * calls the optional callback and then dismisses the popup. show opens the popup under the anchor.
 */
package com.ralsadex.oemair.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsadex.oemair.R;

/**
 * 自定义的PopupWindow
 * 
 */
public class BLPopupWindow extends PopupWindow {

	/**
	 * mView 点击显示的view
	 * mContentView 显示的布局
	 * mLVPopwindow 主要显示内容
	 */
	private Activity mContext; // 上下文对象
	private View mView; // 点击试图
	private LayoutInflater mInflater;
	private View mContentView; // 布局试图
	private ListView mLVPopwindow; // 文字列表
	private OnItemClickCallBack mOnItemClickCallBack;

	/**
	 * Parallel arrays of resource ids indexed by row. drawLefts needs at least as many entries as
	 * texts, because getCount uses texts.length.
	 */
	private int[]  mDrawLefts,mTexts; //图标数组和文字数组

	public BLPopupWindow(Activity context, View view,int[] drawLefts,	int[] texts,OnItemClickCallBack onItemClickCallBack) {
		// The anchor is passed to the super constructor as the initial content view;
		// setContentView below replaces it with the inflated layout.
		super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mView = view;
		mContentView = mInflater.inflate(R.layout.layout_popwindow, null);
		setContentView(mContentView);
		// Must follow the inflate, because it looks up the ListView inside mContentView.
		findView();
		mDrawLefts = drawLefts;
		mTexts = texts;
		mOnItemClickCallBack = onItemClickCallBack;
		mLVPopwindow.setAdapter(new PopAdapter());
		setListener();
		// A background drawable, here a transparent one, lets outside touches and the back key
		// dismiss the popup.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Focusable, so the popup takes touch and key events, including the back key.
		setFocusable(true);

	}

	private void findView() {
		mLVPopwindow = (ListView) mContentView.findViewById(R.id.lv_popwindow);
	}

	private void setListener() {
		mLVPopwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 子条目点击事件的回调
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The callback runs before dismiss, and a null callback still closes the popup.
				if (mOnItemClickCallBack != null) {
					mOnItemClickCallBack.onClick(position);
				}
				BLPopupWindow.this.dismiss();
			}
		});
	}

	// 点击事件的回调
	public interface OnItemClickCallBack {
		void onClick(int position);
	}

	// 弹出PopWindow
	public void show() {
		// Opens directly below the anchor's bottom-left corner with no offset.
		showAsDropDown(mView, 0, 0);
	}

	private class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mTexts.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows have no data object; callers work only with the position given to
			// OnItemClickCallBack.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_popwindow, null);
				ViewHolder holder = new ViewHolder();
				holder.layoutPop = (FrameLayout) convertView.findViewById(R.id.layout_popwindow);
				holder.tvPop = (TextView) convertView.findViewById(R.id.tv_popwindow);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.tvPop.setText(mTexts[position]);
			holder.tvPop.setCompoundDrawablesWithIntrinsicBounds(mDrawLefts[position], 0, 0, 0);
			// The first row gets pop_up_selector and the last gets pop_down_selector. With a
			// single row, position 0 is also the last row and gets pop_up_selector.
			if (position == 0) { // item的样式第一个在上
				holder.layoutPop.setBackgroundResource(R.drawable.pop_up_selector);
			} else if (position == getCount() - 1) { // item的样式最后一个在下
				holder.layoutPop.setBackgroundResource(R.drawable.pop_down_selector);
			} else { // 其他样式在中间
				holder.layoutPop.setBackgroundResource(R.drawable.pop_mid_selector);
			}
			return convertView;
		}

		private class ViewHolder {
			FrameLayout layoutPop;
			TextView tvPop;
		}
	}
}
