/*
 * Shows a launch screen that swaps to an advert panel partway through a five-second countdown, and
 * on Android 6.0 and later checks location readiness at start-up. The activity leaves only when
 * the user taps the launch button, which opens MainActivity and finishes this one. The location
 * check has two routes. If the GPS provider is off, the user is sent to the system location
 * settings, and on return from there onActivityResult asks for fine location permission. If GPS is
 * on, permission is requested directly when it is not yet granted.
 */
package com.cynomex.xylx.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cynomex.xylx.MainActivity;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseFullActivity;

public class LaunchActivity extends BaseFullActivity{

    /**
     * Request code passed with the fine location permission request from both permission dialogs.
     */
    private static final int LOCATION_CODE = 1;
    private LocationManager lm;
    private ImageView launchPage;
    private RelativeLayout advertPage;
    private Button btn_lunch;
    private CountDownTimer timer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1315 is the code quanxian uses to open the location settings screen, so this dialog
        // follows the return from there, whether or not the user turned location on.
        if (requestCode ==1315) {
            new AlertDialog.Builder(this).setMessage("为了保证应用正常运行，需要获取位置信息的权限！").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(LaunchActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_CODE);
                }
            }).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);
        // Runs before the views are looked up; it only builds dialogs and reads the location
        // service, so it does not depend on them.
        quanxian();
        launchPage = findViewById(R.id.launchPage);
        advertPage = findViewById(R.id.advertPage);
        btn_lunch = findViewById(R.id.btn_lunch);
        btn_lunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LaunchActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Ticks come about once a second from about 5000 ms remaining: roughly 5000, 4000, 3000,
        // 2000 and 1000. The ~2000 ms tick is the first at or under 2500, so the advert appears
        // about three seconds in, and later ticks repeat the same visibility settings. onFinish
        // does nothing, so the screen stays until the button is tapped.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 2500) {
                    launchPage.setVisibility(View.GONE);
                    advertPage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void quanxian() {
        // 如果系统版本是Android6.0(API level 23)以上的，需要在这里添加，权限请求的代码
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked; network location being on does not count.
            boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (ok) {

                int i = ContextCompat.checkSelfPermission(LaunchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                // When permission is already granted, nothing is shown.
                if (i != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(this).setMessage("为了保证应用正常运行，需要获取位置信息的权限！").setPositiveButton("允许",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivityCompat.requestPermissions(LaunchActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_CODE);
                                }
                            }).show();
                }
            } else {
                new AlertDialog.Builder(this).setMessage("为了保证应用正常运行，需要打开系统位置信息开关！").setPositiveButton("允许",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 1315);
                            }
                        }).show();
            }
        }
    }
}
