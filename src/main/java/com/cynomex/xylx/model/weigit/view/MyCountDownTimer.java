/*
 * Runs a countdown on a button. Each tick disables the button and shows the whole seconds left;
 * finishing restores the label captured at construction and re-enables it.
 */
package com.cynomex.xylx.model.weigit.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束或取消后恢复
 */
public class MyCountDownTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public MyCountDownTimer(Button button, long millisInFuture, long countDownInterval, boolean unused) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 4,900 ms left shows "4s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }

    public void timerCancle() {
        cancel();
        // cancel() does not call onFinish, so it is called here to restore the button at once.
        onFinish();
    }
}
