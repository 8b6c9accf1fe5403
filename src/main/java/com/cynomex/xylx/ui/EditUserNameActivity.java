/*
 * Edits the nickname: fills the field from the login data, turns the title bar's right-hand text
 * into a button without icons, and on tap returns the entered name to the caller as the "newName"
 * extra with RESULT_OK. An empty entry shows a toast and keeps the screen open; the login data
 * itself is not changed here.
 */
package com.cynomex.xylx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.Utils.ToastUtil;
import com.cynomex.xylx.base.BaseActivity;
import com.cynomex.xylx.bean.UserData;

public class EditUserNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText tv_userName;
    private TextView tv_rightView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightView:
                String nickName=tv_userName.getText().toString();
                if(TextUtils.isEmpty(nickName)){
                    ToastUtil.showShort(this,"请输入您的新昵称");
                    return;
                }
                  setResult(RESULT_OK,new Intent().putExtra("newName",nickName));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_edit_username);
        setTitleContent("更改名字");
        tv_userName = (EditText) findViewById(R.id.tv_userName);
        tv_rightView = (TextView) findViewById(R.id.tv_rightView);
        UserData userData = LtAppliction.getInstance().getLoginData();
        // Requires login data to be present; a null nickname leaves the field empty.
        tv_userName.setText(userData.getNickName());
        tv_rightView.setText("继续编辑");
        // Clears every compound drawable so only the text shows.
        tv_rightView.setCompoundDrawables(null, null, null, null);
        tv_rightView.setOnClickListener(EditUserNameActivity.this);
        tv_rightView.setVisibility(View.VISIBLE);
    }
}
