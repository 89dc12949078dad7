package com.ralsadex.oemair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.oemair.R;

/**
 * The Class TemTextView.
 */
public class TemTextView extends LinearLayout {

    /**
     * Instantiates a new tem text view.
     * 
     * @param context
     *            the context
     */
    public TemTextView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Instantiates a new tem text view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public TemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /*
     * dig0,dig1, dig2, dig3, dig4, dig5, dig6, dig7, dig8, dig9
     */
    /** The dig image. */
    private int digImage[];

    /** The m decade view. */
    private ImageView mDecadeView;

    /** The m integer view. */
    private ImageView mIntegerView;

    /** The m tv unit. */
    private TextView mTVUnit;

    /**
     * Inits the.
     * 
     * @param context
     *            the context
     */
    private void init(Context context) {
        // 定义数字图片
        digImage = new int[] { R.drawable.d0, R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4,
                R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8, R.drawable.d9 };
        // These children are created once and re-added on every setTem call.
        mDecadeView = new ImageView(context);
        mIntegerView = new ImageView(context);
        mTVUnit = new TextView(context);
        mTVUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        mTVUnit.setTextColor(getResources().getColor(R.color.color_white));
    }

    /**
     * Sets the tem.
     * 
     * @param value
     *            the value
     * @param setUnit
     *            0:℃ 1:℉
     */
    public void setTem(int value, int setUnit) {
        try {
            // Clearing first keeps repeated calls from adding a child that already has a parent.
            removeAllViews();
            // This only works for 0..99, for example 26 → d2, d6. Negative values or values of 100
            // and above index outside digImage. The exception is swallowed, and the view stays
            // empty because it was already cleared.
            mDecadeView.setImageResource(digImage[value / 10]);
            mIntegerView.setImageResource(digImage[value % 10]);
            addView(mDecadeView);
            addView(mIntegerView);
            // Any unit other than 0 shows ℉.
            if (setUnit == 0) {
                mTVUnit.setText("℃");
            } else {
                mTVUnit.setText("℉");
            }
            addView(mTVUnit);
        } catch (Exception e) {

        }
    }

}
