package com.ralsadex.oemair.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.oemair.R;
import com.ralsadex.oemair.view.OnSingleClickListener;

/**
 * Screen with a title bar (title_layout): the screen's own layout goes into its body, and the bar
 * holds the title, an optional back control and an optional right button or image.
 */
public class TitleActivity extends BaseActivity {

    private FrameLayout mBodyLayout;
    private TextView mTitleView;
    private ImageView mBackView;
    private Button mRightButton;
    protected ImageView mIVRight;

    /**
     * Receives clicks on the right button of the title bar.
     */
    public interface onRightClickListener {
        void onClick(View v);
    }

    /**
     * Puts the layout into the body of the title layout, which is set up on the first call.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (mBodyLayout == null) {
            super.setContentView(R.layout.title_layout);
            mBodyLayout = (FrameLayout) findViewById(R.id.body);
            mTitleView = (TextView) findViewById(R.id.title);
            mBackView = (ImageView) findViewById(R.id.btn_return);
            mRightButton = (Button) findViewById(R.id.btn_right);
            mIVRight = (ImageView) findViewById(R.id.iv_right);
        }
        mBodyLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mBodyLayout);
    }

    @Override
    public void setTitle(int titleId) {
        mTitleView.setText(titleId);
    }

    /**
     * Shows the back control, which calls back().
     */
    public void setBackVisible() {
        mBackView.setVisibility(View.VISIBLE);
        mBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Shows the right button with the text textRes; its clicks go to listener.
     */
    public void setRightButtonClickListener(int textRes, final onRightClickListener listener) {
        mRightButton.setText(textRes);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
