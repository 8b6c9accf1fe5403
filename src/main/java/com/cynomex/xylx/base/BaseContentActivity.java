/*
 * Base activity that shows activity_base.xml with no title bar and lets a subclass place its own
 * body into the LinearLayout with id content through addChildView, once super.onCreate has run.
 * Unlike BaseBindActivity it has no init hooks or view binding. It still registers with
 * TaskManager, answers DataCallback with the same toasts and empty handlers, and builds and closes
 * the same loading dialog.
 */
package com.cynomex.xylx.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpCycleContext;

import com.gyf.immersionbar.ImmersionBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.net.callback.DataCallback;
import com.cynomex.xylx.net.response.base.BaseResponse;
import com.cynomex.xylx.utils.ToastUtil;

/**
 * 依赖activity_base.xml布局的activity，表示内容可以自由加
 */
public class BaseContentActivity extends AppCompatActivity implements DataCallback, HttpCycleContext {

    private Dialog loadingDialog;

    private static final String LODING = "加载中...";

    private LinearLayout content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android throws
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the action bar that an AppCompat theme may still supply; the null check covers
        // themes without one.
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_base);

        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)//原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .init();
        TaskManager.getInstance().addAty(this);
        // Stays null until this line runs, so addChildView only works after super.onCreate.
        content= (LinearLayout) findViewById(R.id.content);
    }

    /**
     * 添加主体布局
     * @param resId
     */
    public void addChildView(int resId){
        // Inflated without a parent, so the resource's own root layout size attributes are ignored
        // and the MATCH_PARENT params of the other overload apply.
        View view=getLayoutInflater().inflate(resId,null);
        addChildView(view);
    }
    /**
     * 添加主体布局
     * @param view
     */
    public void addChildView(View view){
        // Each call appends the view after earlier children of content; a view that already has a
        // parent makes addView throw IllegalStateException.
        content.addView(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from TaskManager's list so exitApp no longer reaches it.
        TaskManager.getInstance().killAty(this);
    }

    // 退出当前应用
    protected void exitApp() {
        TaskManager.getInstance().killAllAty();
    }

    @Override
    public void noData(int tag) {
        ToastUtil.showShort(this,"暂无数据");
    }


    @Override
    public void faild(int tag, BaseResponse baseResponse) {

    }
    @Override
    public void netExc(int tag) {
        ToastUtil.showShort(this,"网络异常");
    }


    @Override
    public void noNet(int tag) {
        ToastUtil.showShort(this,"无网络");
    }

    @Override
    public void success(BaseResponse baseResponse, int tag) {

    }




    @Override
    public void onClick(View view) {

    }


    @Override
    public String getHttpTaskKey() {
        // Built from this instance's hash code, so each screen's OkHttpFinal requests carry their
        // own key as long as hash codes differ.
        return "HttpTaskKey_" + hashCode();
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

        // Returned unshown for the caller to show; this replaces any earlier dialog, which
        // closeDialog then no longer cancels.
        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    protected void closeDialog(){
        // Does nothing when no dialog has been created yet or the current one is hidden.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

}
