/*
 * Shows the user's profile page: the signed-in user's names and avatar, or a login link, plus rows
 * for profile, password, online customer service, about and logout. On creation it fills the
 * header from the login data cached in LtAppliction. Each resume or unhide then refetches the user
 * from the server, stores it back in LtAppliction and redraws the header. The customer-service row
 * shows a loading dialog and checks that the RongIM user matches the logged-in id, registering one
 * through the server when it does not, then connects to RongIM and opens the service chat. Logout
 * clears the cached login data after confirmation.
 */
package com.cynomex.xylx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.A;
import cn.finalteam.okhttpfinal.i;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e.g;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.base.BaseFragment;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.bean.UserData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RegisterModle;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.view.RoundedImageView;
import com.cynomex.xylx.view.SelectDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private String context = "MineFragment";
    /**
     * Layout resource id inflated in onCreateView. newInstance sets it and also keeps it in the
     * arguments, which onCreateView reads back.
     */
    private int FragmentPage;

    private RoundedImageView iv_userPhoto;
    private TextView mTextView;
    private TextView tv_login;
    private TextView tv_userName;
    private TextView tv_nickName;
    private RelativeLayout rl_person_info;
    private RelativeLayout rl_modify_pwd;
    private RelativeLayout rl_consultant;
    private RelativeLayout rl_about_lwy;
    private RelativeLayout rl_exit_login;
    private SelectDialog dialog;
    /**
     * Latest login data taken from LtAppliction, refreshed in onCreateView, onResume,
     * onHiddenChanged and after each successful fetch.
     */
    private UserData userData;

    /**
     * 根据用户id,获取用户相关信息
     *
     * @param id 用户id
     */
    private void getUserInfom(String id) {
        A params = new A(this);
        params.a("id", id);
        // Fetches the user by id. On a 200 code the returned object replaces the cached login
        // data, and the header is redrawn from what LtAppliction then returns, so header and cache
        // agree.
        i.b("/app/appUser/getAppUser", params, new MyBaseHttpRequestCallback<RegisterModle>(getActivity(), false) {
            @Override
            public void onFailCode(RegisterModle modle) {
                ToastUtil.showShort(getActivity(), modle.getMsg());
            }

            @Override
            public void onSuccessCode(RegisterModle data) {
                if ("200".equals(data.getCode())) {
                    LtAppliction.getInstance().setLoginData(data.object);
                    userData = LtAppliction.getInstance().getLoginData();
                    tv_userName.setText(userData.getLoginName());
                    tv_nickName.setText(userData.getNickName());
                    tv_userName.setVisibility(View.VISIBLE);
                    tv_nickName.setVisibility(View.VISIBLE);
                    // The login link is hidden here because a fetched user counts as logged in.
                    tv_login.setVisibility(View.GONE);
                    g options = new g().h(R.drawable.photo).e(R.drawable.photo)
                            .c(R.drawable.photo);
                    // Loads the head image URL into the round avatar with the options built above,
                    // which pass R.drawable.photo to each of the three option calls.
                    d_2.a(getActivity()).load(userData.getHeadImage()).a(options).a(iv_userPhoto);
                } else {
                    ToastUtil.showShort(getActivity(), data.getMsg());
                }
            }
        });
    }

    /**
     * 融云链接
     *
     * @param data
     */
    private void imConnect(RyUserData data) {
        // Only onSuccess opens the service chat. Every outcome closes the loading dialog shown in
        // onClick; errors are only logged.
        RongIM.connect(data.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A rejected token ends the attempt without any message to the user.
                closeDialog();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("devuser", "--onSuccess" + s);
                // startService reads the IM user from LtAppliction rather than from data; both
                // callers pass the object that is stored there.
                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("devuser", "--error" + errorCode.getMessage());
                closeDialog();
            }
        });
    }

    /**
     * 融云注册
     */
    private void imRegister(final boolean b) {
        // A null or empty nickname is replaced by the login name before it is sent.
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        nickName = TextUtils.isEmpty(nickName) ? LtAppliction.getInstance().getLoginData().getLoginName() : nickName;
        A params = new A(this);
        params.a("userId", LtAppliction.getInstance().getLoginData().getId());
        params.a("nickName", nickName);
        params.a("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        // On success the IM user is stored before any connect, so startService later reads the new
        // data; when b is false nothing further happens.
        i.e("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(getActivity(), false) {
            @Override
            public void onFailCode(RyUserModle modle) {
                // Both failure paths close the loading dialog opened by the consultant row.
                closeDialog();
                ToastUtil.showShort(getActivity(), modle.getMsg());
            }

            @Override
            public void onSuccessCode(RyUserModle data) {
                if ("200".equals(data.getCode())) {
                    LtAppliction.getInstance().setRyUserData(data.getObject());
                    if (b) {
                        //立即建立链接
                        imConnect(data.getObject());
                    }
                } else {
                    closeDialog();
                    ToastUtil.showShort(getActivity(), data.getMsg());
                }
            }
        });
    }

    /**
     * Every clickable view shares this fragment's onClick, which dispatches on view id;
     * tv_userName is wired too but has no case there, so tapping it does nothing.
     */
    private void initView(View view) {
        iv_userPhoto = view.findViewById(R.id.iv_userPhoto);
        tv_login = view.findViewById(R.id.tv_login);
        tv_nickName = view.findViewById(R.id.tv_nickName);
        tv_userName = view.findViewById(R.id.tv_userName);
        rl_person_info = view.findViewById(R.id.rl_person_info);
        rl_modify_pwd = view.findViewById(R.id.rl_modify_pwd);
        rl_consultant = view.findViewById(R.id.rl_consultant);
        rl_about_lwy = view.findViewById(R.id.rl_about_lwy);
        rl_exit_login = view.findViewById(R.id.rl_exit_login);

        tv_login.setOnClickListener(this);
        tv_userName.setOnClickListener(this);
        rl_person_info.setOnClickListener(this);
        rl_modify_pwd.setOnClickListener(this);
        rl_consultant.setOnClickListener(this);
        rl_about_lwy.setOnClickListener(this);
        rl_exit_login.setOnClickListener(this);
    }

    /**
     * Keeps the layout id in the arguments as well as the field, because the framework restores
     * arguments, not fields, when it recreates the fragment.
     */
    public static MineFragment newInstance(String context, int value) {
        MineFragment fragmentWindow_Income = new MineFragment();
        fragmentWindow_Income.context=context;
        fragmentWindow_Income.FragmentPage = value;
        Bundle args = new Bundle();
        args.putInt("FragmentPage", value);
        fragmentWindow_Income.setArguments(args);

        return fragmentWindow_Income;
    }

    /**
     * 显示对话框
     *
     * @param content
     */
    private void showDialog(String content) {
        // Only the right button logs out; the left one just closes the dialog.
        dialog = new SelectDialog(getActivity(), "提示", content, "取消", "确定", new SelectDialog.DialogClick() {
            @Override
            public void leftBtn() {
                dialog.closeDialog();
            }

            @Override
            public void rightBtn() {
                // Logout only acts when a user id is present. It replaces the login data with an
                // empty UserData, resets the views, logs out of RongIM and broadcasts
                // "action_change_page_home". The dialog closes in either case.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())) {
                    LtAppliction.getInstance().setLoginData(new UserData());
                    tv_userName.setVisibility(View.GONE);
                    tv_nickName.setVisibility(View.GONE);
                    tv_login.setVisibility(View.VISIBLE);
                    iv_userPhoto.setImageResource(R.drawable.photo);
                    RongIM.getInstance().logout();
                    ToastUtil.showShort(getActivity(), "退出登录成功!");
                    getActivity().sendBroadcast(new Intent("action_change_page_home"));
                }
                dialog.closeDialog();
            }
        });
        dialog.showDialog();
    }

    /**
     * 打开在线客服
     */
    private void startService() {
        CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
        // The chat uses the stored IM name and portrait with a fixed nickname and referrer; the
        // customer service id passed below is "service".
        CSCustomServiceInfo csInfo = builder.nickName("融云user").name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()).referrer("10001").build();
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.rl_person_info:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.rl_modify_pwd: //修改密码
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                break;
            case R.id.rl_consultant:
                // This loading dialog is closed by closeDialog in the imRegister and imConnect callbacks.
                createLoadingDialog(getActivity(), "").show();
                // Only a logged-in user whose stored IM id differs from the login id is registered
                // first. For example, login id 7 with stored IM id 5 goes to imRegister(true),
                // while a match, or no login at all, connects with the stored IM data straight
                // away.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())) {
                    if (!LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                        imRegister(true);
                        // Returns so that imConnect runs only from the registration callback,
                        // after the new IM data is stored.
                        return;
                    }
                }
                imConnect(LtAppliction.getInstance().getRyUserData());
                break;
            case R.id.rl_about_lwy:
                startActivity(new Intent(getActivity(), AboutMeActivity.class));
                break;
            case R.id.rl_exit_login:
                showDialog("确定退出登录？");
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to the field when the key is absent, which keeps a value set without
            // arguments.
            FragmentPage = getArguments().getInt("FragmentPage", FragmentPage);
        }
        View view = inflater.inflate(FragmentPage, container, false);
        initView(view);
        userData = LtAppliction.getInstance().getLoginData();
        // Treats a missing or empty id as logged out and shows the login link instead of names.
        if (userData != null && !TextUtils.isEmpty(userData.getId())) {
            tv_nickName.setVisibility(View.VISIBLE);
            tv_userName.setVisibility(View.VISIBLE);
            tv_nickName.setText(userData.getNickName());
            tv_userName.setText(userData.getLoginName());
            g options = new g().h(R.drawable.photo).e(R.drawable.photo)
                    .c(R.drawable.photo);
            d_2.a(getActivity()).load(userData.getHeadImage()).a(options).a(iv_userPhoto);
            Log.i("devuser", "photo = " + userData.getHeadImage());
        } else {

            tv_login.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing through fragment transactions does not call onResume, so the refetch
        // is repeated here when the fragment becomes visible.
        if (!hidden) {
            userData = LtAppliction.getInstance().getLoginData();
            if (userData != null && !TextUtils.isEmpty(userData.getId())) {
                getUserInfom(userData.getId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume for a logged-in user; a logged-out user keeps whatever the
        // header already shows.
        userData = LtAppliction.getInstance().getLoginData();
        if (userData != null && !TextUtils.isEmpty(userData.getId())) {
            getUserInfom(userData.getId());
        }
    }

}
