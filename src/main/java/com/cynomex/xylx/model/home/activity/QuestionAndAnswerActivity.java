/*
 * Displays a question-and-answer web page in a WebView built by AgentWeb, and lets the page's
 * script call back into this activity through a bridge object named "android". initView creates
 * the AgentWeb view and starts the load. initWeb then tunes the created WebView's settings, and
 * the activity registers itself as the bridge. From the page, handleBackClick closes the screen.
 * The other bridge callbacks look up the signed-in user saved under "userData" and keep a Base64
 * copy of its token in strBase64, or offer a login prompt when no user is stored.
 */
package com.cynomex.xylx.model.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.base.mvp.MvpPresenter;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.activity.LoginActivity;
import com.cynomex.xylx.model.weigit.dialog.SelectDialog;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.ToastUtil;

public class QuestionAndAnswerActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webview;
    /**
     * Owns the WebView it creates inside the bound webview container; it is set once in initView
     * and read by initWeb and by the bridge registration.
     */
    private AgentWeb mAgentWeb;
    /**
     * Holds the latest login prompt so that its own button callbacks can close it; showDialog
     * replaces it each time it runs.
     */
    private SelectDialog dialog;
    /**
     * Base64 form of the stored user's token, overwritten by whichever bridge callback last found
     * a user; it stays null until one does.
     */
    private String strBase64;
    private String url;

    /**
     * Opens the screen without extras, since the page address is fixed in initView.
     */
    public static void start(Context context) {
        final Intent mIntent = new Intent(context, QuestionAndAnswerActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_and_answer;
    }

    @Nullable
    @Override
    protected MvpPresenter initPresenter() {
        // No presenter is needed, because the screen's behaviour lives in the web page and the
        // bridge callbacks.
        return null;
    }

    @Override
    protected void initView() {
        // The bound webview is the parent of the WebView that AgentWeb creates and loads the
        // page in; initWeb configures that created WebView.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go("https://www.travel-app.example/webview-question/(null)/(null)");
        // Must come after createAgentWeb(), because initWeb reads the WebView that AgentWeb has
        // built through getWebCreator().
        initWeb();
        // The page's script calls the public @JavascriptInterface methods below as android.<method>(...).
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", this);
    }

    private final class JSAAInterface {

        private JSAAInterface() {
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public void android() {
            Log.e("我是URL", "strBase64");
        }
    }

    /**
     * 初始化Web
     */
    private void initWeb() {
        // This local is the WebView that AgentWeb created, not the bound field of the same name
        // that only serves as its parent.
        WebView webview = mAgentWeb.getWebCreator().getWebView();
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许使用js弹窗
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setDisplayZoomControls(false);
        // Together with overview mode two lines down, this lets the page lay out to the width its
        // viewport asks for and then open zoomed out to fit the screen, while zoom stays disabled.
        webview.getSettings().setUseWideViewPort(true);// 这个很关键
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);// 这个很关键

        /*
        设置缓存模式
        LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Requests input focus for the WebView so that key events go to the page.
        webview.requestFocus();
    }



    @Override
    protected void loadData() {

    }

    /**
     * Called from page script. The argument is ignored and the activity simply finishes.
     */
    @JavascriptInterface
    public void handleBackClick(String str) {

        finish();

    }

    @JavascriptInterface
    public void test(String str) {
        // Same pattern as the other bridge callbacks: the object stored by SPUtils under
        // "userData" is cast to the bean, and a null result means no one is signed in.
        // Base64.DEFAULT ends its output with a newline, so a token "abc" becomes "YWJj\n".
        UserRegisterBean.RspBodyBean userBean = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
       if (userBean!=null) {
           String token = userBean.getToken();
           //Base64编码token
           strBase64 = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
       }else{
           // The argument from the page is not consulted in either branch; only the login state
           // decides the outcome.
           showDialog("您还未登录，请先登录");
       }
    }

    @JavascriptInterface
    public void handleConcern(String str) {
        UserRegisterBean.RspBodyBean userBean = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
       if (userBean!=null) {
           String token = userBean.getToken();
           //Base64编码token
           strBase64 = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
       }else{
           showDialog("您还未登录，请先登录");
       }
    }

    /**
     * 点击回答
     */
    @JavascriptInterface
    public void handleAnswer(String str) {
        UserRegisterBean.RspBodyBean userBean = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
       if (userBean!=null) {
           String token = userBean.getToken();
           //Base64编码token
           strBase64 = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
       }else{
           showDialog("您还未登录，请先登录");
       }
    }

    /**
     * 点击回复他人
     */
    @JavascriptInterface
    public void handleReplyClick(String str) {
        UserRegisterBean.RspBodyBean userBean = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
       if (userBean!=null) {
           String token = userBean.getToken();
           //Base64编码token
           strBase64 = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
       }else{
           showDialog("您还未登录，请先登录");
       }
    }

    /**
     * 点击点赞
     */
    @JavascriptInterface
    public void handleLike(String str) {
        UserRegisterBean.RspBodyBean userBean = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");
       if (userBean!=null) {
           String token = userBean.getToken();
           //Base64编码token
           strBase64 = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
           // Unlike the other callbacks, a successful like also gives visible feedback with a
           // short toast.
           ToastUtil.showShort(getContext(),"点击了评论点赞");
       }else{
           showDialog("您还未登录，请先登录");
       }
    }

    /**
     * 登录提示弹窗
     */
    private void showDialog(String body) {
        // The left button only dismisses the prompt. The right button dismisses it and opens
        // LoginActivity for a result under request code 0x1101.
        dialog = new SelectDialog(this, "提示", body, "取消","登录",
                new SelectDialog.DialogClick() {
                    @Override
                    public void leftBtn() {

                        dialog.closeDialog();
                    }

                    @Override
                    public void rightBtn() {
                        dialog.closeDialog();
                        startActivityForResult(new Intent(QuestionAndAnswerActivity.this,
                                LoginActivity.class), 0x1101);//为登录界面
                    }
                });
        dialog.showDialog();
    }
}
