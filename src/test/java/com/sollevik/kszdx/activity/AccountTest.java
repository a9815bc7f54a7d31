/*
 * Drives the register, login, find-password and reset-password screens against the local
 * ClinicServer that Backend starts. The helpers type into fields, click, and wait until a given
 * toast appears, so each step sees the server's answer before the next one runs. Verification
 * codes are never read off the screen; tests take them from the server's sms record for the phone.
 * Each test uses its own phone numbers, so accounts made by one test cannot clash with another's.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		// Must run before HttpConstants is first read, so that the app's requests go to the local
		// server's address.
		Backend.start();
	}

	/**
	 * setup() takes the activity through create, start and resume; intent may be null.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view, then waits until the latest toast is the given text. */
	static void expect(Activity a, int id, String toast) {
		expect(a.findViewById(id), toast);
	}

	/**
	 * Resetting first keeps an earlier toast with the same text from ending the wait; waitFor runs
	 * the main looper so HTTP replies reach the activity, and fails after 10 s.
	 */
	static void expect(View v, String toast) {
		ShadowToast.reset();
		v.performClick();
		Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Register screen with phone typed, the code asked for and typed in from the SMS: the answer never fills it in. */
	static RegisterActivity withCode(String phone) {
		RegisterActivity r = open(RegisterActivity.class, null);
		type(r, R.id.register_telphone_edit_id, phone);
		expect(r, R.id.getCode_Btn_id, "获取验证码成功：");
		assertEquals("", text(r, R.id.register_code_edit_id));
		// Read only after the success toast, once the server has answered the code request.
		type(r, R.id.register_code_edit_id, Backend.SERVER.sms(phone));
		return r;
	}

	static void fill(Activity r, String name, String pwd, String sure) {
		type(r, R.id.register_username_edit_id, name);
		type(r, R.id.register_pwd_edit_id, pwd);
		type(r, R.id.register_sure_pwd_edit_id, sure);
	}

	static void register(String phone, String pwd) {
		RegisterActivity r = withCode(phone);
		// substring(7) keeps the last four digits of an 11-digit number, e.g. "13800041003" gives
		// "用户1003".
		fill(r, "用户" + phone.substring(7), pwd, pwd);
		expect(r, R.id.register_success_btn_id, "注册成功：");
		assertTrue(r.isFinishing());
	}

	static LoginActivity logIn(String phone, String pwd, String toast) {
		LoginActivity l = open(LoginActivity.class, null);
		type(l, R.id.login_telphone_edit_id, phone);
		type(l, R.id.user_pwd_edit_id, pwd);
		expect(l, R.id.login_sumbit_btn_id, toast);
		return l;
	}

	@Test
	public void registerThenLogIn() {
		RegisterActivity r = withCode("13800041001");
		// The first activity the register screen started is the privacy-policy web page, which the
		// next line opens to check its title.
		Intent privacy = shadowOf(r).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
		assertEquals("隐私政策", text(open(WebViewActivity.class, privacy), R.id.title_tv_center));
		Button codeBtn = r.findViewById(R.id.getCode_Btn_id);
		// The code request started the countdown, which disables the button and shows the seconds
		// remaining.
		assertFalse(codeBtn.isEnabled());
		assertTrue(codeBtn.getText().toString().endsWith("秒后重发"));
		assertEquals(4, text(r, R.id.register_code_edit_id).length());
		fill(r, "四号", "pw4001", "pw4001");
		// Chooses female; the logged-in user's sex is checked as 女 below.
		r.findViewById(R.id.femaleiv).performClick();
		expect(r, R.id.register_success_btn_id, "注册成功：");
		assertTrue(r.isFinishing());

		LoginActivity l = logIn("13800041001", "pw4001", "登录成功：");
		assertTrue(l.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
		User u = MyApplication.getInstance().getLoginInfo();
		// parseInt fails the test on a non-numeric id, and 0 is refused as an id.
		assertNotEquals(0, Integer.parseInt(u.getId()));
		assertEquals("四号", u.getUsername());
		assertTrue(u.getFace().endsWith("img/head1.png"));
		assertEquals("13800041001", u.getTelphone());
		assertNull(u.getPwd());
		assertEquals("女", u.getSex());
	}

	@Test
	public void registerRefusesBadInput() {
		RegisterActivity r = open(RegisterActivity.class, null);
		// Ten digits: refused with a message, and the button stays enabled because no countdown
		// started.
		type(r, R.id.register_telphone_edit_id, "1290004100");
		expect(r, R.id.getCode_Btn_id, "不是电话号码");
		assertTrue(r.findViewById(R.id.getCode_Btn_id).isEnabled());

		r = withCode("13800041002");
		fill(r, "n", "", "");
		expect(r, R.id.register_success_btn_id, "以上内容不能为空");
		fill(r, "n", "a1", "a2");
		expect(r, R.id.register_success_btn_id, "密码与确认密码不一致");
		fill(r, "n", "a1", "a1");
		String code = text(r, R.id.register_code_edit_id);
		// Picks a code that always differs from the real one.
		type(r, R.id.register_code_edit_id, code.equals("0000") ? "0001" : "0000");
		expect(r, R.id.register_success_btn_id, "验证码错误");
		assertFalse(r.isFinishing());

		type(r, R.id.register_code_edit_id, code);
		expect(r, R.id.register_success_btn_id, "注册成功：");
		// A code request for a number that is now registered is refused and fills nothing.
		r = open(RegisterActivity.class, null);
		type(r, R.id.register_telphone_edit_id, "13800041002");
		expect(r, R.id.getCode_Btn_id, "该手机号已注册");
		assertEquals("", text(r, R.id.register_code_edit_id));
	}

	@Test
	public void loginRefusesBadInputAndLinksOn() {
		register("13800041003", "pw4003");
		// A ten-digit number is refused even with the right password.
		LoginActivity l = logIn("1380004100", "pw4003", "不合法的电话号码");
		type(l, R.id.login_telphone_edit_id, "13800041003");
		type(l, R.id.user_pwd_edit_id, "");
		expect(l, R.id.login_sumbit_btn_id, "密码不能提交空值");
		type(l, R.id.user_pwd_edit_id, "wrong");
		expect(l, R.id.login_sumbit_btn_id, "密码错误");
		assertFalse(l.isFinishing());

		TextView pwd = l.findViewById(R.id.user_pwd_edit_id);
		// Records the starting state, so the test checks that a click flips the masking and that a
		// second click leaves it masked.
		boolean hidden = pwd.getTransformationMethod() instanceof PasswordTransformationMethod;
		l.findViewById(R.id.pwd_eye_show_btn_id).performClick();
		assertNotEquals(hidden, pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		l.findViewById(R.id.pwd_eye_show_btn_id).performClick();
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

		l.findViewById(R.id.register_tv_id).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
		l.findViewById(R.id.forget_pwd_tv_id).performClick();
		assertEquals(FindPwdActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
	}

	static FindPwdActivity findPwd(String phone) {
		FindPwdActivity f = open(FindPwdActivity.class, null);
		type(f, R.id.find_telphone_edit_id, phone);
		return f;
	}

	@Test
	public void findAndResetPassword() {
		register("13800041004", "old4004");
		FindPwdActivity f = findPwd("13800041004");
		expect(f, R.id.getCode_Btn_id, "验证码已发送");
		assertEquals("", text(f, R.id.find_code_edit_id));
		type(f, R.id.find_code_edit_id, Backend.SERVER.sms("13800041004"));
		expect(f, R.id.findpwd_success_btn_id, "验证成功");
		assertTrue(f.isFinishing());
		MyApplication app = MyApplication.getInstance();
		// A verified find-password step saves the phone and the code as app properties.
		assertEquals("13800041004", app.getProperty("telphone"));
		assertEquals(text(f, R.id.find_code_edit_id), app.getProperty("code"));

		// The reset screen is opened with the intent that the find screen started.
		ResetPwdActivity r = open(ResetPwdActivity.class, shadowOf(f).getNextStartedActivity());
		type(r, R.id.resetpwd_new_pwd_edit_id, "new4004");
		expect(r, R.id.resetpwd_sumbit_btn_id, "密码重置成功");
		assertTrue(r.isFinishing());
		assertTrue(logIn("13800041004", "new4004", "登录成功：").isFinishing());
		logIn("13800041004", "old4004", "密码错误");
	}

	@Test
	public void findPasswordRefusesBadInput() {
		FindPwdActivity f = findPwd("13800041005");
		// An unregistered number gets no code.
		expect(f, R.id.getCode_Btn_id, "该手机号未注册");
		assertEquals("", text(f, R.id.find_code_edit_id));

		register("13800041005", "pw4005");
		// The same open screen can request a code once the number is registered.
		expect(f, R.id.getCode_Btn_id, "验证码已发送");
		String code = Backend.SERVER.sms("13800041005");
		type(f, R.id.find_code_edit_id, code.equals("0000") ? "0001" : "0000");
		expect(f, R.id.findpwd_success_btn_id, "验证码错误");
		assertFalse(f.isFinishing());

		// With no intent and an empty password field, the reset is refused and the screen stays
		// open.
		ResetPwdActivity r = open(ResetPwdActivity.class, null);
		expect(r, R.id.resetpwd_sumbit_btn_id, "密码不能为空");
		assertFalse(r.isFinishing());
	}
}
