package com.ralsadex.oemair.view;

/**
 * This supplies a wheel's rows: how many there are, the text at each index, and the longest text
 * length.
 */
public interface WheelAdapter {

	/**
	 * 
	 * @return the items count
	 */
	int getItemsCount();

	/**
	 * 
	 * @return the wheel row text
	 */
	String getItem(int index);
	
	/**
	 * Returns maximum item length.
	 *
	 * @return the maximum length
	 */
	int getMaximumLength();
}
