/*
 * Shows a popup window listing two fixed string labels in a RecyclerView, each bound to a row's
 * text view by an inner quick adapter. The constructor sets the size, then inflates and wires the
 * list before any show call.
 */
package com.miriria.tools.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miriria.tools.R;

import java.util.ArrayList;
import java.util.List;

public class RxListPopupwindow extends PopupWindow {

    private final Context mContext;

    private RecyclerView recyclerview;

    private final List<String> mDataList;

    public RxListPopupwindow(Context context) {
        // -1 and -2 are the Android layout values for match-parent width and wrap-content height.
        this(context, -1, -2);
    }

    public RxListPopupwindow(Context context, int width, int height) {
        super(width, height);
        this.mContext = context;
        mDataList = new ArrayList<>();
        mDataList.add("百度地图");
        mDataList.add("高德地图");
        initView();
    }

    private void initView() {
        // Inflated with a null root, so the layout's root parameters are ignored and the
        // constructor's size governs.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_popupwindow_layout, null);
        setContentView(view);
        recyclerview = view.findViewById(R.id.recyclerview);
        List<String> dataList = new ArrayList<>();
        dataList.add("高德地图");
        dataList.add("百度地图");
        // Each string becomes one row of the item layout, shown in the order added above.
        DefaultAdapter adapter = new DefaultAdapter(R.layout.item_string_popup_layout,dataList);
        recyclerview.setAdapter(adapter);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    class DefaultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public DefaultAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tvName,s);
        }
    }
}
