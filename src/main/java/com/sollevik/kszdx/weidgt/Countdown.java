/*
 * Turns a button into a countdown while a verification code is pending: each tick disables it and
 * shows the seconds left, and finishing re-enables it and restores its label.
 */
package com.sollevik.kszdx.weidgt;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时
 */
public class Countdown extends CountDownTimer {
	private Button button;

	public Countdown(Button button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division drops the remainder, so 5400 ms left shows 5.
		button.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("获取验证码");
	}
}
