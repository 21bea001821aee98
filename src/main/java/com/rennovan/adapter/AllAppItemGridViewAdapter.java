/*
 * Binds a list of MainFragmentData.BtSortLastListBean entries to grid cells. Each cell shows an
 * icon that Glide loads from smallPictureUrl, a name label and an edit-status overlay icon.
 * getView inflates a cell only when it is not offered a recycled view, keeps the cell's three
 * child views in a ViewHolder stored as the view's tag, and then rebinds every field for the
 * current position.
 */
package com.rennovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennovan.entry.MainFragmentData;
import com.util.BlackWhiteTransformation;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class AllAppItemGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty-list initializer is always overwritten by the constructor, so the list the caller
     * passes is the one the adapter reads, and a null argument makes getCount throw.
     */
    private List<MainFragmentData.BtSortLastListBean> mList = new ArrayList<>();
    private LayoutInflater inflater;

    public AllAppItemGridViewAdapter(Context mContext, List<MainFragmentData.BtSortLastListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final MainFragmentData.BtSortLastListBean data = mList.get(position);
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its child lookups are cached once. Later calls reuse the cell and skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //获取view
            convertView = inflater.inflate(R.layout.item_all_app_grid_fisrt_icon_list_layout, null);
            viewHolder.iv_item_first_icon_list = (ImageView) convertView.findViewById(R.id.iv_item_first_icon_list);
            viewHolder.iv_edit_status_add_icon_list = (ImageView) convertView.findViewById(R.id.iv_edit_status_add_icon_list);
            viewHolder.tv_item_first_icon_list = (TextView) convertView.findViewById(R.id.tv_item_first_icon_list);
            //将viewHolder绑定到Tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 给控件赋值
        if (data.isEditStatus == 1) {
            viewHolder.iv_edit_status_add_icon_list.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_edit_status_add_icon_list.setVisibility(View.GONE);
        }
        // Entries with status 2 get their icon drawn through BlackWhiteTransformation. Every other
        // status loads the image unchanged.
        if (data.status == 2) {
            RequestOptions mOptions = RequestOptions.bitmapTransform(new BlackWhiteTransformation(mContext));
            Glide.with(mContext)
                    .load(data.smallPictureUrl)
                    .apply(mOptions)
                    .into(viewHolder.iv_item_first_icon_list);
        } else {
            Glide.with(mContext)
                    .load(data.smallPictureUrl)
                    .into(viewHolder.iv_item_first_icon_list);
        }

        viewHolder.tv_item_first_icon_list.setText(data.name);

        return convertView;
    }

    //内部类
    class ViewHolder {
        public ImageView iv_item_first_icon_list, iv_edit_status_add_icon_list;
        public TextView tv_item_first_icon_list;
    }

}
