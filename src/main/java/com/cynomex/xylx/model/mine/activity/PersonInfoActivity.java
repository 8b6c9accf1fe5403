/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday and gender. Starting
 * values come from a user object stored through SPUtils and from the launching intent's extras.
 * onClick sends each tap to a picker, a dialog or another activity, and their results are written
 * back into the text views. Picking an avatar uploads the image on a background thread and keeps
 * the parsed reply in upImageBean. The save button later reads the text views and that reply,
 * posts them as JSON, and on success writes them into the stored user object. The new avatar is
 * sent only if the upload has finished before the user saves.
 */
package com.cynomex.xylx.model.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.home.bean.RequestBean;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.model.mine.bean.SaveUserInfoDataBean;
import com.cynomex.xylx.model.mine.bean.UpImageBean;
import com.cynomex.xylx.model.weigit.view.RoundedImageView;
import com.cynomex.xylx.utils.SPUtils;
import com.cynomex.xylx.utils.StrUtil;
import com.cynomex.xylx.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PersonInfoActivity extends BaseContentActivity implements View.OnClickListener {


    private RoundedImageView iv_userPhoto;
    private TextView tv_userName;
    private TextView btn_save;
    private TextView et_phone;
    private LinearLayout mtraveler;
    private LinearLayout llDate;
    private LinearLayout llChoiceSex;
    private TextView tvSex;
    private LinearLayout llChoiceProvince;
    private TextView tvProvince;
    @BindView(R.id.iv_back)
    TitleBar ivBack;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_birty)
    ImageView ivBirty;
    @BindView(R.id.iv_userPhoto)
    RoundedImageView ivUserPhoto;
    @BindView(R.id.iv_user_avater)
    ImageView ivUserAvater;
    /**
     * Read from SPUtils in onCreate; saveUserInfo takes its id and token from it, and a successful
     * save writes the edited values back and stores it again under the same key.
     */
    private UserRegisterBean.RspBodyBean userData;
    private String mUpLoadFileName;
    private String mFileName;
    /**
     * Parsed reply of the last avatar upload; it stays null until an upload succeeds, and its
     * rspBody is used as the portrait only when it is non-empty.
     */
    private UpImageBean upImageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_person_info);
        TitleBar mtitlebar = (TitleBar) findViewById(R.id.iv_back);
        // Only the left button does anything: it closes the screen. Title and right clicks are
        // ignored.
        mtitlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        //头像
        iv_userPhoto = (RoundedImageView) findViewById(R.id.iv_userPhoto);
        //用户名
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        //手机号
        et_phone = (TextView) findViewById(R.id.et_phone);

        btn_save = (TextView) findViewById(R.id.btn_save);
        mtraveler = (LinearLayout) findViewById(R.id.ll_traveler);

        // All of these go through onClick below, which chooses the action by view id.
        iv_userPhoto.setOnClickListener(this);
        tv_userName.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        mtraveler.setOnClickListener(this);

        //选择日期
        tvDate = (TextView) findViewById(R.id.tv_date);
        llDate = (LinearLayout) findViewById(R.id.ll_date);
        llDate.setOnClickListener(this);

        //选择性别
        llChoiceSex = (LinearLayout) findViewById(R.id.ll_choice_sex);
        llChoiceSex.setOnClickListener(this);
        tvSex = (TextView) findViewById(R.id.tv_sex);

        //选择省份
        llChoiceProvince = (LinearLayout) findViewById(R.id.ll_choice_province);
        llChoiceProvince.setOnClickListener(this);

        // The result is cast and used below with no null check, so a user object must already be
        // stored under "userData" when this screen opens.
        userData = (UserRegisterBean.RspBodyBean) SPUtils.getObject(this, "userData");

        // The same default image serves as the placeholder while loading, for a null URL and when
        // the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.defualt_avater)
                .fallback(R.mipmap.defualt_avater)
                .error(R.mipmap.defualt_avater);

        // The avatar URL comes from the intent's "portrait" extra, not from userData.
        Glide.with(this).load(getIntent().getStringExtra("portrait"))
                .apply(options)
                .into(iv_userPhoto);
        String name = userData.getNickname();
        tv_userName.setText(name);
        // There are three cases: an empty nickname shows a hint, a nickname containing a literal
        // backslash-u sequence is converted with StrUtil.unicode2String, and any other is shown as
        // it is.
        if (TextUtils.isEmpty(name)) {
            tv_userName.setHint("设置昵称");
        } else if (name.contains("\\u")) {
            tv_userName.setText(StrUtil.unicode2String(name));
        } else {
            tv_userName.setText(name);
        }
        // Birthday and gender also come from intent extras; saveUserInfo later reads these text
        // views back, so an unchanged value is sent as it arrived.
        tvDate.setText(getIntent().getStringExtra("birthday"));
        tvSex.setText(getIntent().getStringExtra("gender"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
               finish();
                break;
            case R.id.iv_userPhoto:
                showPickDialog(iv_userPhoto);
                break;
            case R.id.tv_userName:
                // Request code 3024 is matched in onActivityResult, where the returned "newName"
                // extra replaces the shown nickname.
                startActivityForResult(new Intent(this, EditUserNameActivity.class), 3024);
                break;
            //设置出生日期
            case R.id.ll_date:
                // A new picker is built on each tap, and the chosen date is written as text: 5
                // March 1990 becomes "1990-03-05". saveUserInfo sends that string as the birthday.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd");
                        tvDate.setText(formatTime.format(date));
                    }
                }).build();
                pvTime.show();
                break;
            //设置性别
            case R.id.ll_choice_sex:
                // A bottom sheet with two options; each writes its fixed gender text into tvSex
                // and dismisses the sheet, so the saved gender is exactly that text.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
                View sexView = LayoutInflater.from(this).inflate(R.layout.item_sex, null);
                bottomSheetDialog.setContentView(sexView);
                bottomSheetDialog.show();
                sexView.findViewById(R.id.tv_male).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvSex.setText("男");
                        bottomSheetDialog.dismiss();

                    }
                });
                sexView.findViewById(R.id.tv_formal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvSex.setText("女");
                        bottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_save:
                saveUserInfo();
                break;
            case R.id.ll_traveler:
                CommonTravelerActivity.start(this);
                break;
        }
    }
    /**
     * 接口提示的是保存个人信息
     * */
    private void saveUserInfo() {
        // Builds a header and a body. Each body field is set only when its source is non-empty, so
        // blank values stay unset rather than being set to empty strings.
        RequestBean requestBean = new RequestBean();


        RequestBean.HeaderBean headerBean = new RequestBean.HeaderBean();
        headerBean.setDeviceId("2");
        RequestBean.ReqBodyBean reqBodyBean = new RequestBean.ReqBodyBean();
        if (!TextUtils.isEmpty(userData.getUserid())) {
            reqBodyBean.setId(userData.getUserid());
        }
        if (!TextUtils.isEmpty(tv_userName.getText().toString())) {
            reqBodyBean.setNickName(tv_userName.getText().toString());
        }
        // The portrait is included only after an upload has come back and been parsed; saving
        // earlier sends no portrait.
        if (upImageBean != null && !TextUtils.isEmpty(upImageBean.getRspBody())) {
            reqBodyBean.setPortrait(upImageBean.getRspBody());
        }
        if (!TextUtils.isEmpty(tvSex.getText().toString())) {
            reqBodyBean.setGender(tvSex.getText().toString());
        }
        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
            reqBodyBean.setBirthday(tvDate.getText().toString());
        }

        requestBean.setHeader(headerBean);
        requestBean.setReqBody(reqBodyBean);

        // The request is serialized with Gson and authorized by the stored user's token in the
        // "token" header.
        OkHttpUtils.postString()
                .url("https://api.example/lv-basic/customer/updateCustomerById")
                .content(new Gson().toJson(requestBean))
                .addHeader("token", userData.getToken())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error is shown as a short toast of the exception message,
                        // and no local data changes.
                        ToastUtil.showShort(PersonInfoActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success is judged by retCode in the parsed body, not by HTTP status;
                        // only the matching code updates local data, and any other code does
                        // nothing.
                        SaveUserInfoDataBean saveUserInfoDataBean = new Gson().fromJson(response, SaveUserInfoDataBean.class);
                        if (saveUserInfoDataBean.getRetCode().equals("000000")) {
                            ToastUtil.showShort(PersonInfoActivity.this, saveUserInfoDataBean.getRetDesc());
                            //更新界面信息和用户数据
                            tv_userName.setText(tv_userName.getText().toString());
                            // Copies the values now on screen into userData and saves it under the
                            // same key, so later reads of "userData" see the edit. headimage is
                            // replaced only when an upload produced a URL.
                            userData.setNickname(tv_userName.getText().toString());
                            userData.setGender(tvSex.getText().toString());
                            userData.setBirthday(tvDate.getText().toString());
                            if (upImageBean != null && !TextUtils.isEmpty(upImageBean.getRspBody())) {
                                userData.setHeadimage(upImageBean.getRspBody());
                            }
                            SPUtils.putObject(PersonInfoActivity.this, "userData", userData);
                        }
                    }
                });

    }

    /**
     * 选择相册还是拍照的dialog
     */

    private void showPickDialog(View parent) {
                    // Opens the gallery for exactly one image (both minimum and maximum are 1),
                    // with a camera entry, a 1:1 crop and compression. The result comes back to
                    // onActivityResult under request code 188.
                    PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(1)// 单选
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)
                    .compress(true)// 是否压缩 true or false
                    .cropCompressQuality(90)// 裁剪压缩质量 int
                    .glideOverride(160, 160)// 列表图片加载宽高 int
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 int
                    .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                    .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // Cancelled or failed results are ignored for both request codes.
        if ((resultCode == Activity.RESULT_OK)) {
            switch (requestCode) {
                case 188:
                    // With a minimum and maximum of one, a successful result holds a single item;
                    // its compressed path is used because compression was turned on in
                    // showPickDialog.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(mIntent);
                    //图片选择结果回调，上传压缩后的图片
                    String path = selectList.get(0).getCompressPath();
                    upLoadImage(path);
                    break;
                case 3024:
                    tv_userName.setText(mIntent.getStringExtra("newName"));
                    break;
            }
        }
    }

    private void upLoadImage(String path) {
        File file = new File(path);
        long totalSpace = file.length();
        Log.d("TAG", "upLoadImage: " + path + totalSpace);
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        RequestBody requestBody;
        // Multipart form with one part named "file", which carries the file's own name and a
        // generic image media type.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            String filename = file.getName();
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            builder.addFormDataPart("file", filename, body);
        }
        requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url("https://api.example/lv-basic/uploadImages/uploadImage")//地址
                .post(requestBody)//添加请求体
                .build();

        // newBuilder derives a client that shares the common client's settings and connection
        // pool, so only this upload gets the 5000 ms read timeout.
        OkHttpClient client2 = client.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();

        // enqueue runs the call off the main thread and calls back on an OkHttp worker thread,
        // which is why the UI update below is posted with runOnUiThread.
        client2.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged: the avatar stays as it was and upImageBean keeps its
                // previous value.
                Log.d("TAG", "fail: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, as a string, before the status check so error replies are
                // logged too; it cannot be read a second time.
                String string = response.body().string();
                Log.d("TAG", "response: " + string);
                // An error status (a gateway's page, say) is only logged, as a failure is.
                if (!response.isSuccessful()) {
                    return;
                }
                 // Assigned on the worker thread; saveUserInfo reads it later on the main thread
                 // to pick up the portrait URL.
                 upImageBean = new Gson().fromJson(string, UpImageBean.class);
                // 刷新ui需要在主线程中执行
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return; // the screen was closed first; Glide refuses a destroyed activity
                        // The avatar now shown is loaded from the URL the server returned rather
                        // than from the local file, with a different fallback image than the one
                        // used in onCreate.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.find_bg)
                                .fallback(R.mipmap.find_bg)
                                .error(R.mipmap.find_bg);
                        Log.d("TAG", "XXXXX: " + upImageBean.getRspBody());
                        Glide.with(PersonInfoActivity.this)
                                .load(upImageBean.getRspBody())
                                .apply(options)
                                .into(iv_userPhoto);

                    }
                });

            }
        });
    }

}
