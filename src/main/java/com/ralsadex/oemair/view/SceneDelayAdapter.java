/*
 * Gives a wheel zero-padded numbers that start at min and grow by a fixed step; for example, min
 * 0, max 60 and step 5 give 12 items, "00" to "55".
 */
package com.ralsadex.oemair.view;

public class SceneDelayAdapter implements WheelAdapter {

    // values
    private int min;
    private int max;

    // step between items
    private int spaceValue;

    /**
     * Constructor
     * 
     * @param minValue
     *            the wheel min value
     * @param maxValue
     *            the wheel max value
     */
    public SceneDelayAdapter(int minValue, int maxValue, int spaceValue) {
        this.min = minValue;
        this.max = maxValue;
        this.spaceValue = spaceValue;
    }

    @Override
    public int getItemsCount() {
        // The division truncates, so min 0, max 10 and step 3 give 3 items. A step of 0 throws
        // ArithmeticException.
        return (max - min) / spaceValue;
    }

    @Override
    public String getItem(int index) {
        int value = min + spaceValue * index;
        return String.format("%02d", value);
    }

    @Override
    public int getMaximumLength() {
        // For example, min -5 and max 30 give "30", which has length 2, plus 1 for the minus sign,
        // so the result is 3.
        int max = Math.max(Math.abs(this.max), Math.abs(min));
        int maxLen = Integer.toString(max).length();
        if (min < 0) {
            maxLen++;
        }
        return maxLen;
    }

}
