package com.ralsadex.oemair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ralsadex.oemair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows a few items of its adapter around the current one, which carries the label.
 * A vertical drag moves the current item by one for every item height dragged.
 */
public class WheelView extends View {

    /** Text size of the items in sp. */
    private static final int TEXT_SIZE = 24;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    private String mLabel;

    /** Paint of the other items, and of the current item with its label. */
    private Paint mItemPaint, mValuePaint;
    private int mItemHeight;

    /** Y of the touch that the drag is measured from. */
    private float mLastY;

    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
                context.getResources().getDisplayMetrics());
        mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mItemPaint.setTextSize(textSize);
        mItemPaint.setTextAlign(Paint.Align.CENTER);
        mItemPaint.setColor(context.getResources().getColor(R.color.color_light_gray));
        mValuePaint = new Paint(mItemPaint);
        mValuePaint.setColor(context.getResources().getColor(R.color.color_blue));
        mItemHeight = (int) (textSize * 1.5f);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    /**
     * A cyclic wheel goes on from the last item to the first and back.
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /**
     * Text drawn after the current item, e.g. a unit.
     */
    public void setLabel(String label) {
        mLabel = label;
        requestLayout();
        invalidate();
    }

    /**
     * How many items the wheel shows; the height is made for this many.
     */
    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Selects the item at index and tells the changing listeners when it differs from the current
     * one. An index out of range wraps round on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /**
     * The text at index, wrapped round on a cyclic wheel; null where there is no item.
     */
    private String getItemText(int index) {
        int count = mAdapter.getItemsCount();
        if (mCyclic) {
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        return mAdapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = mAdapter != null ? mAdapter.getMaximumLength() : 2;
        String label = mLabel != null ? " " + mLabel : "";
        int width = (int) (mValuePaint.measureText("0") * length + mValuePaint.measureText(label))
                + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int half = mVisibleItems / 2;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(mCurrentItem + i);
            if (text == null) {
                continue;
            }
            Paint paint = mItemPaint;
            if (i == 0) {
                paint = mValuePaint;
                if (mLabel != null) {
                    text = text + " " + mLabel;
                }
            }
            // The baseline that centres the text on its row.
            float y = centerY + i * mItemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the following items to the centre.
                int steps = (int) ((mLastY - event.getY()) / mItemHeight);
                if (steps != 0) {
                    mLastY -= steps * mItemHeight;
                    int index = mCurrentItem + steps;
                    if (!mCyclic) {
                        index = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
                    }
                    setCurrentItem(index);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
