/*
 * Adapts the okhttpfinal request callback so that responses are routed by server code and an
 * optional loading dialog covers the request. When asked, the constructor creates and shows the
 * dialog at once. onSuccess compares the response code with Config.IS_SUCCESS and calls
 * onSuccessCode or onFailCode. onSuccess, onFailure and onFinish each cancel the dialog if it is
 * still showing. Subclasses supply only the two code handlers.
 */
package com.cynomex.xylx.net.callback;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.cynomex.xylx.R;
import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.net.api.Config;

/**
 * 封装的http请求功能
 */
public abstract class MyBaseHttpRequestCallback<T extends BaseResponse> extends BaseHttpRequestCallback<T> {
    /**
     * Stays null when no loading dialog was requested, which is why every cancel checks for null
     * first.
     */
    private Dialog loadingDialog;
    private Context context;
    private static final String LODING = "加载中...";
    private boolean isLoding;

    public MyBaseHttpRequestCallback(Context context, boolean isLoding) {
        this.isLoding = isLoding;
        this.context = context;
        if (isLoding) {
            createLoadingDialog(context, LODING).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onSuccess(T t) {
        super.onSuccess(t);
        // Calling equals on the constant sends a null code to onFailCode instead of throwing; any
        // code other than exactly "200" counts as failure.
        if (Config.IS_SUCCESS.equals(t.getCode())) {
            onSuccessCode(t);
        } else {
            onFailCode(t);
        }
        // The dialog is cancelled after the handler runs, so it stays up while onSuccessCode or
        // onFailCode works.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // Transport failures show a fixed network-error toast and never reach onFailCode.
        Toast.makeText(context, "网络异常~，请检查你的网络是否连接后再试", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * 当服务器的返回码为成功的时候调用
     *
     * @param response 返回的数据的实体
     */

    public abstract void onSuccessCode(T response);

    /**
     * 当服务器的返回码为不成功的时候调用
     *
     * @param response 返回的数据的实体
     */

    public abstract void onFailCode(T response);

    /* 定制自己的统一的加载转圈的 */
    private Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progressdialog_no_deal, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        // 显示动画的ImageView
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loding_anim);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        // The back key can cancel the spinner, but nothing here ties that to the request, so the
        // callbacks still arrive.
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        return loadingDialog;
    }

}
