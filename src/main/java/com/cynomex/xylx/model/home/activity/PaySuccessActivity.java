/*
 * Shows the result of a payment from intent extras and from the order object saved in SPUtils
 * under "order". The order's deposit type and status pick one of three success layouts, and each
 * sends its first button to a different next screen. After that, two failure checks can overwrite
 * the text, images and first button when the extra err_user_cancel is -2 and exactly one of the
 * two order-body extras was passed. BaseActivity supplies the layout through getLayoutId, gets no
 * presenter from initPresenter, and calls initView, where all of this happens.
 */
package com.cynomex.xylx.model.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.main.activity.MainActivity;
import com.cynomex.xylx.model.mine.activity.AddaPedestrianActivity;
import com.cynomex.xylx.model.mine.activity.AllOrderActivity;
import com.cynomex.xylx.model.mine.bean.OrderDetailsBean;
import com.cynomex.xylx.utils.SPUtils;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private int err_user_cancel;
    private String depositrspBody;
    private String rspbody;
    private String status;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(R.id.tv_peoples)
    TextView tvPeoples;
    @BindView(R.id.tv_homes)
    TextView tvHomes;
    @BindView(R.id.tv_orderid)
    TextView tvOrderid;
    @BindView(R.id.iv_error)
    ImageView ivError;

    private String orderNumber;
    private String adultNo;
    private String childrenNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        TitleBar mbar = (TitleBar) findViewById(R.id.title_bar);
        rspbody = getIntent().getStringExtra("rspbody");
        depositrspBody = getIntent().getStringExtra("depositrspBody");
        // Defaults to 1 when the extra is absent, so only an explicit -2 switches the screen to
        // the failure layout.
        err_user_cancel = getIntent().getIntExtra("err_user_cancel", 1);
        orderNumber = getIntent().getStringExtra("orderNumber");

        mbar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Needs an order saved under "order" beforehand; its deposit type and status are then
        // compared with equals, so neither may be null.
        OrderDetailsBean.RspBodyBean sprspBody = (OrderDetailsBean.RspBodyBean) SPUtils.getObject(getApplicationContext(), "order");
        status = sprspBody.getStatus();//获取订单状态
        Log.e("订单状态", "订单状态" + status);
        String depositType = sprspBody.getDepositType();

        // Deposit type "1": the first button adds travellers and passes on rspbody plus the adult
        // and child counts of the saved order, then this screen finishes.
        if (depositType.equals("1")) {
            tvOrderDesc.setText("恭喜您!订单支付成功");
            tvPeoples.setVisibility(View.VISIBLE);
            tvPeoples.setText("添加出行人");
            tvHomes.setVisibility(View.VISIBLE);
            tvOrderid.setText("订单编号:" + orderNumber);
            tvPeoples.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PaySuccessActivity.this, AddaPedestrianActivity.class)
                            .putExtra("rspbody", rspbody)
                            .putExtra("adultNo", sprspBody.getAdultNo()).putExtra("childrenNo", sprspBody.getChildrenNo()));
                    finish();
                }
            });
            tvHomes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.start(getContext());
                }
            });
        }else if (depositType.equals("2")&& !status.equals("9")) {
            tvPeoples.setVisibility(View.VISIBLE);
            tvOrderDesc.setText("恭喜您!订单支付成功");
            tvPeoples.setText("查看订单");
            tvHomes.setVisibility(View.VISIBLE);
            tvOrderid.setText("订单编号:" + orderNumber);
            tvHomes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.start(getContext());
                }
            });
            tvPeoples.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PaySuccessActivity.this, AllOrderActivity.class));
                }
            });
        }else if (depositType.equals("2")&& status.equals("9")){
            tvOrderDesc.setText("恭喜您!订单支付成功");
            tvPeoples.setVisibility(View.VISIBLE);
            tvPeoples.setText("添加出行人");
            tvHomes.setVisibility(View.VISIBLE);
            tvOrderid.setText("订单编号:" + orderNumber);
            tvPeoples.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PaySuccessActivity.this, AddaPedestrianActivity.class)
                    .putExtra("depositrspBody",depositrspBody)
                    .putExtra("adultNo", sprspBody.getAdultNo()).putExtra("childrenNo", sprspBody.getChildrenNo()));
                    finish();
                }
            });
            tvHomes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.start(getContext());
                }
            });
        }
        // Failure when only the deposit body was passed. It runs after the success branches,
        // replaces their text and image and rebinds the first button to the order list; the home
        // button keeps any listener set above.
        if (depositrspBody != null && rspbody == null && err_user_cancel == -2) {
            tvOrderDesc.setText("糟糕!订单支付失败");
            tvOrderDesc.setTextColor(Color.parseColor("#FF6A6A"));
            ivImage.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
            tvPeoples.setText("查看订单");
            tvOrderid.setText("订单编号:" + orderNumber);

            tvPeoples.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PaySuccessActivity.this, AllOrderActivity.class));
                }
            });
        }
        // Mirror case for a failure where only rspbody was passed. Example: rspbody set,
        // depositrspBody null and err_user_cancel -2 reach this block, while both bodies present
        // or both missing show no failure at all.
        if (depositrspBody == null && rspbody != null && err_user_cancel == -2) {
            tvOrderDesc.setText("糟糕!订单支付失败");
            tvOrderDesc.setTextColor(Color.parseColor("#FF6A6A"));
            ivImage.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
            tvPeoples.setText("查看订单");
            tvOrderid.setText("订单编号:" + orderNumber);

            tvPeoples.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PaySuccessActivity.this, AllOrderActivity.class));
                }
            });
        }


    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}
