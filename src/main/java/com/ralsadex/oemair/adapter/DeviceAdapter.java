/*
 * Turns the ManageDevice list into ListView rows, reusing inflated rows through the ViewHolder
 * kept in each row's tag. Each bind picks the device's saved icon file or the default drawable,
 * its name, and either the temperature view or the closed label from its TCLInfo. Tapping the icon
 * puts the device into the static BaseApplication.mControlDevice and then starts
 * EditDeviceInfoActivity, so that field is shared state between this list and other screens.
 */
package com.ralsadex.oemair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.broadlink.parse.tclac.TCLInfo;
import com.lidroid.xutils.BitmapUtils;
import com.ralsadex.oemair.BaseApplication;
import com.ralsadex.oemair.R;
import com.ralsadex.oemair.activity.EditDeviceInfoActivity;
import com.ralsadex.oemair.common.BitMapHelpUnit;
import com.ralsadex.oemair.common.CommonUnit;
import com.ralsadex.oemair.common.Settings;
import com.ralsadex.oemair.db.data.ManageDevice;
import com.ralsadex.oemair.tool.TemperatureTranser;
import com.ralsadex.oemair.view.OnSingleClickListener;
import com.ralsadex.oemair.view.TemTextView;

import java.io.File;
import java.util.List;

/**
 * Rows of the device list: icon, name, and the set temperature while the device is on. Tapping
 * the icon opens the device's edit screen.
 */
public class DeviceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied: a caller that changes this list must call
     * notifyDataSetChanged for the rows to follow.
     */
    private List<ManageDevice> mDeviceList;
    private LayoutInflater mInflater;
    private BitmapUtils mBitmapUtils;

    public DeviceAdapter(Context context, List<ManageDevice> deviceList) {
        mContext = context;
        mDeviceList = deviceList;
        mInflater = LayoutInflater.from(context);
        // The shared instance from BitMapHelpUnit, so icons already loaded on other screens come
        // from the same memory cache.
        mBitmapUtils = BitMapHelpUnit.getBitmapUtils(context);
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public ManageDevice getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not stay with a device when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the item layout's own root layout parameters are not
            // applied.
            convertView = mInflater.inflate(R.layout.device_list_item_layout, null);
            viewHolder.deviceIcon = (ImageView) convertView.findViewById(R.id.device_icon);
            viewHolder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
            viewHolder.layoutOpen = (TemTextView) convertView.findViewById(R.id.layout_open);
            viewHolder.tvClose = (TextView) convertView.findViewById(R.id.tv_close);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener can use it; the listener is set again on every bind, so a
        // reused row opens the device now shown and not the one it showed before.
        final ManageDevice device = mDeviceList.get(position);

        // The icon file is named after the MAC without ':', as EditDeviceInfoActivity saves it.
        String iconPath = Settings.DEVICE_ICON_PATH + File.separator
                + CommonUnit.clearMacSplit(device.getDeviceMac()) + ".png";
        if (new File(iconPath).exists()) {
            mBitmapUtils.display(viewHolder.deviceIcon, iconPath);
        } else {
            viewHolder.deviceIcon.setImageResource(R.drawable.device_icon);
        }
        // Only the icon takes this click; the rest of the row keeps the list's item click.
        viewHolder.deviceIcon.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                BaseApplication.mControlDevice = device;
                mContext.startActivity(new Intent(mContext, EditDeviceInfoActivity.class));
            }
        });

        // This stored placeholder name is shown as the localized default name instead of as raw
        // text.
        if ("_tcl/default/name_".equals(device.getDeviceName())) {
            viewHolder.deviceName.setText(R.string.device_default_name);
        } else {
            viewHolder.deviceName.setText(device.getDeviceName());
        }

        // Without a state yet the device counts as off.
        TCLInfo info = device.getTclInfo();
        if (info != null && info.power == 1) {
            viewHolder.layoutOpen.setVisibility(View.VISIBLE);
            viewHolder.tvClose.setVisibility(View.GONE);
            if (info.tempUit == 0) {
                // temp counts down from 31℃, e.g. 5 is 26℃.
                viewHolder.layoutOpen.setTem(31 - info.temp, 0);
            } else {
                // Any unit flag other than 0 passes temp and fahrenheit through
                // TemperatureTranser.f2c and shows the result with unit 1.
                viewHolder.layoutOpen.setTem(TemperatureTranser.f2c(info.temp, info.fahrenheit), 1);
            }
        } else {
            // Both views are set on every bind because rows are reused; otherwise an off device
            // could keep the temperature of the row's previous device.
            viewHolder.layoutOpen.setVisibility(View.GONE);
            viewHolder.tvClose.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView deviceIcon;
        TextView deviceName;
        TemTextView layoutOpen;
        TextView tvClose;
    }
}
