/*
 * Runs the main screen, where a bottom bar switches pages held as lazily created fragments in one
 * container; the fragments are hidden and shown rather than replaced. The third tab opens an IM
 * customer service chat instead of a page. Opening the chat first registers with the server to get
 * IM user data, which is stored in the application object, and then connects with its token. The
 * loading dialog opened on the tap is closed when registering fails or connecting ends. Two
 * broadcast actions switch to the home or find tab while the activity is resumed, and a second
 * back press within two seconds leaves the app.
 */
package com.cynomex.xylx;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.base.BaseFullActivity;
import com.cynomex.xylx.base.TaskManager;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.ui.ConsultantFragment;
import com.cynomex.xylx.ui.FindFragment;
import com.cynomex.xylx.ui.HomeFragment;
import com.cynomex.xylx.ui.LoginActivity;
import com.cynomex.xylx.ui.MineFragment;
import com.cynomex.xylx.view.SelectDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

public class MainActivity extends BaseFullActivity {

    public static final String ACTION_CHANGE_PAGE_HOME = "action_change_page_home";
    public static final String ACTION_CHANGE_PAGE_FIND = "action_change_page_find";
    /**
     * Tag of the page on screen: 1 home, 2 find, 3 consultant, 4 mine. It starts at 1 because
     * onCreate adds the home fragment directly, without going through change.
     */
    private int lastTag = 1;
    private BottomNavigationView navigation;
    private HomeFragment homeFg;
    private SelectDialog dialog;
    private FindFragment findFg;
    private ConsultantFragment consultantFg;
    private MineFragment mineFg;
    private IntentFilter filter;
    private MyReciver myReciver;


    /**
     * Switches the container to the page for tag and does nothing if that page is already shown.
     * It hides every created fragment, then adds the target on first use or shows it again, all in
     * one committed transaction, so each page keeps its state between switches. Example: from home
     * (1), the first find tap sets lastTag to 2, hides homeFg and adds a new FindFragment; a later
     * home tap hides findFg and shows the existing homeFg.
     */
    private void change(int tag) {
        if (tag == lastTag) {
            return;
        }
        lastTag = tag;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        switch (tag) {
            case 1:
                if (homeFg == null) {
                    homeFg = HomeFragment.newInstance(getString(R.string.title_home), R.layout.fragment_home);
                    transaction.add(R.id.FramePage, homeFg);
                } else {
                    transaction.show(homeFg);
                }
                break;
            case 2:
                if (findFg == null) {
                    findFg = FindFragment.newInstance(getString(R.string.title_find), R.layout.fragment_find);
                    transaction.add(R.id.FramePage, findFg);
                } else {
                    transaction.show(findFg);
                }
                break;
            case 3:
                if (consultantFg == null) {
                    consultantFg = ConsultantFragment.newInstance(getString(R.string.title_consultant), R.layout.fragment_consultant);
                    transaction.add(R.id.FramePage, consultantFg);
                } else {
                    transaction.show(consultantFg);
                }
                break;
            case 4:
                if (mineFg == null) {
                    mineFg = MineFragment.newInstance(getString(R.string.title_mine), R.layout.fragment_mine);
                    transaction.add(R.id.FramePage, mineFg);
                } else {
                    transaction.show(mineFg);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * The first back press sets isExit, shows a hint and posts a message that clears the flag
     * after 2000 ms. A second press before then calls exitApp.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            exitApp();
        }
    }

    /**
     * Static, so the flag is shared by all instances and outlives a recreated activity until the
     * handler clears it.
     */
    private static boolean isExit = false;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            hideAllFragment(transaction);
            // Only home and find switch pages here. Consultant and mine return true with no page
            // change, because their own menu item click listeners set in onCreate act first.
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
            return false;

        }

    };
    /**
     * Any message clears isExit; exit() posts one delayed by two seconds.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            isExit = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Fetches IM user data without connecting, so a later consultant tap may find stored IM
        // data and connect without registering.
        imRegister(false);

        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Menu item 2 is the consultant tab. Returning true consumes the click, so the bar's
        // selection listener is not called and the selected tab stays as it was.
        navigation.getMenu().getItem(2).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The loading dialog is closed by closeDialog() when registering or connecting ends.
                createLoadingDialog(MainActivity.this, "").show();
                // Stored IM data is reused only when it has an IM id and either no user is logged
                // in or that id equals the login id. Otherwise registering again gets data for the
                // current user. Example: stored IM id 5 with login id 7 fails the check, so the
                // app registers first.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getRyUserData().getImId()) &&
                        (TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) ||
                                LtAppliction.getInstance().getRyUserData().getImId()
                                        .equals(LtAppliction.getInstance().getLoginData().getId()))) {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                } else {
                    imRegister(true);
                }
                return true;
            }
        });
        // Menu item 3 is the mine tab and needs a login. With a login id it switches to page 4 and
        // returns false, so the bar goes on to select the item. Without one it shows the login
        // prompt and returns true, which leaves the selection unchanged.
        navigation.getMenu().getItem(3).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())) {
                    MainActivity.this.change(4);
                    return false;
                }
                showDialog("您还未登录，请先登录");
                return true;
            }
        });

        //默认选中
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // homeFg is still null on a fresh create, so this adds the home page; because lastTag is
        // already 1, change(1) will not add it a second time.
        if (homeFg == null) {
            homeFg = HomeFragment.newInstance(getString(R.string.title_home), R.layout.fragment_home);
            transaction.add(R.id.FramePage, homeFg);
        } else {
            transaction.show(homeFg);
        }
        transaction.commit();

        // The receiver is only built here. onResume registers it and onPause unregisters it, so
        // page switch broadcasts act only while this activity is in the foreground.
        myReciver = new MyReciver();
        filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_PAGE_HOME);
        filter.addAction(ACTION_CHANGE_PAGE_FIND);
    }

    /**
     * 获取融云token
     *
     * @param isConnect 是否需要连接IM服务
     */
    private void imRegister(final boolean isConnect) {
        A params = new A(this);
        // When there is no login data, the request is sent with none of the user fields. The
        // display name falls back to the login name when the nickname is empty.
        if (LtAppliction.getInstance().getLoginData() != null) {
            String name = LtAppliction.getInstance().getLoginData().getNickName();
            if (TextUtils.isEmpty(name)) {
                name = LtAppliction.getInstance().getLoginData().getLoginName();
            }
            params.a("userId", LtAppliction.getInstance().getLoginData().getId());
            params.a("nickName", name);
            params.a("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        }
        i.e("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {

            @Override
            public void onFailCode(RyUserModle respModel) {
                // The loading dialog is open only when isConnect is true, so it is closed only in
                // that case; the message is shown in both cases.
                if (isConnect) {
                    closeDialog();
                }
                ToastUtil.showShort(MainActivity.this, respModel.getMsg());
            }

            @Override
            public void onSuccessCode(RyUserModle respModel) {
                // Only code 200 counts as success. The returned data replaces the stored IM user
                // data before any connect, so the chat set up by startService reads the new
                // values.
                if ("200".equals(respModel.getCode())) {
                    LtAppliction.getInstance().setRyUserData(respModel.getObject());
                    if (isConnect) {
                        imConnect(respModel.getObject());
                    }
                } else {
                    if (isConnect) {
                        closeDialog();
                    }
                    ToastUtil.showShort(MainActivity.this, respModel.getMsg());
                }
            }
        });
    }

    private void imConnect(RyUserData data) {
        // On success this opens the customer service chat. An incorrect token or an error closes
        // the loading dialog and shows a hint.
        RongIM.connect(data.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                closeDialog();
                ToastUtil.showShort(MainActivity.this, "连接失败");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("devtag", "--onSuccess" + s);
                startService();
                MainActivity.this.overridePendingTransition(0, 0);
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("devtag", "--error" + errorCode.getMessage());
                closeDialog();
                ToastUtil.showShort(MainActivity.this, "连接失败");
            }
        });
    }

    /**
     * Login prompt. Its right button opens the login screen with request code 0x1101, which
     * onActivityResult matches in order to move to the mine tab.
     */
    private void showDialog(String msg) {
        dialog = new SelectDialog(this, "提示", msg, "取消", "登录",
                new SelectDialog.DialogClick() {
                    @Override
                    public void leftBtn() {
                        dialog.closeDialog();
                    }

                    @Override
                    public void rightBtn() {
                        dialog.closeDialog();
                        startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), 0x1101);
                    }
                });
        dialog.showDialog();
    }

    /**
     * Single button notice. It reuses the dialog field, so it replaces any SelectDialog held
     * there.
     */
    private void showDialogSingle() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_single_btn, null);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.closeDialog();
            }
        });
        dialog = new SelectDialog(this, view);
        dialog.showDialog();
    }


    /**
     * Builds the visitor's info from the stored IM user data, so that data must already be set, as
     * imRegister does before connecting.
     */
    private void startService() {
        CSCustomServiceInfo csCustomServiceInfo = new CSCustomServiceInfo.Builder()
                .nickName("融云cq")//用户昵称
                .name(LtAppliction.getInstance().getRyUserData().getImName())//用户名
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()) //用户头像地址
                .referrer("10001")
                .build();
        RongIM.getInstance().startCustomerServiceChat(this, "service", "在线客服", csCustomServiceInfo);//传入客服账号
    }


    @Override
    protected void exitApp() {
        //退出APP
        TaskManager.getInstance().killAllAty();
        RongIM.getInstance().logout();
        LtAppliction.getInstance().getLoginData().subDict = null;
        finish();
    }


    /**
     * Hides only the fragments already created; the caller must commit the transaction.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (homeFg != null) {
            transaction.hide(homeFg);
        }
        if (findFg != null) {
            transaction.hide(findFg);
        }
        if (consultantFg != null) {
            transaction.hide(consultantFg);
        }
        if (mineFg != null) {
            transaction.hide(mineFg);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first down event of the back key triggers exit, so holding the key does not
        // count as a second press. Every key returns false without calling the superclass, so the
        // default back handling is not run from here.
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getRepeatCount() == 0) {
            exit();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, selecting item 3 runs its click listener again. It now finds a
        // login id and switches to the mine page.
        if (Activity.RESULT_OK == resultCode) {
            if (0x1101 == requestCode) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(3).getItemId());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myReciver != null) {
            registerReceiver(myReciver, filter);
        }
        // The flag is an app-wide request to show a notice. Clearing it first makes the notice
        // appear once per request.
        boolean isLoginWarn = LtAppliction.getInstance().isLoginWarn;
        Log.i("devtag", "tag = " + isLoginWarn);
        if (isLoginWarn) {
            LtAppliction.getInstance().isLoginWarn = false;
            showDialogSingle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (myReciver != null) {
            unregisterReceiver(myReciver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from TaskManager's tracking.
        TaskManager.getInstance().killAty(MainActivity.this);
    }

    private class MyReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Selecting item 0 or 1 goes through the bar's selection listener, which calls
            // change(1) or change(2).
            String action = intent.getAction();
            if (ACTION_CHANGE_PAGE_HOME.equals(action)) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
            }
            if (ACTION_CHANGE_PAGE_FIND.equals(action)) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
            }
        }
    }
}
