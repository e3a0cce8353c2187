/*
 * Counts down on a verification-code button, showing the remaining seconds and blocking clicks
 * until the end. It then restores the button's label, click state and blue text color.
 */
package com.meldelio.sdk.common.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.meldelio.sdk.R;

public class CountDownTimerUtil extends CountDownTimer {

    private Button mButton;

    /**
     * @param mButton           需要处理的按钮
     * @param millisInFuture    倒计时的总时长 （毫秒）
     * @param countDownInterval 每次递减的时间 （毫秒）
     */
    public CountDownTimerUtil(Button mButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = mButton;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false); //设置不可点击
        // Integer division drops the fraction, so 59999 ms left shows "59秒".
        mButton.setText(millisUntilFinished / 1000 + "秒");  //设置倒计时时间
        mButton.setTextColor(Color.LTGRAY);
    }

    @Override
    public void onFinish() {
        // Restores the label, clickability and text color that onTick changed.
        mButton.setText("获取验证码");
        mButton.setClickable(true);//重新获得点击
        mButton.setTextColor(mButton.getResources().getColor(R.color.font_login_text_blue));
    }
}
