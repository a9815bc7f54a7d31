/*
 * Robolectric tests of smaller screens: the ViewFlipper guide, the feedback form, the picture-code
 * form and the test page. Only the feedback test needs the local backend, whose recorded feedback
 * list it reads back.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void flipperGuideFlingsBothWaysAndItsButtonOpensTheHomePage() {
		ViewFlipperActivity a = Robolectric.buildActivity(ViewFlipperActivity.class).setup().get();
		ViewFlipper pages = a.findViewById(R.id.vf_activity);
		// A right-to-left fling (x 400 to 100) shows the next page, and the reverse fling returns
		// to the first.
		StartTest.fling(a::dispatchTouchEvent, 400, 100);
		assertEquals(1, pages.getDisplayedChild());
		StartTest.fling(a::dispatchTouchEvent, 100, 400);
		assertEquals(0, pages.getDisplayedChild());
		a.findViewById(R.id.tvInNew).performClick();
		// The default true would come back here if the button had not stored the flag.
		assertEquals(false, a.preferences.getBoolean("isFirst", true));
		assertEquals(VedioMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Waits until the screen finishes, so the caller's toast check sees the reply to this
	 * submission and not an older one.
	 */
	FeedBack feedback(String text) {
		FeedBack f = Robolectric.buildActivity(FeedBack.class).setup().get();
		f.feedback_edt.setText(text);
		f.feedback_btn.performClick();
		Backend.waitFor(f::isFinishing);
		return f;
	}

	@Test
	public void feedbackReachesTheServerAndTheScreenCloses() {
		Backend.start();
		feedback("视频打不开");
		assertTrue(Backend.SERVER.feedback.contains("视频打不开"));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The expected text is the message the backend returns for empty feedback.
		feedback("");
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void picCodeButtonFollowsThePhoneFieldAndBackCloses() {
		RegisterPicCodeActivity a = Robolectric.buildActivity(RegisterPicCodeActivity.class).setup().get();
		// An 11-digit number changes the button label to 确定, and clearing the field changes it
		// back.
		a.registerpiccodeTelphoneEditId.setText("13800007001");
		assertEquals("确定", a.getCodepicBtnId.getText().toString());
		a.registerpiccodeTelphoneEditId.setText("");
		assertEquals("获取验证码", a.getCodepicBtnId.getText().toString());
		a.findViewById(R.id.title_mv).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void testPageOpensOnItsEmptyView() {
		Activity a = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The layout's root view holds no children.
		assertEquals(0, ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
	}
}
