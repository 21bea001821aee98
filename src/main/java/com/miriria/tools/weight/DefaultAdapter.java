/*
 * Binds each string in its list to the tvName text view of the row layout passed in, through
 * BaseQuickAdapter's convert callback.
 */
package com.miriria.tools.weight;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miriria.tools.R;

import java.util.List;

public class DefaultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DefaultAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tvName, s);
    }
}
