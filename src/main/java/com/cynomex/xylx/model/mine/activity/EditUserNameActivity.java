/*
 * Lets the user edit their nickname and returns it to the caller. onCreate fills the field from
 * the login data held by the application, and tapping the right title view sends the text back
 * under "newName" with RESULT_OK and closes the screen. Nothing is saved here; the calling
 * activity must handle the result.
 */
package com.cynomex.xylx.model.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynomex.xylx.LtAppliction;
import com.cynomex.xylx.R;
import com.cynomex.xylx.base.BaseContentActivity;
import com.cynomex.xylx.model.home.bean.UserData;
import com.cynomex.xylx.utils.StrUtil;
import com.cynomex.xylx.utils.ToastUtil;

public class EditUserNameActivity extends BaseContentActivity implements View.OnClickListener {
    private EditText tv_userName;
    private TextView tv_rightView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_edit_username);
        tv_userName = findViewById(R.id.tv_userName);
        tv_rightView = findViewById(R.id.tv_rightView);
        UserData userData = LtAppliction.getInstance().getLoginData();
        String nickName = userData.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            // A nickname containing literal backslash-u sequences is converted with
            // StrUtil.unicode2String before display; any other nickname is shown as stored.
            if (nickName.contains("\\u")) {
                tv_userName.setText(StrUtil.unicode2String(nickName));
            }else {
                tv_userName.setText(nickName);
            }

        }
        tv_rightView.setText("继续编辑");
        // Clearing all four compound drawables leaves the right view as a plain text button
        // labelled "continue editing".
        tv_rightView.setCompoundDrawables(null, null, null, null);
        tv_rightView.setOnClickListener(this);
        tv_rightView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rightView:
                String newName = tv_userName.getText().toString();
                // An empty field keeps the screen open with a prompt. Text made only of spaces is
                // not empty and is returned.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtil.showShort(this, "请输入您的新昵称");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("newName", newName));
                this.finish();
                break;
        }
    }
}
