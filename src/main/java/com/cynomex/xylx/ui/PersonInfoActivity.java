/*
 * Edits the logged-in user's profile and opens an online customer-service chat. On creation it
 * fills the fields and the Glide-loaded avatar from the application's login data. An avatar change
 * goes popup → camera (after permission) or gallery → crop → PNG file, whose path is kept in
 * mUpLoadFileName. Saving uploads that file first when one exists, then posts the profile as JSON
 * and finishes on success. The consult button registers the user with the server's IM endpoint
 * when the stored IM id differs from the login id, then connects RongIM and starts the chat; the
 * loading dialog opened by each action is closed in the network and IM callbacks.
 */
package com.cynomex.xylx.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.finalteam.okhttpfinal.StringHttpRequestCallback;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.BitmapUtils;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.bean.RyUserData;
import com.cynomex.xylx.bean.UserData;
import com.cynomex.xylx.net.callback.MyBaseHttpRequestCallback;
import com.cynomex.xylx.net.modle.RyUserModle;
import com.cynomex.xylx.net.modle.StringData;
import com.cynomex.xylx.view.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;

/**
 * 我的
 */

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    private RoundedImageView iv_userPhoto;
    private TextView tv_userName, tv_rightView;
    private EditText et_card, et_address, et_phone;
    /**
     * The inflated popup layout, created once in showPickDialog and read by initPopView.
     */
    private View avatarView;

    /**
     * Returns true only when camera permission is already granted. Otherwise it requests it with
     * code 100 and returns false, and doTakePhoto then runs from onRequestPermissionsResult if the
     * user grants it. Both branches make the same request; the rationale branch only shows a toast
     * first.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户拒绝授权调用系统相机", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Connects the RongIM client with the token held in data. On success it opens the
     * customer-service chat, and every outcome closes the loading dialog opened by the consult
     * click.
     */
    private void imConnect(RyUserData data) {
        RongIM.connect(data.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                closeDialog();
            }

            @Override
            public void onSuccess(String userId) {
                Log.e("appdebug", "--onSuccess" + userId);

                startService();
                closeDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("appdebug", "--error" + errorCode.getMessage());
                closeDialog();
            }
        });
    }

    /**
     * Registers the logged-in user with the server's IM endpoint and uses the login name when the
     * nickname is empty. A "200" reply is stored as the application's IM user data, and when
     * isConnect is true imConnect follows with that same data. Any other reply closes the dialog
     * and shows the message.
     */
    private void imRegister(final boolean isConnect) {
        String nickName = LtAppliction.getInstance().getLoginData().getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = LtAppliction.getInstance().getLoginData().getLoginName();
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("userId", LtAppliction.getInstance().getLoginData().getId());
        params.addFormDataPart("nickName", nickName);
        params.addFormDataPart("headImage", LtAppliction.getInstance().getLoginData().getHeadImage());
        HttpRequest.post("/app/im/register", params, new MyBaseHttpRequestCallback<RyUserModle>(this, false) {
            @Override
            public void onFailCode(RyUserModle data) {
                closeDialog();
                ToastUtil.showShort(PersonInfoActivity.this, data.getMsg());
            }

            @Override
            public void onSuccessCode(RyUserModle data) {
                if ("200".equals(data.getCode())) {
                    LtAppliction.getInstance().setRyUserData(data.getObject());
                    if (isConnect)
                        imConnect(data.getObject());
                } else {
                    closeDialog();
                    ToastUtil.showShort(PersonInfoActivity.this, data.getMsg());
                }
            }
        });
    }

    /**
     * Built on the first avatar tap and reused after that; every handler in initPopView dismisses
     * it.
     */
    private PopupWindow popWindow;

    /**
     * Wires the popup's buttons. Album and camera start their pickers and then dismiss the popup,
     * while cancel and a tap on the outer layout only dismiss it. It runs on every showPickDialog
     * call, so the same listeners are set again each time.
     */
    private void initPopView() {
        Button albumBtn = (Button) avatarView.findViewById(R.id.choose_album);
        Button camBtn = (Button) avatarView.findViewById(R.id.choose_cam);
        Button cancelBtn = (Button) avatarView.findViewById(R.id.choose_cancel);
        RelativeLayout rl = (RelativeLayout) avatarView.findViewById(R.id.relativeL);
        albumBtn.setText("从手机相册选取");
        camBtn.setText("拍照");
        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImageFromGallry();
                popWindow.dismiss();
            }
        });
        camBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
                popWindow.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
    }

    private Button btn_save;
    private UserData userData;

    /**
     * Writes the four editable fields into the passed UserData object itself, so the caller's
     * object is changed too. It returns that object serialized by Gson, which becomes the JSON
     * body for updateAppUser. The nickname comes from tv_userName, which is set by the
     * EditUserNameActivity result.
     */
    private String saveUser(UserData userData) {
        userData.setNickName(tv_userName.getText().toString());
        userData.setLoginName(et_phone.getText().toString());
        userData.setIdCard(et_card.getText().toString());
        userData.setAddress(et_address.getText().toString());
        Gson gson = new Gson();
        return gson.toJson(userData);
    }

    private void showPickDialog(View v) {
        // The layout is inflated and a full-screen, focusable popup is built only the first time.
        if (popWindow == null) {
            avatarView = getLayoutInflater().inflate(R.layout.choose_avatar, null);
            popWindow = new PopupWindow(avatarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        initPopView();
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the visitor info from the stored IM user data, so getRyUserData must already be set,
     * by imRegister or earlier, before this runs.
     */
    private void startService() {
        CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
        CSCustomServiceInfo csInfo = builder.nickName("融云user").name(LtAppliction.getInstance().getRyUserData().getImName())
                .portraitUrl(LtAppliction.getInstance().getRyUserData().getImPortrait()).referrer("10001").build();
        RongIM.getInstance().startCustomerServiceChat(PersonInfoActivity.this, "service", "在线客服", csInfo);
    }

    /**
     * Posts the JSON from saveUser as the raw request body. Both callbacks close the loading
     * dialog. The screen finishes only on a "200" reply, and the message is shown either way.
     */
    private void updateAppUser(String json) {
        RequestParams params = new RequestParams(this);
        params.setRequestBody("application/json;charset=UTF-8", json);
        HttpRequest.post("/app/appUser/updateAppUser", params, new StringHttpRequestCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                closeDialog();
                ToastUtil.showShort(PersonInfoActivity.this, msg);
            }

            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                closeDialog();
                StringData data = JSON.parseObject(s, StringData.class);
                if ("200".equals(data.getCode())) {

                    finish();
                }
                ToastUtil.showShort(PersonInfoActivity.this, data.getMsg());
            }
        });
    }

    /**
     * Uploads the file at mUpLoadFileName as a PNG part, then always goes on to updateAppUser. A
     * "200" reply sets the returned path as the new head image, while a failure or any other code
     * saves the profile with the old image. The dialog opened here is the one that the
     * updateAppUser callbacks close.
     */
    private void uploadImage() {
        createLoadingDialog(this, "提交中...");
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("file", new File(mUpLoadFileName), MediaType.parse("image/png"));
        HttpRequest.post("/app/common/uploadImage", params, new StringHttpRequestCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                updateAppUser(saveUser(userData));
            }

            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                Log.i("appdebug", "s = " + s);
                StringData data = JSON.parseObject(s, StringData.class);
                String imagePath = "";
                if ("200".equals(data.getCode())) {
                    imagePath = data.getObject();
                    userData.setHeadImage(imagePath);
                }
                updateAppUser(saveUser(userData));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("appdebug", "requestCode = " + requestCode);
        // Only request code 100, the one checkPermission uses, together with a granted first
        // result, starts the camera; a denial does nothing more.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doTakePhoto();
        }
    }

    // 得到保存到sdcard上的tmp文件名
    private String mFileName;
    /**
     * Request codes for startActivityForResult that onActivityResult matches; all four values are
     * distinct.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int MODTIFY_NAME = 3024;

    /**
     * Names the capture file as the current millisecond count plus ".jpg" and keeps the name in
     * mFileName. The camera writes to that file through EXTRA_OUTPUT, and onActivityResult
     * rebuilds the same path in the external storage root for cropping.
     */
    protected void doTakePhoto() {
        try {
            mFileName = System.currentTimeMillis() + ".jpg";
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory(), mFileName)));
            startActivityForResult(intent1, CAMERA_WITH_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "未找到系统相机程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a picker over external images; the chosen item's Uri comes back in onActivityResult
     * under PHOTO_PICKED_WITH_DATA.
     */
    protected void selectImageFromGallry() {
        Intent intent = new Intent();
        try {
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有找到照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires mounted external storage because the capture file is written there. It then starts
     * the camera at once, or after permission is granted.
     */
    public void takePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (checkPermission()) {
                doTakePhoto();
            }
        } else {
            Toast.makeText(this, "没有找到内存卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Path of the saved cropped avatar. It stays empty until a crop succeeds, and btn_save uses
     * that to decide whether to upload first.
     */
    private String mUpLoadFileName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored for every request code, so the previous avatar
        // and name stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_WITH_DATA:// 调用相机拍照
                // Rebuilds the capture path from mFileName, which doTakePhoto set before starting
                // the camera.
                File file = new File(Environment.getExternalStorageDirectory(),
                        mFileName);
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // Both crop requests ask for a 1:1 aspect at 120 by 120 pixels, returned inline as
                // the "data" extra that the CAMERA_CROP_DATA branch reads.
                intent.putExtra("outputX", 120);
                intent.putExtra("outputY", 120);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, CAMERA_CROP_DATA);
                break;
            case PHOTO_PICKED_WITH_DATA:// 从相册选取
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    Intent intent1 = new Intent("com.android.camera.action.CROP");
                    intent1.setDataAndType(imageUri, "image/*");
                    intent1.putExtra("crop", "true");
                    intent1.putExtra("aspectX", 1);
                    intent1.putExtra("aspectY", 1);
                    intent1.putExtra("outputX", 120);
                    intent1.putExtra("outputY", 120);
                    intent1.putExtra("return-data", true);
                    startActivityForResult(intent1, CAMERA_CROP_DATA);
                } else {
                    Toast.makeText(this, "未在存储卡中找到这个文件",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case CAMERA_CROP_DATA:// 取得裁剪后的图片
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap photo = bundle.getParcelable("data");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // Any pending Glide load on the view is cleared first so it cannot later
                    // replace the cropped bitmap.
                    Glide.with(this).clear(iv_userPhoto);
                    iv_userPhoto.setImageBitmap(photo);
                    Log.i("appdebug", "avatar = " + photo.getByteCount());
                    // The crop is written as avatar.png in the app's files directory, replacing
                    // any earlier crop, and the returned path marks that an upload is pending.
                    mUpLoadFileName = BitmapUtils.saveBmpToFile(photo, getFilesDir().getAbsolutePath() + "/", "avatar.png");
                }
                break;
            case MODTIFY_NAME:
                // EditUserNameActivity returns the name under "newName". Only the view is updated
                // here; saveUser copies it when the profile is saved.
                String newName = data.getStringExtra("newName");
                tv_userName.setText(newName);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_userPhoto:
                showPickDialog(iv_userPhoto);
                break;
            case R.id.tv_userName:
                Intent intent = new Intent(PersonInfoActivity.this, EditUserNameActivity.class);
                startActivityForResult(intent, MODTIFY_NAME);
                break;
            case R.id.btn_save:
                // Without a cropped avatar the profile is saved at once from the application's
                // login data. Otherwise uploadImage opens the dialog and saves the userData field
                // after the upload.
                if (TextUtils.isEmpty(mUpLoadFileName)) {
                    createLoadingDialog(this, "提交中...");
                    updateAppUser(saveUser(LtAppliction.getInstance().getLoginData()));
                } else {
                    uploadImage();
                }
                break;
            case R.id.tv_rightView:
                // Shown here and closed by the imRegister or imConnect callbacks.
                createLoadingDialog(this, "").show();
                // Registration runs first, then connects, when the login id is non-empty and
                // differs from the stored IM id. Otherwise the stored IM data is used to connect
                // directly. getRyUserData is dereferenced on this line, so it must not be null.
                if (!TextUtils.isEmpty(LtAppliction.getInstance().getLoginData().getId()) && !LtAppliction.getInstance().getRyUserData().getImId().equals(LtAppliction.getInstance().getLoginData().getId())) {
                    imRegister(true);
                } else {
                    imConnect(LtAppliction.getInstance().getRyUserData());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_person_info);
        setTitleContent("我的");
        tv_rightView = findViewById(R.id.tv_rightView);
        tv_rightView.setText("立即咨询");
        tv_rightView.setVisibility(View.VISIBLE);
        iv_userPhoto = findViewById(R.id.iv_userPhoto);
        tv_userName = findViewById(R.id.tv_userName);
        et_card = findViewById(R.id.et_card);
        et_address = findViewById(R.id.et_address);
        et_phone = findViewById(R.id.et_phone);
        btn_save = findViewById(R.id.btn_save);
        tv_rightView.setOnClickListener(this);
        iv_userPhoto.setOnClickListener(this);
        tv_userName.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // Keeps the login data object read here; saveUser and the upload's setHeadImage later
        // change this same object.
        userData = LtAppliction.getInstance().getLoginData();
        // The same photo drawable is shown while loading, on a load error, and when the head image
        // is null.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.photo)
                .error(R.drawable.photo)
                .fallback(R.drawable.photo);
        Glide.with(this).load(userData.getHeadImage()).apply(requestOptions).into(iv_userPhoto);
        String nickName = userData.getNickName();
        // An empty nickname shows only a hint, so saveUser reads an empty name unless a new one is
        // chosen.
        if (TextUtils.isEmpty(nickName)) {
            tv_userName.setHint("设置昵称");
        } else {
            tv_userName.setText(nickName);
        }
        et_phone.setText(userData.getLoginName());
        et_card.setText(userData.getIdCard());
        et_address.setText(userData.getAddress());
    }
}
