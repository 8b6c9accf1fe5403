/*
 * Binds one traveller record to a list row, labelling the name by whether the record is the user's
 * own and the card number by its document type. It also registers the change button, so the list's
 * child-click listener receives taps on it.
 */
package com.cynomex.xylx.model.home.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.bean.AddaPedestrianBean;

import java.util.List;

public class AddaPedestrianAdapter extends BaseQuickAdapter<AddaPedestrianBean.RspBodyBean,BaseViewHolder> {
    private RelativeLayout mreal;

    public AddaPedestrianAdapter(int layoutResId, @Nullable List<AddaPedestrianBean.RspBodyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddaPedestrianBean.RspBodyBean item) {
        String oneself = item.getOneself();
        String cardType = item.getCardType();
        // oneself and cardType must be non-null. Values other than "0"/"1" for oneself, or "1"/"2"
        // for cardType, set no text, so that view keeps the text it already had.
        if (oneself.equals("0")){
            helper.setText(R.id.tv_name,item.getName()+"(本人)");
        }else if (oneself.equals("1")){
            helper.setText(R.id.tv_name,"姓名:"+item.getName());
        }
        if (cardType.equals("1")){
            helper.setText(R.id.tv_card,"身份证:"+item.getCard());
        }else if (cardType.equals("2")){
            helper.setText(R.id.tv_card,"护照:"+item.getCard());
        }
        helper.addOnClickListener(R.id.change);



    }
}
