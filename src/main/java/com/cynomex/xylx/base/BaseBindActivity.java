/*
 * Base activity whose onCreate runs a fixed order: the subclass's setContentView, ButterKnife
 * binding, dark status-bar text through ImmersionBar, registration with TaskManager, then the
 * initTitle, initView, initData and initClick hooks. It answers DataCallback with empty success,
 * faild and onClick bodies for subclasses to override. It shows short toasts for a network
 * exception, no network and no data. The dialog last built by createLoadingDialog is kept in a
 * field so that closeDialog can cancel it.
 */
package com.cynomex.xylx.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpCycleContext;

import com.gyf.immersionbar.ImmersionBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.net.callback.DataCallback;
import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.utils.ToastUtil;

public abstract class BaseBindActivity extends AppCompatActivity implements DataCallback, HttpCycleContext {

    /**
     * Holds only the most recent dialog from createLoadingDialog; an earlier one can no longer be
     * reached by closeDialog.
     */
    private Dialog loadingDialog;

    private static final String LODING = "加载中...";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in the
        // content view, and before the init hooks below use them.
        setContentView();
        //绑定控件
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)//原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .init();
        // Paired with killAty in onDestroy; exitApp can only finish activities that registered
        // here.
        TaskManager.getInstance().addAty(this);
        initTitle();
        //初始化View
        initView();
        //初始化数据
        initData();
        //设置事件
        initClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from TaskManager's list so that a later exitApp no longer reaches
        // it.
        TaskManager.getInstance().killAty(this);
    }

    // 退出当前应用
    public void exitApp() {
        TaskManager.getInstance().killAllAty();
    }

    /**
     * Description:创建等待对话框
     */
    protected Dialog createLoadingDialog(Context context, String msg) {

        // A null or empty message falls back to the default loading text.
        String strMsg = TextUtils.isEmpty(msg) ? LODING : msg;

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progressdialog_no_deal, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loding_anim);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(strMsg);// 设置加载信息

        // The dialog is returned unshown, so the caller must call show(); each call replaces the
        // dialog that closeDialog would cancel.
        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    protected void closeDialog(){
        // Does nothing before the first createLoadingDialog call or when the dialog is already
        // hidden.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

    protected abstract void initTitle();


    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置点击事件
     */
    protected abstract void initClick();

    protected abstract void setContentView();

    /**
     * 启动activity
     *
     * @param c
     */
    protected void startActivity(Class<?> c) {
        // Starts the class with a plain explicit intent, with no extras or flags.
        Intent intent = new Intent(this, c);
        startActivity(intent);
    }
    protected <T extends View> T viewById(int viewId) {
        // T is inferred from the caller's assignment, so a wrong view type fails there with
        // ClassCastException; an id not in the layout gives null.
        T view = findViewById(viewId);
        return view;
    }

    @Override
    public void success(BaseResponse baseResponse, int tag) {

    }

    @Override
    public void faild(int tag, BaseResponse baseResponse) {

    }
    @Override
    public void netExc(int tag) {
        ToastUtil.showShort(this,"网络异常");
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void noNet(int tag) {
        ToastUtil.showShort(this,"无网络");
    }

    @Override
    public void noData(int tag) {
        ToastUtil.showShort(this,"暂无数据");
    }

    @Override
    public String getHttpTaskKey() {
        // Built from this instance's hash code, so two screens get different keys for their
        // OkHttpFinal requests as long as their hash codes differ.
        return "HttpTaskKey_" + hashCode();
    }
}
