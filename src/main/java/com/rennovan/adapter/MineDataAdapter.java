/*
 * Fills one account-data row per QurryAccountInfoItemBean with its name and a Glide-loaded
 * picture. The balance text is set but kept hidden. One divider is shown or hidden depending on
 * how close the row is to the end of the list.
 */
package com.rennovan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennovan.entry.QurryAccountInfoResultBean;
import com.elderia.R;

import java.util.List;

public class MineDataAdapter extends BaseQuickAdapter<QurryAccountInfoResultBean.QurryAccountInfoItemBean, BaseViewHolder> {

    public MineDataAdapter(List<QurryAccountInfoResultBean.QurryAccountInfoItemBean> data) {
        super(R.layout.layout_item_mine_account_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QurryAccountInfoResultBean.QurryAccountInfoItemBean item) {
        helper.setText(R.id.tv_item_name_mine,item.name);
        helper.setText(R.id.tv_nums_mine,item.accountBalance);
        // The balance is written into tv_nums_mine but is always hidden, along with the status
        // label.
        helper.setVisible(R.id.tv_nums_mine,false);
        helper.setVisible(R.id.tv_status_mine,false);
        Glide.with(mContext)
                .load(item.pictureUrl)
                .into((ImageView) helper.getView(R.id.iv_mine_authentication));
        // Only the row whose layout position equals the item count minus three passes true to
        // setGone for view_10. With 5 items that is position 2. Every other row passes false, so a
        // recycled row does not keep the previous row's divider state.
        if (helper.getLayoutPosition() == mData.size()-3){
            helper.setGone(R.id.view_10,true);
        }else {
            helper.setGone(R.id.view_10,false);
        }

    }
}
