/*
 * Lists players in groups, each with an avatar, a name and a done or undone status icon. An item
 * with isFirst set to 1 opens a group, and its header row shows the item's tagName above the
 * player. The list must be ordered so that each group's first player carries that flag.
 */
package com.rennovan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rennovan.entry.PlayerDetailRootResultBean;
import com.elderia.R;

import java.util.List;

public class TeamSporterStatusAdapter extends BaseQuickAdapter<PlayerDetailRootResultBean.PlayerDetailResultBean, BaseViewHolder> {
    public TeamSporterStatusAdapter(List<PlayerDetailRootResultBean.PlayerDetailResultBean> data) {
        super(R.layout.item_layout_player_status, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerDetailRootResultBean.PlayerDetailResultBean item) {
        // The header is hidden in the else branch too, since a recycled row may have shown it for
        // another item.
        if (item.isFirst == 1) {
            helper.getView(R.id.rlHeadView).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvTeamName, item.tagName);
        } else {
            helper.getView(R.id.rlHeadView).setVisibility(View.GONE);
        }
        // Status 1 shows the done icon; every other value, including unset, shows the undone one.
        if (item.status == 1) {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_football_done);
        } else {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_football_undone);
        }
        // The avatar view is cast to RoundedImageView, so the layout must declare that type for
        // this id.
        Glide.with(mContext).load(item.headPortrait).into((RoundedImageView) helper.getView(R.id.ivHeadImg));
        helper.setText(R.id.tvName, item.playerName);
    }
}
