/*
 * Binds each traveller of an order detail to a row, showing the name, phone and card sections only
 * when their values are non-null. Card type "1" shows 身份证 and "2" shows 护照, followed by the card
 * number.
 */
package com.cynomex.xylx.model.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.bean.OrderDetailsBean;

import java.util.List;

public class PeopleListAdapter extends BaseQuickAdapter<OrderDetailsBean.RspBodyBean.TravellerListBean, BaseViewHolder> {


    public PeopleListAdapter(int layoutResId, @Nullable List<OrderDetailsBean.RspBodyBean.TravellerListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsBean.RspBodyBean.TravellerListBean item) {
        LinearLayout mllPeoples = helper.getView(R.id.ll_peoples);
        LinearLayout mllPhone = helper.getView(R.id.ll_pehone);
        LinearLayout mllCard = helper.getView(R.id.ll_card);
        // Each section is hidden only for null, so an empty string still shows the section with
        // empty text.
        mllPeoples.setVisibility(item.getUserName()==null ? View.GONE : View.VISIBLE);
        mllPhone.setVisibility(item.getPhone()==null ? View.GONE : View.VISIBLE);
        mllCard.setVisibility(item.getCardType()==null ? View.GONE : View.VISIBLE);

        helper.setText(R.id.tv_name,item.getUserName());
        helper.setText(R.id.tv_pehone_number,item.getPhone());

        String key = item.getCardType();
        TextView mCardtype = helper.getView(R.id.tv_card_type);
         // This null check matches the hidden card section, so no card label or number is set for
         // a traveller without a card type.
         if(key!=null){
             if(key.equals("1")){
                 mCardtype.setText("身份证");
             }else if(key.equals("2")){
                 mCardtype.setText("护照");
             }
             helper.setText(R.id.tv_card,item.getCard());
        }


    }

}
