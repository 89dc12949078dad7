/*
 * Shows a dialog pinned to the bottom of the screen for setting the fan speed and the left/right
 * and up/down swing held in a TCLInfo object. showAlert stores the context, the TCLInfo and the
 * views in static fields, then wires the two swing buttons and the speed bar. initView repaints
 * those controls from the TCLInfo values. Each control edits the TCLInfo in place and then reports
 * through OnAlertSelectId: the swing buttons report at once, the speed bar only after 500 ms
 * without another release. SwingAdapter is a list adapter that paints two swing rows from the same
 * TCLInfo fields.
 */
package com.ralsadex.oemair.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.broadlink.parse.tclac.TCLInfo;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.db.data.ManageDevice;

/**
 * The Class BLWindAlert2.
 */
public class BLWindAlert2 {

    /**
     * Static state read by initView and by the listeners created in showAlert; each showAlert call
     * replaces it.
     */
    private static Context mContext;
    /** The m tcl info. */
    private static TCLInfo mTCLInfo;

    /** The m control device. */
    private static ManageDevice mControlDevice;

    /** The wind bar. */
    private static SeekBar windBar;

    /** The btn swing lr. */
    private static Button btnSwingLR;

    /** The btn swing ud. */
    private static Button btnSwingUD;

    /**
     * Delays the speed report: each released drag removes the pending runnable and posts it again,
     * so only the last release within 500 ms reaches the caller.
     */
    private static Handler mHand;
    /**
     * Created anew on each showAlert call, so it calls that call's alertDo.
     */
    private static Runnable runnable;

    /**
     * Show alert.
     * 
     * @param context the context
     * @param controlDevice the control device
     * @param tclInfo the tcl info
     * @param alertDo the alert do
     * @return the dialog
     */
    public static Dialog showAlert(Context context, ManageDevice controlDevice, TCLInfo tclInfo,
            final OnAlertSelectId alertDo) {
        mTCLInfo = tclInfo;
        mControlDevice = controlDevice;
        mContext = context;
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alert_wind_layout, null);
        // A minimum width far above any screen width makes the content take the full width the
        // dialog window allows.
        layout.setMinimumWidth(10000);
        windBar = (SeekBar) layout.findViewById(R.id.wind_bar);
        btnSwingLR = (Button) layout.findViewById(R.id.btn_swing_leftright);
        btnSwingUD = (Button) layout.findViewById(R.id.btn_swing_updown);

        btnSwingLR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When 3D swing is on, this button turns 3D off and leaves only left/right swing
                // on. Otherwise it toggles left/right swing, and switching it on also clears
                // humanSensetivefun.
                if (mTCLInfo.fun3D == 1) {
                    mTCLInfo.fun3D = 0;
                    mTCLInfo.leftRightPan = 1;
                    mTCLInfo.updownPan = 0;
                } else {
                    if (mTCLInfo.leftRightPan == 1) {
                        mTCLInfo.leftRightPan = 0;
                    } else {
                        mTCLInfo.leftRightPan = 1;
                        mTCLInfo.humanSensetivefun = 0;
                    }
                }

                // Repaints the buttons before notifying, so the callback sees the already changed
                // TCLInfo; unlike the speed bar, this report is not delayed.
                initView();
                if (alertDo != null) {
                    alertDo.onClick();
                }
            }
        });
        btnSwingUD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Follows the same rules as the left/right button, but up/down swing counts as on
                // only at 7; for example, with 3D on, a press gives fun3D 0, updownPan 7 and
                // leftRightPan 0.
                if (mTCLInfo.fun3D == 1) {
                    mTCLInfo.fun3D = 0;
                    mTCLInfo.updownPan = 7;
                    mTCLInfo.leftRightPan = 0;
                } else {
                    if (mTCLInfo.updownPan == 7) {
                        mTCLInfo.updownPan = 0;
                    } else {
                        mTCLInfo.updownPan = 7;
                        mTCLInfo.humanSensetivefun = 0;
                    }
                }

                initView();
                if (alertDo != null) {
                    alertDo.onClick();
                }
            }
        });

        // The range 0 to 100 holds the four stops 0, 33, 66 and 100 that initView and the snapping
        // below rely on.
        windBar.setMax(100);

        // Sets the starting bar position and button colours from the TCLInfo that was passed in.
        initView();

        windBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // snap the bar to the nearest of four wind levels
                int progress;
                // The thresholds 17, 50 and 83 lie about halfway between the stops; for example, a
                // release at 40 snaps to 33 and a release at 90 snaps to 100.
                if (seekBar.getProgress() < 17) {
                    progress = 0;
                    seekBar.setProgress(progress);
                } else if (seekBar.getProgress() >= 17 && seekBar.getProgress() < 50) {
                    progress = 33;
                    seekBar.setProgress(progress);
                } else if (seekBar.getProgress() >= 50 && seekBar.getProgress() < 83) {
                    progress = 66;
                    seekBar.setProgress(progress);
                } else {
                    progress = 100;
                    seekBar.setProgress(progress);
                }
                // Maps the snapped stop to the speed code: 0 gives 0, 33 gives 2, 66 gives 3 and
                // 100 gives 5, the same codes that initView maps back to stops.
                if (progress < 17) {
                    mTCLInfo.wind = 0;
                } else if (progress >= 17 && progress < 50) {
                    mTCLInfo.wind = 2;
                } else if (progress >= 50 && progress < 83) {
                    mTCLInfo.wind = 3;
                } else {
                    mTCLInfo.wind = 5;
                }

                // When setting wind speed, cancel the powerful function
                if (mTCLInfo.powerful == 1) {
                    // Leaving powerful mode also turns off both swing directions.
                    mTCLInfo.powerful = 0;
                    mTCLInfo.leftRightPan = 0;
                    mTCLInfo.updownPan = 0;
                }

                // Drops any pending report and restarts the 500 ms wait, so several quick drags
                // send one callback with the final speed.
                mHand.removeCallbacks(runnable);
                mHand.postDelayed(runnable, 500);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        // handler runnable
        mHand = new Handler();
        // The Handler and runnable are assigned before the dialog is shown, so they exist before a
        // user can end a drag. new Handler() binds to the looper of the thread that calls
        // showAlert.
        runnable = new Runnable() {

            @Override
            public void run() {
                if (alertDo != null) {
                    alertDo.onClick();
                }
            }
        };

        // Cancelling adds no work of its own, and a speed report that is already posted still runs
        // after the dialog closes.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // Aligns the dialog window to the bottom of the screen before the content is set and
        // shown.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // A tap outside the dialog cancels it.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        // Returned so the caller can dismiss the dialog.
        return dlg;
    }

    /**
     * Callback invoked when a setting in the alert has changed.
     */
    public interface OnAlertSelectId {

        /**
         * Click.
         */
        public void onClick();
    }

    /**
     * Inits the view.
     */
    private static void initView() {

        // Only the speed codes 0, 2, 3 and 5 move the bar; any other code leaves the bar where it
        // is.
        switch (mTCLInfo.wind) {
        case 0:
            windBar.setProgress(0);
            break;

        case 2:
            windBar.setProgress(33);
            break;

        case 3:
            windBar.setProgress(66);
            break;

        case 5:
            windBar.setProgress(100);
            break;

        default:
            break;
        }

        // Left/right swing counts as on only at 1. When on, the button is drawn blue with the
        // chosen background; otherwise it is drawn grey.
        if (mTCLInfo.leftRightPan == 1) {
            btnSwingLR.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            btnSwingLR.setBackgroundResource(R.drawable.btn_swing_choose);
        } else {
            btnSwingLR.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
            btnSwingLR.setBackgroundResource(R.drawable.btn_swing_unchoose);
        }

        // Up/down swing counts as on only at 7, the same value the button handler writes.
        if (mTCLInfo.updownPan == 7) {
            btnSwingUD.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            btnSwingUD.setBackgroundResource(R.drawable.btn_swing_choose);
        } else {
            btnSwingUD.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));
            btnSwingUD.setBackgroundResource(R.drawable.btn_swing_unchoose);
        }
    }

    /**
     * The Class SwingAdapter.
     */
    static class SwingAdapter extends BaseAdapter {

        /** The mInflater. */
        private LayoutInflater mInflater;

        /** The swing array. */
        private String[] swingArray;
        private Context context;
        /**
         * Read each time a row is drawn, so the rows always show the current swing flags of this
         * object.
         */
        private TCLInfo tclInfo;

        /**
         * Instantiates a new swing adapter.
         * 
         * @param context
         *            the context
         */
        public SwingAdapter(Context context, TCLInfo tclInfo) {
            this.context = context;
            this.tclInfo = tclInfo;
            mInflater = LayoutInflater.from(context);
            // The row count and the row texts both come from the swing_array string resource.
            swingArray = context.getResources().getStringArray(R.array.swing_array);
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return swingArray.length;
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the string at that position.
            return position;
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is passed in, and keeps its TextView in a
            // ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.alert_fan_item_layout, null);
                viewHolder.itemView = (TextView) convertView.findViewById(R.id.item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.itemView.setText(swingArray[position]);

            // Row 0 shows left/right swing, which is on at 1, and row 1 shows up/down swing, which
            // is on at 7. Any other row gets its text only.
            switch (position) {
            case 0:
                if (tclInfo.leftRightPan == 1) {
                    viewHolder.itemView.setTextColor(context.getResources().getColor(R.color.color_blue));
                    viewHolder.itemView.setBackgroundResource(R.drawable.bg_selected);
                } else {
                    viewHolder.itemView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
                    viewHolder.itemView.setBackgroundResource(R.drawable.bg_unselected);
                }
                break;

            case 1:
                if (tclInfo.updownPan == 7) {
                    viewHolder.itemView.setTextColor(context.getResources().getColor(R.color.color_blue));
                    viewHolder.itemView.setBackgroundResource(R.drawable.bg_selected);
                } else {
                    viewHolder.itemView.setTextColor(context.getResources().getColor(R.color.color_light_gray));
                    viewHolder.itemView.setBackgroundResource(R.drawable.bg_unselected);
                }
                break;
            }

            return convertView;
        }

        /**
         * The Class ViewHolder.
         */
        class ViewHolder {

            /** The item view. */
            TextView itemView;
        }
    }
}
