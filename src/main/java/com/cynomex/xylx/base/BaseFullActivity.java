/*
 * Base activity that runs full screen, registers with TaskManager for its lifetime and handles
 * network callbacks by default. onCreate switches to full screen through ViewUtils and adds the
 * activity to TaskManager, and onDestroy hands it to killAty after the superclass runs. The
 * no-network, network-error and no-data callbacks show short toasts, while success, faild and
 * onClick do nothing until a subclass overrides them. createLoadingDialog and closeDialog share
 * the loadingDialog field.
 */
package com.cynomex.xylx.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpCycleContext;

import com.cynomex.xylx.R;
import com.cynomex.xylx.net.callback.DataCallback;
import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.utils.ToastUtil;
import com.cynomex.xylx.utils.ViewUtils;

public class BaseFullActivity extends Activity implements DataCallback,HttpCycleContext {
    /**
     * Null until createLoadingDialog first runs; after that it points at the dialog built last,
     * whether or not it is showing.
     */
    private Dialog loadingDialog;
    private static final String LODING="加载中...";
    /**
     * Builds the dialog but does not show it, so the caller must call show(). A null or empty msg
     * falls back to LODING. Each call dismisses any earlier loadingDialog still showing and replaces
     * it, so closeDialog only reaches the most recent one.
     */
    protected Dialog createLoadingDialog(Context context, String msg) {

        if(TextUtils.isEmpty(msg)){
            msg=LODING;
        }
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
        tipTextView.setText(msg);// 设置加载信息
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

    @Override
    public void netExc(int callNum) {

        // callNum is ignored, so every request gets the same toast whichever call failed.
        ToastUtil.showShort(this,"网络异常");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of addAty in onCreate, called after the superclass has finished its own
        // teardown.
        TaskManager.getInstance().killAty(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so it comes before any setContentView a subclass makes
        // after calling super.
        ViewUtils.fullScreen(this);
        TaskManager.getInstance().addAty(this);
    }

    protected void closeDialog(){
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            // cancel rather than dismiss, so a cancel listener on the dialog also fires; nothing
            // happens if no dialog was built or it is already hidden.
            loadingDialog.cancel();
        }
    }



    /**
     * Empty, like faild, so subclasses override only the callbacks they need.
     */
    @Override
    public void success(BaseResponse baseResponse, int callNum) {

    }

    @Override
    public void faild(int resultCode, BaseResponse baseResponse) {

    }

    @Override
    public void noNet(int callNum) {
        ToastUtil.showShort(this,"无网络");
    }

    @Override
    public void noData(int callNum) {
        ToastUtil.showShort(this,"暂无数据");
    }

    protected void exitApp(){
        TaskManager.getInstance().killAllAty();
    }

    @Override
    public String getHttpTaskKey() {
        // The key comes from this instance's hashCode, e.g. a hashCode of 12345 gives
        // "HttpTaskKey_12345", and it stays the same for the life of the instance.
        return "HttpTaskKey_"+hashCode();
    }

    @Override
    public void onClick(View v) {

    }
}
