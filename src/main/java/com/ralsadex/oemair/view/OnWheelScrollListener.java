package com.ralsadex.oemair.view;

/**
 * Wheel scrolled listener interface.
 * <br/> It uses as a observer pattern and allows to implement different methods to catch WheelView messages about: 
 * <li> scrolling has started
 * <li> scrolling is finished
 */
public interface OnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling finished.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
