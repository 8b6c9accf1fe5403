/*
 * Binds each traveller entry to a row showing name, ticket type and identity card, marking the
 * user's own entry with "(本人)". The ticket type decides whether the type label, card text and
 * change button are set up at all.
 */
package com.cynomex.xylx.model.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.bean.OrderPeoplesBean;

import java.util.List;

public class OrderPeoplesAdapter extends BaseQuickAdapter<OrderPeoplesBean.RspBodyBean, BaseViewHolder> {


    public OrderPeoplesAdapter(int layoutResId, @Nullable List<OrderPeoplesBean.RspBodyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPeoplesBean.RspBodyBean item) {
        // Oneself "0" appends "(本人)" to the name and "1" shows the plain name. Oneself must not be
        // null, since equals is called on it.
        String key = item.getOneself();
        String keys = item.getTicketType();
        String card = item.getCardType();
        TextView mType = helper.getView(R.id.tv_type);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        if(key.equals("0")){
            helper.setText(R.id.tv_name, item.getName()+"(本人)");
        }else if(key.equals("1")){
            helper.setText(R.id.tv_name, item.getName());
        }
        // With no ticket type, the type label is hidden and neither the card text nor the change
        // click is bound. CardType must be non-null whenever ticketType is set.
        if(keys==null){
            mType.setVisibility(View.GONE);

        }else{
            mType.setVisibility(View.VISIBLE);
            if(keys.equals("0")){
                mType.setText("成人");
            }else if(keys.equals("1")){
                mType.setText("儿童");
            }
            // Card type "1" labels the number as 身份证 and "2" as 护照.
            if(card.equals("1")){
                helper.setText(R.id.tv_card, "身份证:"+item.getCard());
            }else if(card.equals("2")){
                helper.setText(R.id.tv_card, "护照:"+item.getCard());
            }
            // Taps on the change view reach the item-child click listener only for rows that have
            // a ticket type.
            helper.addOnClickListener(R.id.change);
        }


    }

}
