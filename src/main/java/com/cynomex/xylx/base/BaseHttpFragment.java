/*
 * Fragment base with the same DataCallback answers, HTTP task key and loading dialog as the
 * activity bases, but without lifecycle hooks or TaskManager registration. Its toasts are shown
 * with the host activity from getActivity() as the context.
 */
package com.cynomex.xylx.base;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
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

public class BaseHttpFragment extends Fragment implements DataCallback, HttpCycleContext {

    private Dialog loadingDialog;

    private static final String LODING = "加载中...";

    @Override
    public void noData(int tag) {
        ToastUtil.showShort(getActivity(),"暂无数据");
    }


    @Override
    public void faild(int tag, BaseResponse baseResponse) {

    }
    @Override
    public void netExc(int tag) {
        ToastUtil.showShort(getActivity(),"网络异常");
    }


    @Override
    public void noNet(int tag) {
        ToastUtil.showShort(getActivity(),"无网络");
    }

    @Override
    public void success(BaseResponse baseResponse, int tag) {

    }




    @Override
    public void onClick(View view) {

    }


    @Override
    public String getHttpTaskKey() {
        // Built from the fragment's own hash code, so its requests get a key apart from the host
        // activity's unless the two hash codes happen to match.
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

        // Returned unshown for the caller to show; each call replaces the dialog that closeDialog
        // cancels.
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
