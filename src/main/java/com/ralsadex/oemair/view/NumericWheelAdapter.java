package com.ralsadex.oemair.view;

/**
 * Wheel adapter for the whole numbers from min to max, each shown with a format such as "%02d".
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int mMinValue;
    private int mMaxValue;
    private String mFormat;

    /**
     * @param minValue the first item
     * @param maxValue the last item, included
     * @param format String.format pattern for an item; null shows the plain number
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mFormat = format;
    }

    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = mMinValue + index;
        return mFormat != null ? String.format(mFormat, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // The longest text is the first or the last item, e.g. "-5" or "59".
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
