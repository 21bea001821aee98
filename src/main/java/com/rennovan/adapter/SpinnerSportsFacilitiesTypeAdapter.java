/*
 * Spinner adapter over plain strings, used the same way as the area spinner but without a bean
 * wrapper. Dropdown rows use the platform dropdown layout on a white background. The closed view
 * uses the simple spinner item. Both set 14sp gray text on every bind.
 */
package com.rennovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elderia.R;

public class SpinnerSportsFacilitiesTypeAdapter extends ArrayAdapter {

    private Context mContext;
    /**
     * Kept alongside the superclass copy so rows can be filled by direct index.
     */
    private String[] mStringArray;

    public SpinnerSportsFacilitiesTypeAdapter(Context context, String[] stringArray) {
        super(context, android.R.layout.simple_spinner_item, stringArray);
        this.mContext = context;
        this.mStringArray = stringArray;
    }

    @Override
    public View getDropDownView(int position, View
            convertView, ViewGroup parent) {

        //修改字体大小与颜色(因为默认是小号、黑色字体)
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android
                    .R.layout.simple_spinner_dropdown_item, parent, false);
            // Applied only on first inflation; reused rows already carry the white background.
            convertView.setBackgroundResource(R.color.white);
        }
        TextView tv = convertView.findViewById(android.R.id.text1);
        // Unlike getView, a bad position here is not caught.
        tv.setText(mStringArray[position]);
        tv.setTextSize(14);
        tv.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android
                    .R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = convertView.findViewById(android.R.id.text1);
        // Any exception is swallowed, so a reused view would keep its previous text and a new one
        // would stay blank.
        try {
            tv.setText(mStringArray[position]);
        } catch (Exception e) {
        }
        tv.setTextSize(14);
        tv.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
        return convertView;
    }

}
