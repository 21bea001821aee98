/*
 * Binds each saved bus route item into the layout_bus_collects row through BaseQuickAdapter,
 * filling its text fields from resource format strings with the item's stops and service times.
 */
package com.cmcc.app.bus.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovan.entry.CollectBusBean;
import com.elderia.R;

import java.util.List;

public class BusCollectAdapter extends BaseQuickAdapter<CollectBusBean.ListBean, BaseViewHolder> {

    /**
     * Context kept only to look up the format strings used in convert.
     */
    private Context mcontext;

    public BusCollectAdapter(Context context, List<CollectBusBean.ListBean> data) {
        super(R.layout.layout_bus_collects, data);
        mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBusBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_start_end, String.format(mcontext.getString(R.string.bus_collect_start_end), item.getStartStand(), item.getEndStand()))
                .setText(R.id.tv_start, String.format(mcontext.getString(R.string.bus_collect_start), item.getStartStand()))
                .setText(R.id.tv_end, String.format(mcontext.getString(R.string.bus_collect_end), item.getEndStand()));
        // Direction 0 shows the outbound first and last times; any other value shows the
        // return-trip times, both through the same time format string.
        if (item.getDirection() == 0) {
            helper.setText(R.id.tv_time, String.format(mcontext.getString(R.string.bus_collect_time), item.getStartTime(), item.getEndTime()));
        } else {
            helper.setText(R.id.tv_time, String.format(mcontext.getString(R.string.bus_collect_time), item.getStartTimeBack(), item.getEndTimeBack()));
        }

    }
}
