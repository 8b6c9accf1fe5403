/*
 * Binds one order to one list row: it picks the shown price from the deposit type, loads the first
 * picture from a JSON list of images, shows adult and child ticket counts, and sets a status label
 * plus up to four action buttons from the status code. The base quick adapter calls convert for
 * each row with a recycled holder, and each view field is reassigned from that holder on every
 * call. Button clicks are registered on the holder, so the actions are handled by whoever listens
 * for child clicks on the adapter.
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
import com.cynomex.xylx.model.mine.bean.ImageViewBean;
import com.cynomex.xylx.model.mine.bean.PaidBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;

import java.util.List;

public class ToBePaidAdapter extends BaseQuickAdapter<PaidBean.RspBodyBean.ItemsBean,BaseViewHolder> {
    /**
     * These fields are overwritten in convert with the views of the row being bound, so outside
     * convert they point only at the last bound row and carry nothing from one row to the next.
     */
    private TextView mOne, mTwo, mThree, mFour, mSelect, mBuy, mChild;
    private LinearLayout mdesc, mempty;
    private RoundedImageView mimageView;
    private String childrenNo;

    /**
     * layoutResId is the row layout the base adapter inflates, and it must contain every id that
     * convert looks up, such as tv_price, tv_one to tv_four, iv_image and tv_select.
     */
    public ToBePaidAdapter(int layoutResId, @Nullable List<PaidBean.RspBodyBean.ItemsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, PaidBean.RspBodyBean.ItemsBean item) {
        // depositType must not be null, since equals is called on it. Type "1" shows the full
        // price and "2" shows the deposit; for example a deposit of 500 shows "￥500". Any other
        // value leaves tv_price as it was on the recycled row.
        String depositType = item.getDepositType();
        if (depositType.equals("1")) {
            helper.setText(R.id.tv_price, "￥" + String.valueOf(item.getRellayPrice()));//价格
        } else if (depositType.equals("2")) {
            helper.setText(R.id.tv_price, "￥" + (item.getDeposit()));
        }



        mOne = helper.getView(R.id.tv_one);
        mTwo = helper.getView(R.id.tv_two);
        mThree = helper.getView(R.id.tv_three);
        mFour = helper.getView(R.id.tv_four);
        mimageView = helper.getView(R.id.iv_image);//图片
        mBuy = helper.getView(R.id.tv_buy);//成人
        mChild = helper.getView(R.id.tv_buy_child);
        // lineAppImg is parsed as a JSON array of image objects, and text that is not valid JSON
        // makes Gson throw.
        String lineAppImg = item.getLineAppImg();
        //获取图片
        List<ImageViewBean> imageViewBean = new Gson().fromJson(lineAppImg, new
                TypeToken<List<ImageViewBean>>() {
                }.getType());
        // Only the first image's url is loaded. On a null or empty list nothing is loaded, so the
        // image view keeps whatever picture the recycled row last had.
        if (imageViewBean != null && !imageViewBean.isEmpty()) {
            String url = imageViewBean.get(0).getUrl();
            Glide.with(mContext).load(imageViewBean.get(0).getUrl()).into(mimageView);
        }
        //设置成人和儿童
        String adultNo = item.getAdultNo();
        String child = item.getChildrenNo();
        // Counts are compared as strings, so only the exact text "0" counts as zero. Both labels
        // are hidden first, and when adultNo is "0" only a non-zero child count is shown.
        mChild.setVisibility(View.GONE);
        mBuy.setVisibility(View.GONE);
        // Traced cases: adult "2" with child "0" shows only "成人x2"; "2" and "1" show both labels;
        // "0" and "3" show only "儿童x3"; "0" and "0" show neither. A null count is not "0", so it
        // is treated as non-zero.
        if (!"0".equals(adultNo) && "0".equals(child)) {
            mChild.setVisibility(View.GONE);
            mBuy.setVisibility(View.VISIBLE);
            mBuy.setText("成人x" + adultNo + "");
        } else if (!"0".equals(adultNo) && !"0".equals(child)) {
            mChild.setVisibility(View.VISIBLE);
            mBuy.setVisibility(View.VISIBLE);
            mBuy.setText("成人x" + adultNo + "");
            mChild.setText("儿童x" + child + "");
        } else if (!"0".equals(child)) {
            mChild.setVisibility(View.VISIBLE);
            mChild.setText("儿童x" + child + "");
        }
        //标题
        helper.setText(R.id.tv_title, item.getRouteName());
        helper.setText(R.id.tv_numbering, item.getOrderNumber());//编号
        helper.setText(R.id.tv_date, item.getDepartureDate());//出行日期
        mSelect = helper.getView(R.id.tv_select);//选择状态
        //1待支付,2已支付,3申请退款,5退款成功,6退款失败,7已取消,9待补尾款
        String status = item.getStatus();
        // getStatus() must not be null, since a switch on a null String throws. Views are
        // recycled, so all four buttons are hidden first and each case shows only the buttons it
        // names.
        mOne.setVisibility(View.GONE);
        mTwo.setVisibility(View.GONE);
        mThree.setVisibility(View.GONE);
        mFour.setVisibility(View.GONE);
        // Any status outside the listed cases matches no case, so it behaves like "4" and "8".
        switch (status) {

            // Awaiting payment shows a cancel button in tv_three and a pay button in tv_four.
            case "1":
                mSelect.setText("待支付");
                mSelect.setBackgroundResource(R.mipmap.tobepaid_bg);
                mSelect.setTextColor(Color.parseColor("#02B4A8"));
                mThree.setVisibility(View.VISIBLE);
                mFour.setVisibility(View.VISIBLE);
                mThree.setText("取消订单");
                mThree.setTextColor(Color.parseColor("#979797"));
                mThree.setBackgroundResource(R.drawable.cancle_order);
                mFour.setText("去付款");
                mFour.setTextColor(Color.parseColor("#FFFFFF"));
                mFour.setBackgroundResource(R.drawable.all_order_go_pay);

                break;
            // Paid orders show refund, reorder and review buttons in tv_two, tv_three and tv_four.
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
                // This runs after the price was first set, so for a paid deposit order the deposit
                // shown earlier is replaced by the full price.
                if (depositType.equals("2")) {
                    helper.setText(R.id.tv_price, "￥" + String.valueOf(item.getRellayPrice()));//价格
                }
                break;
            case "3":
                mSelect.setText("申请退款");
                mSelect.setTextColor(Color.parseColor("#02B4A8"));
                mSelect.setBackgroundResource(R.mipmap.tuikuan);
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("查看详情");
                mFour.setTextColor(Color.parseColor("#979797"));
                mFour.setBackgroundResource(R.drawable.cancle_order);
                // These three were already hidden before the switch, so tv_four stays the only
                // visible button.
                mThree.setVisibility(View.GONE);
                mTwo.setVisibility(View.GONE);
                mOne.setVisibility(View.GONE);
                break;
            // Statuses "4" and "8" change no view, so the status label stays as last bound and no
            // button shows.
            case "4":

                break;
            // Refund success offers only a details button in tv_four.
            case "5":
                mSelect.setText("退款成功");
                mSelect.setTextColor(Color.parseColor("#88D7F5"));
                mSelect.setBackgroundResource(R.mipmap.pay_success);
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("查看详情");
                mFour.setTextColor(Color.parseColor("#979797"));
                mFour.setBackgroundResource(R.drawable.cancle_order);

                break;
            // Refund failure shows a customer-service button in tv_four and a details button in
            // tv_three.
            case "6":
                mSelect.setText("退款失败");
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
            // Cancelled orders show reorder in tv_four and delete in tv_three.
            case "7":
                mSelect.setText("已取消");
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
            // A balance-due order shows only a pay-balance button. The price is not changed here,
            // so with deposit type "2" the row still shows the deposit set at the top.
            case "9":
                mSelect.setText("待补尾款");
                mSelect.setBackgroundResource(R.mipmap.tobepaid_bg);
                mSelect.setTextColor(Color.parseColor("#02B4A8"));
                mFour.setVisibility(View.VISIBLE);
                mFour.setText("付尾款");
                mFour.setTextColor(Color.parseColor("#FFFFFF"));
                mFour.setBackgroundResource(R.drawable.all_order_go_pay);
                break;
        }

        // Listeners are added on every bind, even for hidden buttons. Because one id means a
        // different action per status, for example tv_four is pay for "1" and review for "2", the
        // click handler has to read the item's status to know which action was meant.
        helper.addOnClickListener(R.id.tv_one);
        helper.addOnClickListener(R.id.tv_two);
        helper.addOnClickListener(R.id.tv_three);
        helper.addOnClickListener(R.id.tv_four);
    }
}
