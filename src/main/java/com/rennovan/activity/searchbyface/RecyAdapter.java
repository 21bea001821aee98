/*
 * RecyclerView adapter that shows bitmaps in square image views built in code, with no layout
 * file: each cell is a 60dp ImageView cropped to fill. setDatas keeps the caller's list itself,
 * not a copy, and refreshes every row, so later changes to that list show only after another
 * notify.
 */
package com.rennovan.activity.searchbyface;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已截取的人脸缩略图列表
 */
public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> {
    private final int itemSize;
    private List<Bitmap> datas = new ArrayList<>();

    public RecyAdapter(Context context) {
        // 60dp converted to pixels: a density of 3.0 gives 180px for both width and height.
        itemSize = (int) (context.getResources().getDisplayMetrics().density * 60);
    }

    public void setDatas(List<Bitmap> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; setDatas with null would make this call fail.
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
