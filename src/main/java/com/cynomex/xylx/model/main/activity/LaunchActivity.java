/*
 * Entry screen that offers login, registration or skipping straight to the main page, and prompts
 * for location access on API 23 and up. Setting the content view triggers getPermission. If GPS is
 * on, it asks for the fine-location permission; if GPS is off, it sends the user to the system
 * location settings. Returning from those settings under request 1315 makes onActivityResult ask
 * for the permission. Each button starts its target page and finishes this one.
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseBindActivity;

public class LaunchActivity extends BaseBindActivity implements View.OnClickListener {

    private Button buttonLogin;
    private Button buttonRegister;
    private TextView textSkip;
    /**
     * 定位权限请求码
     */
    private static final int LOCATION_CODE = 1;

    /**
     * Assigned only inside getPermission on API 23 and above, so it stays null on older devices.
     */
    private LocationManager lm;

    @Override
    protected void initView() {
        // initClick attaches listeners to these three fields, so it relies on initView having
        // looked them up first.
        textSkip = (TextView) findViewById(R.id.text_skip);
        buttonLogin = (Button) findViewById(R.id.button_login);
        buttonRegister = (Button) findViewById(R.id.button_register);

    }

    @Override
    protected void initClick() {
        textSkip.setOnClickListener(this);
        buttonLogin.setOnClickListener(this);
        buttonRegister.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void setContentView() {
        // getPermission runs right after the layout is set, so the location prompt appears as the
        // launch screen first shows.
        setContentView(R.layout.activity_launcher);
        getPermission();
    }

    @Override
    public void onClick(View view) {
        // Every branch finishes this activity after starting its target, so Back from the next
        // page does not return here.
        switch (view.getId()) {
            case R.id.button_login:
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.button_register:
                startActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.text_skip:
                startActivity(MainActivity.class);
                finish();
                break;
        }
    }

    /**
     * 在android6.0以下的手机中，定位相关权限可以直接获取。
     * 在android6.0及以上的手机中，需要动态去获取相关定位权限
     */
    public void getPermission() {
        // On older versions nothing below runs and no dialog is shown.
        if (Build.VERSION.SDK_INT >= 23) {
            //通过LocationManager这个类提供的方法，判断手机定位相关功能是否打开
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so a device with only network location enabled
            // still takes the settings branch.
            boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            //手机系统Gps定位功能打开
            if (ok) {
                // If the permission is already granted, no dialog appears. Otherwise the dialog
                // offers only a positive button, and the system request is made only when the user
                // taps it.
                if (ContextCompat.checkSelfPermission(LaunchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    //Gps定位权限没有取得
                    new AlertDialog.Builder(LaunchActivity.this)
                            .setMessage("为了保证应用正常运行，需要获取位置信息的权限！")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // LOCATION_CODE tags the request so that a permission result
                                    // can be matched to it.
                                    ActivityCompat.requestPermissions(LaunchActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_CODE);
                                }
                            }).show();
                }
            }
            //手机系统Gps定位功能没有打开
            else {
                new AlertDialog.Builder(LaunchActivity.this)
                        .setMessage("为了保证应用正常运行，需要打开系统位置信息开关！")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // ACTION_LOCATION_SOURCE_SETTINGS opens the system location
                                // settings screen. When the user comes back, the result arrives in
                                // onActivityResult under request code 1315.
                                Intent set = new Intent();
                                set.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(set, 1315);
                            }
                        }).show();

            }
        }
    }


    //在开启Gps定位选项页面时，做下一步处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //开启Gps定位选项页面
        if (requestCode == 1315) {
            //开启Gps定位权限
            new AlertDialog.Builder(LaunchActivity.this)
                    .setMessage("为了保证应用正常运行，需要获取位置信息的权限！")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The permission dialog is shown on any return from settings, whatever
                            // the resultCode is, whether or not GPS was switched on, and whether
                            // or not the permission is already held.
                            ActivityCompat.requestPermissions(LaunchActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_CODE);
                        }
                    }).show();
        }
    }
}
