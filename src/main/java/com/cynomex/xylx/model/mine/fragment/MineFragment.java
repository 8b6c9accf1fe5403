/*
 * Builds the account screen of the app: it loads the saved user record from SPUtils, shows
 * nickname and avatar, then refreshes them with a JSON POST whose reply also updates the in-memory
 * record. Each tappable row routes through one onClick, which opens other activities, starts a
 * RongIM customer-service chat, or asks to confirm logout. The chat path runs imRegister then
 * imConnect then startService, or imConnect alone, behind a loading dialog that each callback
 * closes. Logout posts a request and, on success, clears SPUtils storage and moves to
 * LoginActivity.
 */
package com.cynomex.xylx.model.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseHttpFragment;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.RyUserData;
import com.cynomex.xylx.model.home.bean.UserInfoDataBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.main.activity.LoginActivity;
import com.cynomex.xylx.model.main.activity.ModifyPasswordActivity;
import com.cynomex.xylx.model.mine.activity.AboutMeActivity;
import com.cynomex.xylx.model.mine.activity.AllOrderActivity;
import com.cynomex.xylx.model.mine.activity.CollectionActivity;
import com.cynomex.xylx.model.mine.activity.FeedBackActivity;
import com.cynomex.xylx.model.mine.activity.PersonInfoActivity;
import com.cynomex.xylx.model.mine.bean.ExitBean;
import com.cynomex.xylx.model.weigit.dialog.SelectDialog;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.StrUtil;
import com.cynomex.xylx.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import okhttp3.Call;
import okhttp3.MediaType;

public class MineFragment extends BaseHttpFragment implements View.OnClickListener{
	/**
	 * Tag string set by newInstance and restored from arguments in onCreateView.
	 */
	private String context = "MineFragment";
	/**
	 * Layout resource id that onCreateView inflates, not a page index.
	 */
	private int FragmentPage;
	private TextView mTextView;
	private RoundedImageView ivUserPhoto;// 用户头像
	private TextView tvNickName;// 昵称
	private TextView tvUserGrade;// 用户等级
	private LinearLayout llEditMaterial;// 编辑资料
	private LinearLayout llAllOrder;// 全部订单
	private LinearLayout llObligation;// 待付款
	private LinearLayout llTravell;// 待出行
	private LinearLayout llCollection;// 收藏
	private RelativeLayout rlEvaluate; // 评价
	private RelativeLayout rlFeedback;// 意见反馈
	private RelativeLayout rlAboutLwy; // 关于
	private RelativeLayout rlConsultant;// 咨询顾问
	private RelativeLayout rlExitLogin; // 退出登录
	private RelativeLayout rlModifyPwd; // 修改密码
	/**
	 * Kept in a field so the button callbacks built inside showDialog can close the same dialog
	 * instance.
	 */
	private SelectDialog dialog;
	/**
	 * User record read by onClick for the edit-profile extras and by both JSON requests for the
	 * token header; getUserInfom's reply can overwrite its birthday, gender and head image.
	 */
	private UserRegisterBean.RspBodyBean userData;
	/**
	 * Creates the fragment with its tag string and the layout resource it inflates; both are also
	 * saved in arguments, so they are restored if the system recreates the fragment itself.
	 */
	public static MineFragment newInstance(String context, int sCheckID) {
		MineFragment myFragment = new MineFragment();
		myFragment.context = context;
		myFragment.FragmentPage = sCheckID;
		Bundle args = new Bundle();
		args.putString("context", context);
		args.putInt("FragmentPage", sCheckID);
		myFragment.setArguments(args);
		return myFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Argument values win when present; a missing key falls back to what newInstance stored in
		// the fields.
		if (getArguments() != null) {
			context = getArguments().getString("context", context);
			FragmentPage = getArguments().getInt("FragmentPage", FragmentPage);
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(FragmentPage, container, false);
		initView(view);
		// Re-read from SPUtils each time the view is created, so a record saved elsewhere before
		// this point is what gets shown.
		userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getActivity(),"userData");
		String nickName = userData.getNickname();
		if (!TextUtils.isEmpty(nickName)) {
			// The Java literal is a backslash followed by u, so only nicknames stored with literal
			// escape text go through StrUtil.unicode2String; others are shown as they are.
			if (nickName.contains("\\u")) {
				String unicode2String = StrUtil.unicode2String(nickName);
				tvNickName.setText(unicode2String);
			} else {
				tvNickName.setText(nickName);
			}
			// The same default avatar covers the loading, null-URL and failed-load cases.
			RequestOptions options = new RequestOptions()
					.placeholder(R.mipmap.defualt_avater)
					.fallback(R.mipmap.defualt_avater)
					.error(R.mipmap.defualt_avater);
			Glide.with(getActivity())
					.load(userData.getHeadimage())
					.apply(options)
					.into(ivUserPhoto);
			// The server refresh starts only when a nickname is present; otherwise the screen
			// keeps whatever the layout shows.
			getUserInfom(userData.getToken());
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView(View view) {
		ivUserPhoto = (RoundedImageView) view.findViewById(R.id.iv_userPhoto);
		tvNickName = (TextView) view.findViewById(R.id.tv_nickName);
		tvUserGrade = (TextView) view.findViewById(R.id.tv_user_grade);
		llEditMaterial = (LinearLayout) view.findViewById(R.id.ll_edit_material);
		llAllOrder = (LinearLayout) view.findViewById(R.id.ll_all_order);
		llObligation = (LinearLayout) view.findViewById(R.id.ll_obligation);
		llTravell = (LinearLayout) view.findViewById(R.id.ll_travell);
		llCollection = (LinearLayout) view.findViewById(R.id.ll_collection);
		rlEvaluate = (RelativeLayout) view.findViewById(R.id.rl_evaluate);
		rlFeedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
		rlAboutLwy = (RelativeLayout) view.findViewById(R.id.rl_about_lwy);
		rlConsultant = (RelativeLayout) view.findViewById(R.id.rl_consultant);
		rlExitLogin = (RelativeLayout) view.findViewById(R.id.rl_exit_login);
		rlModifyPwd = (RelativeLayout)view.findViewById(R.id.rl_modify_pwd);
		llAllOrder.setOnClickListener(this);
		llObligation.setOnClickListener(this);
		llTravell.setOnClickListener(this);
		llCollection.setOnClickListener(this);
		rlEvaluate.setOnClickListener(this);
		rlFeedback.setOnClickListener(this);
		rlAboutLwy.setOnClickListener(this);
		rlConsultant.setOnClickListener(this);
		rlExitLogin.setOnClickListener(this);
		llEditMaterial.setOnClickListener(this);
		rlModifyPwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The three order rows share one target, AllOrderActivity, and pass no extra to tell them
		// apart.
		switch (v.getId()){
			case R.id.ll_all_order:
			case R.id.ll_obligation:
			case R.id.ll_travell:
				startActivity(new Intent(getActivity(), AllOrderActivity.class));
				break;
			case R.id.ll_collection:
				startActivity(new Intent(getActivity(), CollectionActivity.class));
				break;
			case R.id.ll_edit_material:
				// Values come from userData, so a finished getUserInfom reply with a birthday is
				// reflected here.
				startActivity(new Intent(getActivity(), PersonInfoActivity.class)
						.putExtra("birthday",userData.getBirthday())
						.putExtra("gender",userData.getGender())
						.putExtra("portrait",userData.getHeadimage()));
				break;
			case R.id.rl_about_lwy:
				startActivity(new Intent(getActivity(),AboutMeActivity.class));
				break;
			case R.id.rl_consultant:
				// Shown before branching; every callback path of imConnect and of imRegister(true)
				// calls closeDialog.
				createLoadingDialog(getActivity(), "").show();
				// Registers first when the login id is non-empty and differs from the stored IM
				// user's imId; for example login id "42" against imId "17" registers, while
				// matching ids connect with the stored data.
				if(!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId())&&
						!LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
					imRegister(true);
				}else{
					imConnect(LtAppliction.getInstance().getRyUserData());
				}
				break;
			case R.id.rl_exit_login:
				showDialog("确定退出登录？");
				break;
			case R.id.rl_feedback:
					startActivity(new Intent(getActivity(),FeedBackActivity.class));
					break;
			case R.id.rl_modify_pwd:
					startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
					break;
		}
	}

	/**
	 * 获取用户信息
	 * @param token
	 */
	private void getUserInfom(String token) {
		// Envelope of header (deviceId) and body; the body id is set only when the stored user id
		// is non-empty, otherwise it is sent unset.
		final RequestBean requestBean = new RequestBean();
		RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
		headerBean.setDeviceId("2");
		RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
		if (!TextUtils.isEmpty(userData.getUserid())) {
			reqBodyBean.setId(userData.getUserid());
		}
		requestBean.setHeader(headerBean);
		requestBean.setReqBody(reqBodyBean);
		OkHttpUtils.postString()
				.url("https://www.service.example/lv-basic/customer/getCustomerById")
				.content(new Gson().toJson(requestBean))
				.addHeader("token", userData.getToken())
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (!isAdded()) return; // the screen was left first
						ToastUtil.showShort(getActivity(),e.getMessage());
					}

					@Override
					public void onResponse(String response, int id) {
						if (!isAdded()) return; // the screen was left first
						UserInfoDataBean userInfoDataBean = new Gson().fromJson(response, UserInfoDataBean.class);
						// The null check keeps a reply without retCode from throwing; any code
						// other than "000000" leaves the screen unchanged.
						if (userInfoDataBean.getRetCode() != null && userInfoDataBean.getRetCode().equals("000000")) {
							tvNickName.setText(userInfoDataBean.getRspBody().getNickname());
							// Level is shown with a prefix, so a level of 3 displays as "LV.3".
							tvUserGrade.setText("LV." + userInfoDataBean.getRspBody().getLevel());
							RequestOptions options = new RequestOptions()
									.placeholder(R.mipmap.defualt_avater)
									.fallback(R.mipmap.defualt_avater)
									.error(R.mipmap.defualt_avater);
							Glide.with(getActivity())
									.load(userInfoDataBean.getRspBody().getPortrait())
									.apply(options)
									.into(ivUserPhoto);
							// The cached birthday, gender and portrait are replaced together, and
							// only when the reply carries a non-empty birthday.
							if (!TextUtils.isEmpty(userInfoDataBean.getRspBody().getBirthday())) {
								userData.setBirthday(userInfoDataBean.getRspBody().getBirthday());
								userData.setGender(userInfoDataBean.getRspBody().getGender());
								userData.setHeadimage(userInfoDataBean.getRspBody().getPortrait());
							}
						}
					}
				});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The hidden flag is not checked, so the profile is re-fetched both when the fragment is
		// hidden and when it is shown again.
		getUserInfom(userData.getToken());
	}

	/**
	 * 融云连接
	 * @param userData
	 */

	private void imConnect(RyUserData userData){
		// Uses the IM token from the given user data; each of the three callbacks closes the
		// loading dialog.
		RongIM.connect(userData.getImToken(), new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				closeDialog();
			}
			@Override
			public void onSuccess(String userid) {
				//在线客服服务
				startService();
				closeDialog();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				closeDialog();
				ToastUtil.showShort(getActivity(), String.valueOf(errorCode));
			}
		});
	}

	/**
	 * 在线客服服务
	 */
	private void startService() {
		// Display name and portrait come from the IM user data held by the application singleton,
		// the one imRegister stores on success.
		CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder()
				.nickName("融云cq")
				.name(LtAppliction.getInstance().getRyUserData().getImName())
				.portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait())
				.referrer("10001").build();
		// The chat opens inside the host activity before imConnect's success callback closes the
		// loading dialog.
		RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csInfo);
	}

	/**
	 * 融云注册
	 */
	private void imRegister(final boolean isConnect) {
		// Falls back to the login name when the nickname is empty, so the register call always
		// sends one of the two.
		String nickName = LtAppliction.getInstance().getLoginData().getNickName();
		if(TextUtils.isEmpty(nickName)){
			nickName = LtAppliction.getInstance().getLoginData().getLoginName();
		}
		cn.finalteam.okhttpfinal.RequestParams params  = new RequestParams(this);
		params.addFormDataPart("userId",LtAppliction.getInstance().getLoginData().getId());
		params.addFormDataPart("nickName",nickName);
		params.addFormDataPart("headImage",LtAppliction.getInstance().getLoginData().getHeadImage());
		HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(getActivity(),false) {
			@Override
			public void onSuccessCode(RyUserModle result) {
				// On code "200" the returned IM user is stored in the application singleton, so
				// the next consultant tap finds a matching imId and connects without registering.
				if ("200".equals(result.getCode())) {
					LtAppliction.getInstance().setRyUserData(result.getObject());
					if (isConnect) {
						imConnect(result.getObject());
					}
				} else {
					closeDialog();
				}
			}

			@Override
			public void onFailCode(RyUserModle result) {
				closeDialog();
				ToastUtil.showShort(getActivity(),result.getMsg());
			}
		});
	}

	private void showDialog(String content){
		// Left button only closes the dialog; right button sends the logout request with the
		// current token.
		dialog = new SelectDialog(getActivity(),"提示",content,"取消","确定", new SelectDialog.DialogClick() {
			@Override
			public void leftBtn() {
				dialog.closeDialog();
			}

			@Override
			public void rightBtn() {
				final RequestBean requestBean = new RequestBean();
				RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
				headerBean.setDeviceId("2");
				RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
				requestBean.setHeader(headerBean);
				requestBean.setReqBody(reqBodyBean);
				OkHttpUtils.postString()
						.url("https://www.service.example/lv-basic/customer/login/outLogin")
						.content(new Gson().toJson(requestBean))
						.addHeader("token", userData.getToken())
						.mediaType(MediaType.parse("application/json; charset=utf-8"))
						.build()
						.execute(new StringCallback() {
							private UserRegisterBean.RspBodyBean userData;

							@Override
							public void onError(Call call, Exception e, int id) {
								// A network error closes the confirmation dialog and shows the
								// exception message.
								dialog.closeDialog();
								ToastUtil.showShort(getActivity(),e.getMessage());
							}

							@Override
							public void onResponse(String response, int id) {
								ExitBean exitBean = new Gson().fromJson(response, ExitBean.class);
								String retCode = exitBean.getRetCode();
								// Only "000000" logs out; any other code leaves the confirmation
								// dialog open.
								if ("000000".equals(retCode)) {
									userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getActivity(), "userData");
									userData = null;
									// Clearing SPUtils storage removes the saved "userData" as
									// well, so a later onCreateView cannot load the old record.
									SPUtils.getInstance().clear();
									ToastUtil.showShort(getActivity(),"退出成功");
									// LoginActivity is started before the host activity is
									// finished, so the user lands on the login screen.
									startActivity(new Intent(getActivity(), LoginActivity.class));
									dialog.closeDialog();
									getActivity().finish();
								}

							}
						});
			}
		});
		// The field is assigned before showing, so both button callbacks can reach it when tapped.
		dialog.showDialog();
	}
}
