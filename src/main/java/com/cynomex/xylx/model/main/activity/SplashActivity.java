/*
 * Splash screen. On Android 6.0 and later, it checks the GPS provider and the location permission
 * right after the layout is set. It swaps the launch image for an advert panel during a two-second
 * countdown, and it leaves through a button that picks the next screen. If GPS is off, the user is
 * sent to the system location settings and, on return, asked to grant location, storage and camera
 * permissions. The launch button reads the "userData" object that RegisterActivity saves: if none
 * is found it opens LaunchActivity, otherwise MainActivity, and the splash finishes either way.
 */
package com.cynomex.xylx.model.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseBindActivity;
import com.cynomex.xylx.model.home.bean.UserRegisterBean;
import com.cynomex.xylx.utils.SPUtils;

public class SplashActivity extends BaseBindActivity {

    private ImageView launchPage;
    private RelativeLayout advertPage;
    private Button btn_lunch;
    private LocationManager lm;//位置服务
    private static final int LOCATION_CODE = 1;
    /**
     * Reloaded from SPUtils on each launch-button tap rather than once at startup.
     */
    private UserRegisterBean.RspBodyBean data;

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        launchPage = (ImageView) findViewById(R.id.launchPage);
        advertPage = (RelativeLayout) findViewById(R.id.advertPage);
        btn_lunch = (Button) findViewById(R.id.btn_lunch);
    }

    @Override
    protected void initClick() {
         btn_lunch.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // A null result means no registration body was stored, so the user goes to
                 // LaunchActivity. A stored body skips straight to MainActivity.
                 data = (UserRegisterBean.RspBodyBean) SPUtils.getObject(getApplicationContext(),"userData");
                 if (data ==null ){
                     startActivity(new Intent(SplashActivity.this, LaunchActivity.class));
                     finish();
                 }else {
                     startActivity(new Intent(SplashActivity.this, MainActivity.class));
                     finish();
                 }

             }
         });
    }

    @Override
    protected void initData() {
        /**
         * 持续 2秒
         */
        CountDownTimer mCountDownTimer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long l) {
                if (l <= 2500) {
                    // Setting the same visibility on later ticks changes nothing once the advert
                    // panel is showing.
                    launchPage.setVisibility(View.GONE);
                    advertPage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_splash);
        // Permission handling starts as soon as the content view is set, before the user can
        // interact.
        quanxian();
    }

    //设置定位权限
    public void quanxian() {
        // Below API 23 there are no runtime permissions, so nothing is checked or requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断安卓版本
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // The GPS provider's state picks the path: if it is enabled the permission dialog is
            // shown, and if it is disabled the settings dialog is shown.
            boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (ok) {//开了定位服务
                // If fine location is already granted, no dialog appears, even though the request
                // below would also ask for storage and camera.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {//没有权限，申请权限。
                    // The dialog has only a positive button, so dismissing it skips the permission
                    // request entirely.
                    new AlertDialog.Builder(this)
                            .setMessage("为了保证应用正常运行，需要获取位置信息的权限！")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //请求获取位置权限
                                    ActivityCompat.requestPermissions(SplashActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,//定位
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,//读写
                                                    Manifest.permission.CAMERA//摄像头
                                            },//请求的权限
                                            LOCATION_CODE);//请求码
                                }
                            }).show();
                }
            } else {//没开定位服务
                new AlertDialog.Builder(this)
                        .setMessage("为了保证应用正常运行，需要打开系统位置信息开关！")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //跳转到系统设置信息界面
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // 1315 is the request code that onActivityResult checks to
                                // recognise the return from the location settings screen.
                                startActivityForResult(intent, 1315);
                            }
                        }).show();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permission dialog is shown on return whatever resultCode is, without re-checking GPS
        // or the current grants.
        if (requestCode == 1315) {
            new AlertDialog.Builder(this)
                    .setMessage("为了保证应用正常运行，需要获取位置信息的权限！")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //请求获取位置权限
                            ActivityCompat.requestPermissions(SplashActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,//定位
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写
                                            Manifest.permission.READ_EXTERNAL_STORAGE,//读写
                                            Manifest.permission.CAMERA//摄像头
                                    },//请求的权限
                                    LOCATION_CODE);//请求码
                        }
                    }).show();
        }
    }

}
