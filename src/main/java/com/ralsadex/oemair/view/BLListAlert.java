package com.ralsadex.oemair.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.oemair.R;

/**
 * Dialog listing text items under an optional title. Picking a row closes the dialog and reports
 * the row's position.
 */
public class BLListAlert {

    /**
     * Receives the position of the picked row.
     */
    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    /**
     * Builds the dialog, shows it and returns it. A null or empty title hides the title line.
     */
    public static Dialog showAlert(Context context, String title, String[] items,
            final OnAlertSelectId alertDo) {
        final Dialog dlg = new Dialog(context, R.style.CustomDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.alert_dialog_menu_layout, null);
        TextView titleView = (TextView) layout.findViewById(R.id.title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        ListView listView = (ListView) layout.findViewById(R.id.content_list);
        listView.setAdapter(new ArrayAdapter<String>(context,
                R.layout.alert_dialog_menu_list_layout, R.id.popup_text, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dlg.dismiss();
                alertDo.onClick(position);
            }
        });
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }
}
