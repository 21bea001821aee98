/*
 * Shows teams with an icon, a name and a checkbox image driven by each item's isSelect flag.
 * Selection state lives in the items themselves. getmSelectNum recounts it over the whole data
 * list when asked.
 */
package com.rennovan.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rennovan.entry.TeamDetailResultBean;
import com.elderia.R;

import java.util.List;

public class SelectTeamAdapter extends BaseQuickAdapter<TeamDetailResultBean, BaseViewHolder> {
    private int mSelectNum = 0;

    public SelectTeamAdapter(List<TeamDetailResultBean> data) {
        super(R.layout.layout_item_team_check_box, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDetailResultBean item) {
        Glide.with(mContext).load(item.teamIcon).into((RoundedImageView) helper.getView(R.id.ivHead));
        helper.setText(R.id.tvTeamName, item.teamName);

        // isSelect 1 shows the checked image; any other value shows the unchecked one.
        if (item.isSelect == 1) {
            mSelectNum++;
            helper.setImageResource(R.id.chbTeamSelect, R.mipmap.icon_team_checkbox_select);
        } else {
            mSelectNum--;
            helper.setImageResource(R.id.chbTeamSelect, R.mipmap.icon_team_checkbox_normal);
        }
    }

    public int getmSelectNum() {
        // The count is reset and rebuilt from every item, so the result does not depend on how
        // many times convert has run. Null items are skipped.
        mSelectNum = 0;
        for (TeamDetailResultBean bean : mData) {
            if (bean != null && bean.isSelect == 1) {
                mSelectNum++;
            }
        }
        return mSelectNum;
    }
}
