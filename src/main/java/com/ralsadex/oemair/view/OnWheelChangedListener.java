package com.ralsadex.oemair.view;

/**
 * Wheel changed listener interface. <br/>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <li>New Wheel position is set <li>Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	/**
	 * This receives the wheel's previous and current positions.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
