/*
 * Hosts the app's four bottom-tab pages and the entry to the IM customer-service chat. Tab taps,
 * page-change broadcasts and the login result all lead to change(), which hides every existing
 * page fragment in one transaction and then shows or lazily adds the chosen one, with lastTag
 * recording the current page. The third tab never switches pages: it registers an IM account when
 * needed, connects, and on success opens the customer-service chat. The fourth tab opens only when
 * saved user data exists; otherwise a login prompt appears. Back presses use a static flag that a
 * delayed handler message clears, so two presses within two seconds are needed before exitApp
 * runs.
 */
package com.cynomex.xylx.model.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.TaskManager;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.consultant.fragment.ConsultantFragment;
import com.cynomex.xylx.model.find.fragment.FindFragment;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.home.fragment.HomeFragment;
import com.cynomex.xylx.model.mine.fragment.MineFragment;
import com.cynomex.xylx.model.weigit.dialog.SelectDialog;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.StrUtil;
import com.cynomex.xylx.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

public class MainActivity extends BaseContentActivity {

    private BottomNavigationView navigation;
    private HomeFragment homeFg;
    private FindFragment findFg;
    private ConsultantFragment consultantFg;
    private MineFragment mineFg;
    /**
     * Tab number of the page currently shown, 1 to 4, matching the cases in change(). It starts at
     * 1 because onCreate shows the home fragment.
     */
    private int lastTag = 1;//默认首页
    /**
     * Static, so it is shared across instances. The first back press sets it and mHandler clears
     * it two seconds later.
     */
    private static boolean isExit = false;
    /**
     * Holds whichever prompt was built last. Both dialog builders' button listeners read this
     * field at click time, so each closes the dialog it belongs to.
     */
    private SelectDialog dialog;
    public static final String ACTION_CHANGE_PAGE_HOME = "action_change_page_home";
    public static final String ACTION_CHANGE_PAGE_FIND = "action_change_page_find";
    /**
     * Registered in onResume and unregistered in onDestroy. It turns the two page-change
     * broadcasts into tab selections.
     */
    private MyReciver myReciver;
    private IntentFilter filter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers the IM account in the background without connecting, so that IM user data is
        // already stored when the third tab is tapped.
        imRegister(false);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The third item's click listener always returns true, which consumes the click so the tab
        // never becomes selected. It starts the chat flow instead.
        navigation.getMenu().getItem(2).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // This loading dialog is closed by imConnect's callbacks, or by imRegister's
                // failure branches, which close it only when called with true.
                createLoadingDialog(MainActivity.this, "").show();
                // Connects directly when an IM id is stored and either no login id exists or the
                // login id equals the IM id. Otherwise it registers the IM account again for the
                // current login and connects once registration succeeds.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getRyUserData().getImId()) && (TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) || LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())))
                    imConnect(LtAppliction.getInstance().getRyUserData());
                else
                    imRegister(true);
                return true;
            }
        });
        navigation.getMenu().getItem(3).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // return false 事件继续向下传递 true就只有这一个响应了
                UserRegisterBean.RspBodyBean userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(MainActivity.this, "userData");
                // userData is the object the login screens save after a successful login, so its
                // presence gates the fourth tab.
                if (userData != null) {
                    change(4);
                    // Returning false lets the click go on to the navigation listener, which marks
                    // the tab selected. Returning true below stops the click, so the tab stays
                    // unselected while the login prompt shows.
                    return false;
                } else {
                    showDialog("您还未登录，请先登录");
                    return true;
                }
            }
        });
        // Fragments restored by the fragment manager are reused and keep their hidden state, so the
        // page left shown stays current, as the restored navigation bar shows; the home fragment is
        // added only when none was restored.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (savedInstanceState != null && fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof HomeFragment)
                    homeFg = (HomeFragment) f;
                else if (f instanceof FindFragment)
                    findFg = (FindFragment) f;
                else if (f instanceof ConsultantFragment)
                    consultantFg = (ConsultantFragment) f;
                else if (f instanceof MineFragment)
                    mineFg = (MineFragment) f;
            }
            // Only find and mine are checked, since the consultant page is never shown. If neither
            // is visible, lastTag keeps its default of 1.
            if (findFg != null && !findFg.isHidden())
                lastTag = 2;
            else if (mineFg != null && !mineFg.isHidden())
                lastTag = 4;
        }
        if (homeFg == null) {
            homeFg = HomeFragment.newInstance(getString(R.string.title_home),R.layout.fragment_home);
            fragmentTransaction.add(R.id.FramePage, homeFg);
        } else if (lastTag == 1) {
            fragmentTransaction.show(homeFg);
        }
        fragmentTransaction.commit();
        // The receiver and filter are built here but registered only in onResume, so page-change
        // broadcasts are received from the first resume on.
        myReciver = new MyReciver();
        filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_PAGE_HOME);
        filter.addAction(ACTION_CHANGE_PAGE_FIND);
    }

    private void change(int tag) {

        // Selecting the current tab again does nothing, so repeated taps or broadcasts commit no
        // transaction.
        if (tag == lastTag) {
            return;
        }
        // Updated before the transaction, so a later call with the same tag returns early.
        lastTag = tag;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding every existing page first leaves only the chosen one visible after the commit.
        // For example, the first move from home (1) to find (2) hides home and adds a new find
        // fragment.
        hideAllFragment(transaction);
        switch (tag) {
            case 1:
                // Each page fragment is created on its first visit and afterwards only shown or
                // hidden, so its state survives switching tabs.
                if (homeFg == null) {
                    homeFg = HomeFragment.newInstance(getString(R.string.title_home), R.layout.fragment_home);
                    transaction.add(R.id.FramePage, homeFg);
                } else
                    transaction.show(homeFg);
                break;
            case 2:
                if (findFg == null) {
                    findFg = FindFragment.newInstance(getString(R.string.title_find), R.layout.fragment_find);
                    transaction.add(R.id.FramePage, findFg);
                } else
                    transaction.show(findFg);
                break;
            case 3:
                if (consultantFg == null) {
                    consultantFg = ConsultantFragment.newInstance(getString(R.string.title_consultant), R.layout.fragment_consultant);
                    transaction.add(R.id.FramePage, consultantFg);
                } else
                    transaction.show(consultantFg);
                break;
            case 4:
                if (mineFg == null) {
                    mineFg = MineFragment.newInstance(getString(R.string.title_mine), R.layout.fragment_mine);
                    transaction.add(R.id.FramePage, mineFg);
                } else
                    transaction.show(mineFg);
                break;
            // Any other tag commits a transaction that only hides pages.
            default:
                break;
        }
        transaction.commit();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            hideAllFragment(transaction);
            // Home and find switch pages through change(1) and change(2). Consultant and mine only
            // return true to mark the item selected, because their menu click listeners decide
            // what happens.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    change(1);
                    return true;
                case R.id.navigation_find:
                    change(2);
                    return true;
                case R.id.navigation_consultant:
                    return true;
                case R.id.navigation_mine:
                    return true;
            }
            // Unknown items return false, which leaves the selection unchanged.
            return false;
        }

    };

    /**
     * Only fragments that have already been created are hidden. Null fields belong to pages that
     * were never added and are skipped.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (homeFg != null)
            transaction.hide(homeFg);
        if (findFg != null)
            transaction.hide(findFg);
        if (consultantFg != null)
            transaction.hide(consultantFg);
        if (mineFg != null)
            transaction.hide(mineFg);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers on each resume, using the filter built in onCreate.
        if (myReciver != null)
            registerReceiver(myReciver, filter);
        // isLoginWarn is an application-wide flag. It is cleared before the dialog is shown, so
        // the warning appears once each time the flag is set.
        boolean tag = LtAppliction.getInstance().isLoginWarn;
        Log.i("MainLog", "tag = " + tag);
        if (tag) {
            LtAppliction.getInstance().isLoginWarn = false;
            showDialogSingle();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myReciver != null)
            unregisterReceiver(myReciver);
        TaskManager.getInstance().killAty(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press counts. Repeats from holding the key are
        // ignored, so one long press cannot trigger both steps.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            exit();
        }
        return false;
    }

    private void exit() {
        // Example: a first press at 0 s sets isExit and posts a message delayed 2000 ms. A second
        // press at 1.5 s finds isExit true and exits. A press at 2.5 s finds it cleared and only
        // shows the toast again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            exitApp();
        }
    }

    @Override
    public void exitApp() {
        TaskManager.getInstance().killAllAty();
        RongIM.getInstance().logout();
        // 清空登录信息中的subDict
        LtAppliction.getInstance().getLoginData().subDict = null;
        finish();
    }

    /**
     * Any message clears isExit, ending the two-second window opened by exit().
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    /**
     * 连接融云
     */
    private void imConnect(final RyUserData data) {
        // Connects with the token from the stored or freshly registered IM data. Every callback
        // closes the loading dialog shown by the third tab.
        RongIM.connect(data.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                closeDialog();
                ToastUtil.showShort(MainActivity.this, "连接失败");
            }

            @Override
            public void onSuccess(String userid) {
                Log.e("MainLog", "--onSuccess" + userid);
                // The customer-service chat opens only after a successful connect.
                // overridePendingTransition(0, 0) turns off the transition animation for that
                // launch.
                startService();
                overridePendingTransition(0, 0);
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("MainLog", "--error" + errorCode.getMessage());
                closeDialog();
                ToastUtil.showShort(MainActivity.this, "连接失败");
            }
        });
    }

    /**
     * 连接成功开始聊天
     */
    private void startService() {
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        // The name and portrait come from the IM user data stored in the application by
        // imRegister.
        CSCustomServiceInfo csInfo = csBuilder.nickName("融云user").name(LtAppliction.getInstance().getRyUserData().getImName()).portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()).referrer("10001").build();
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", csInfo);
    }

    /**
     * 社区注册融云账号
     */
    private void imRegister(final boolean isConnect) {
        // When no login data exists, the request is posted with no form fields.
        RequestParams params = new RequestParams(this);
        if (LtAppliction.getInstance().getLoginData() != null) {
            String nickName = LtAppliction.getInstance().getLoginData().getNickName();
            // An empty nickname falls back to the login name. A non-empty one is passed through
            // StrUtil.unicode2String first.
            if (TextUtils.isEmpty(nickName)) {
                nickName = LtAppliction.getInstance().getLoginData().getLoginName();
                params.addFormDataPart("nickName", nickName);
            } else {
                nickName = StrUtil.unicode2String(nickName);
                params.addFormDataPart("nickName", nickName);
            }

            params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
            params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        }
        // isConnect tells the callbacks two things: whether a loading dialog is open, and whether
        // to connect after success. onCreate passes false and the third tab passes true.
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(MainActivity.this, false) {
                    @Override
                    public void onSuccessCode(RyUserModle result) {
                        // The result code is compared as a string. Only on a match is the returned
                        // IM user data stored for later connects and chats.
                        if ("200".equals(result.getCode())) {
                            Log.e("URL", "COde" + "/app/im/register");
                            Log.e("COde", "Code" + "200".equals(result.getCode()));
                            LtAppliction.getInstance().setRyUserData(result.getObject());
                            if (isConnect)
                                imConnect(result.getObject());
                        } else {
                            // The dialog is closed only when the third tab opened it.
                            if (isConnect)
                                closeDialog();
                            ToastUtil.showShort(MainActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailCode(RyUserModle result) {
                        if (isConnect)
                            closeDialog();
                        ToastUtil.showShort(MainActivity.this, result.getMsg());
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The base callback's own failure handling runs before the dialog is
                        // closed.
                        super.onFailure(errorCode, msg);
                        if (isConnect)
                            closeDialog();
                    }
                }
        );

    }

    private void showDialog(String content) {
        // The right button opens the login screen with request code 4353. onActivityResult matches
        // that code to select the fourth tab when the login screen returns RESULT_OK.
        dialog = new SelectDialog(this, "提示", content, "取消", "登录", new SelectDialog.DialogClick() {
            @Override
            public void leftBtn() {
                dialog.closeDialog();
            }

            @Override
            public void rightBtn() {
                dialog.closeDialog();
                startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), 4353);
            }
        });
        dialog.showDialog();
    }

    private void showDialogSingle() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_select_single_btn, null);
        TextView tv_commit = (TextView) inflate.findViewById(R.id.tv_commit);
        // The listener reads the dialog field at click time, and by then the field holds the
        // dialog built below.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.closeDialog();
            }
        });
        dialog = new SelectDialog(this, inflate);
        dialog.showDialog();
    }

    private class MyReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two checks are independent. A matching intent selects the home or find tab, and
            // the navigation listener then switches pages through change().
            String action = intent.getAction();
            if (ACTION_CHANGE_PAGE_HOME.equals(action)) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
            }
            if (ACTION_CHANGE_PAGE_FIND.equals(action)) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 4353) {
            navigation.setSelectedItemId(navigation.getMenu().getItem(3).getItemId());
        }

    }
}
