/*
 * Binds each order in an order list to its row: price, cover image, adult and child counts, route
 * name, order number, departure date, a status badge and up to four action buttons. convert first
 * picks a price from the deposit type, then the status switch restyles the badge and buttons and
 * may replace that price. The view fields are reassigned from the holder at each convert call, so
 * they only hold the current row's views during that call. Taps on the four button ids go to the
 * adapter's item-child click listener rather than being handled here.
 */
package com.cynomex.xylx.model.mine.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynomex.xylx.R;
import com.cynomex.xylx.model.mine.bean.AllOrdersBean;
import com.cynomex.xylx.model.mine.bean.ImageViewBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;

import java.util.List;

public class AllOrdersAdapter extends BaseQuickAdapter<AllOrdersBean.RspBodyBean.ItemsBean, BaseViewHolder> {
    /**
     * Hold the views of the row being bound; convert sets them from the holder before use, so
     * their values from earlier rows never matter.
     */
    private TextView mOne;
    private TextView mTwo;
    private TextView mThree;
    private TextView mFour;
    private TextView mSelect,mBuy,mChild;
    private RoundedImageView mimageView;
    private LinearLayout mempty;
    private LinearLayout mdesc;
    private String childrenNo;
    public AllOrdersAdapter(int layoutResId, @Nullable List<AllOrdersBean.RspBodyBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllOrdersBean.RspBodyBean.ItemsBean item) {
        // The deposit type picks the starting price: "1" shows the real price and "2" the deposit,
        // while any other value sets no price here. getDepositType must not be null, since equals
        // is called on it.
        String key = item.getDepositType();
         if(key.equals("1")){
             helper.setText(R.id.tv_price,"￥"+String.valueOf(item.getRellayPrice()));
         }else if(key.equals("2")){
             helper.setText(R.id.tv_price,"￥"+item.getDeposit());
         }

        mOne = helper.getView(R.id.tv_one);
        mTwo = helper.getView(R.id.tv_two);
        mThree = helper.getView(R.id.tv_three);
        mFour = helper.getView(R.id.tv_four);
        mimageView = helper.getView(R.id.iv_image);
        mBuy = helper.getView(R.id.tv_buy);
        mChild = helper.getView(R.id.tv_buy_child);

        // LineAppImg holds a JSON array of image objects, and only the first entry's url is loaded
        // as the cover, so the array must have at least one element or get(0) throws.
        String str = item.getLineAppImg();
        Gson gson = new Gson();
        List<ImageViewBean> imageViewBean = gson.fromJson(str, new TypeToken<List<ImageViewBean>>() {
        }.getType());
        Glide.with(mContext).load(imageViewBean.get(0).getUrl()).into(mimageView);

        // Counts arrive as strings compared with "0": adults only hides the child label, while
        // adults and children show both. For example, adultNo "2" and childrenNo "1" give "成人x2"
        // and "儿童x1". Zero adults changes neither label.
        String myBuy = item.getAdultNo();
        String mychild = item.getChildrenNo();
         if(!"0".equals(myBuy)&& "0".equals(mychild)){
             mChild.setVisibility(View.GONE);
             mBuy.setVisibility(View.VISIBLE);
             mBuy.setText("成人x"+item.getAdultNo());
         }else if(!"0".equals(myBuy)&&!"0".equals(mychild)){
             mChild.setVisibility(View.VISIBLE);
             mBuy.setVisibility(View.VISIBLE);
             mBuy.setText("成人x"+item.getAdultNo());
             mChild.setText("儿童x"+item.getChildrenNo());
         }


        helper.setText(R.id.tv_title,item.getRouteName());
        helper.setText(R.id.tv_numbering,item.getOrderNumber());
        helper.setText(R.id.tv_date, item.getDepartureDate());
        mSelect = helper.getView(R.id.tv_select);

        // The status code sets the badge text, colour and background and which of buttons two to
        // four show. Status "8" and any unlisted code change nothing in this switch.
        switch (item.getStatus()){
            case "1":
                mSelect.setText("待支付");
                mSelect.setBackgroundResource(R.mipmap.tobepaid_bg);
                mSelect.setTextColor(Color.parseColor("#02B4A8"));
                mThree.setVisibility(View.VISIBLE);
                mFour.setVisibility(View.VISIBLE);
                mTwo.setVisibility(View.GONE);
                mThree.setText("取消订单");
                mThree.setTextColor(Color.parseColor("#979797"));
                mThree.setBackgroundResource(R.drawable.cancle_order);
                mFour.setText("去付款");
                mFour.setTextColor(Color.parseColor("#FFFFFF"));
                mFour.setBackgroundResource(R.drawable.all_order_go_pay);
                break;
            // A paid order offers refund, reorder and review. A deposit-type order ("2") has the
            // deposit price set above replaced by the real price.
            case "2":
                mSelect.setText("已支付");
                mSelect.setBackgroundResource(R.mipmap.pay_success);
                mSelect.setTextColor(Color.parseColor("#88D7F5"));
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("评价");
                mFour.setTextColor(Color.parseColor("#979797"));
                mFour.setBackgroundResource(R.drawable.cancle_order);
                mThree.setVisibility(View.VISIBLE);
                mThree.setTextColor(Color.parseColor("#979797"));
                mThree.setText("再次订购");
                mThree.setBackgroundResource(R.drawable.cancle_order);
                mTwo.setVisibility(View.VISIBLE);
                mTwo.setTextColor(Color.parseColor("#979797"));
                mTwo.setText("申请退款");
                mTwo.setBackgroundResource(R.drawable.cancle_order);
                if(key.equals("2")){
                    helper.setText(R.id.tv_price,"￥"+String.valueOf(item.getRellayPrice()));
                }
                break;
            // Refund requested: only the details button shows. This is the only branch that
            // touches tv_one, and it hides it.
            case "3":
                mSelect.setText("申请退款");
                mSelect.setTextColor(Color.parseColor("#02B4A8"));
                mSelect.setBackgroundResource(R.mipmap.tuikuan);
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("查看详情");
                mFour.setTextColor(Color.parseColor("#979797"));
                mFour.setBackgroundResource(R.drawable.cancle_order);
                mThree.setVisibility(View.GONE);
                mTwo.setVisibility(View.GONE);
                mOne.setVisibility(View.GONE);
                break;
            case "5":
                mSelect.setText("退款成功");
                mThree.setVisibility(View.GONE);
                mTwo.setVisibility(View.GONE);
                mSelect.setTextColor(Color.parseColor("#88D7F5"));
                mSelect.setBackgroundResource(R.mipmap.pay_success);
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("查看详情");
                mFour.setTextColor(Color.parseColor("#979797"));
                mFour.setBackgroundResource(R.drawable.cancle_order);
                break;
            case "6":
                mSelect.setText("退款失败");
                mTwo.setVisibility(View.GONE);
                mSelect.setTextColor(Color.parseColor("#FF6B6B"));
                mSelect.setBackgroundResource(R.mipmap.tuikuanshibai);
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("联系客服");
                mFour.setBackgroundResource(R.drawable.all_order_go_pay);
                mFour.setTextColor(Color.parseColor("#ffffff"));
                mThree.setVisibility(View.VISIBLE);
                mThree.setText("查看详情");
                mThree.setBackgroundResource(R.drawable.cancle_order);
                mThree.setTextColor(Color.parseColor("#979797"));
                break;
            // Cancelled: reorder moves to button four in the paid_order_shape style, and button
            // three becomes delete.
            case "7":
                mSelect.setText("已取消");
                mTwo.setVisibility(View.GONE);
                mSelect.setBackgroundResource(R.mipmap.cancle_bg);
                mSelect.setTextColor(Color.parseColor("#D8D8D8"));
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("再次订购");
                mFour.setTextColor(Color.parseColor("#FF6B6B"));
                mFour.setBackgroundResource(R.drawable.paid_order_shape);
                mThree.setVisibility(View.VISIBLE);
                mThree.setText("删除");
                mThree.setBackgroundResource(R.drawable.cancle_order);
                mThree.setTextColor(Color.parseColor("#979797"));
                break;
            case "8":
                break;
            case "9":
                mSelect.setText("待补尾款");
                mSelect.setBackgroundResource(R.mipmap.tobepaid_bg);
                mSelect.setTextColor(Color.parseColor("#02B4A8"));
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("付尾款");
                mThree.setVisibility(View.GONE);
                mTwo.setVisibility(View.GONE);
                mFour.setTextColor(Color.parseColor("#FFFFFF"));
                mFour.setBackgroundResource(R.drawable.all_order_go_pay);
                // Balance due: the price becomes the tail money, overriding whichever price the
                // deposit type chose at the top.
                helper.setText(R.id.tv_price,"￥"+item.getTailMoney());
                break;

        }
        // The same ids carry different labels depending on status. The click handler must
        // therefore work out the action from the view id together with the item's status.
        helper.addOnClickListener(R.id.tv_one);
        helper.addOnClickListener(R.id.tv_two);
        helper.addOnClickListener(R.id.tv_three);
        helper.addOnClickListener(R.id.tv_four);

    }
}
