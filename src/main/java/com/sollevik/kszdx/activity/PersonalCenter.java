/*
 * Shows the signed-in user's profile screen, with the nickname and avatar, and entry points for
 * changing the avatar, nickname and password, for favourites, the update check, the privacy page
 * and exiting the app. Whether a user is signed in is read from appContext's login info each time,
 * as a non-zero numeric id, and is never cached on the screen. onStart either fills the profile
 * and wires the row listeners through personcenterloginin, or first shows the login prompt through
 * personcentershowlogin. Nickname and password edits go through addDialog, then this class's
 * onClick, then an HTTP call whose success handler rewrites the saved login info.
 */
package com.sollevik.kszdx.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.bean.User;
import com.sollevik.kszdx.common.UpdateManager;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.StringUtil;
import com.sollevik.kszdx.util.UIHelper;
import com.sollevik.kszdx.util.UtanAlertDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

/**
 * @功能描述：个人中心
 */
public class PersonalCenter extends BaseActivity implements DialogInterface.OnClickListener {
	/**
	 * Shared application object holding the stored login info, which every login check and profile
	 * update in this screen reads and writes.
	 */
	public static MyApplication appContext = (MyApplication) MyApplication
			.getContext();
	LinearLayout user_head, user_name, user_pwd, user_collect, aboutme,
			user_check;
	ImageView user_head_img;
	Button personcenter_outapp_btn;
	TextView user_name_tv;
	String username, pwd;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	private AlertDialog dialogAdd;
	private String type;
	private EditText editTextAdd, editTextAdd1;
	private ImageView title_mv;
	/**
	 * Time in milliseconds of the last exit-button press that showed the warning toast. It starts
	 * at 0, so the first press always counts as a first press.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personcenter1);
		user_head_img = (ImageView) findViewById(R.id.user_head_img_id);
		user_head = (LinearLayout) findViewById(R.id.user_head_id);
		user_name = (LinearLayout) findViewById(R.id.user_name_id);
		user_pwd = (LinearLayout) findViewById(R.id.user_pwd_id);
		user_collect = (LinearLayout) findViewById(R.id.user_collect_id);
		aboutme = (LinearLayout) findViewById(R.id.aboutme);
		user_check = (LinearLayout) findViewById(R.id.user_check_id);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		personcenter_outapp_btn = (Button) findViewById(R.id.personcenter_outapp_btn_id);
		user_name_tv = (TextView) findViewById(R.id.user_name_tv_id);
		title_mv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonalCenter.this.finish();
			}
		});
	}

	/**
	 * onStart runs again each time the screen becomes visible, including on return from
	 * LoginActivity or GridviewHeadPic, so the name and avatar are refreshed after those screens
	 * change them.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
			personcenterloginin();
		} else {
			personcentershowlogin();
		}
	}

	/**
	 * Fills the name and avatar only for a signed-in user, but wires the row listeners in every
	 * case. Calling it again replaces the earlier listeners rather than adding more.
	 */
	public void personcenterloginin() {
		if (StringUtil.toInt(appContext.getLoginInfo().getId()) != 0) {
			user_name_tv.setText(appContext.getLoginInfo().username);
			ImageLoader.getInstance().displayImage(
					appContext.getLoginInfo().getFace(), user_head_img);
		}
		user_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login state is checked again at click time, because it can differ from when
				// the listener was attached.
				if (StringUtil
						.toInt(appContext.getLoginInfo().getId()) != 0) {
					Intent intent = new Intent(PersonalCenter.this,
							GridviewHeadPic.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else {
					personcentershowlogin();
				}
			}
		});
		user_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil
						.toInt(appContext.getLoginInfo().getId()) != 0) {
					// The current nickname is passed as the hint, which also makes addDialog build
					// the single-field layout.
					addDialog("修改昵称", user_name_tv.getText().toString());
				} else {
					personcentershowlogin();
				}
			}
		});
		user_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil
						.toInt(appContext.getLoginInfo().getId()) != 0) {
					// This exact hint string selects the two-field password layout in addDialog.
					addDialog("修改密码", "输入旧密码");
				} else {
					personcentershowlogin();
				}
			}
		});
		// Unlike the profile rows, favourites and the update check do not check the login state
		// first.
		user_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalCenter.this,
						MycollectActivity.class);
				intent.putExtra("KEY", "我的收藏");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		user_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appContext.isCheckUp()) {
					UpdateManager.getUpdateManager().checkAppUpdate(
							PersonalCenter.this, true);
				}
			}
		});
		aboutme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalCenter.this,
						WebViewActivity.class);
				intent.putExtra("link",
						"http://agreement.example/app1dxzl36z/index.php/Index/agreement.html");
				intent.putExtra("KEY", "隐私政策");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		personcenter_outapp_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second press within 3000 ms opens the exit dialog. For example, a press at
				// t=10000 with exitTime 0 gives a gap of 10000, which is more than 3000, so it
				// shows the toast and sets exitTime to 10000. A press at t=12000 then gives a gap
				// of 2000 and opens the dialog.
				if ((System.currentTimeMillis() - exitTime) > 3000) {
					Toast.makeText(PersonalCenter.this, "再按一次将离开应用",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					UtanAlertDialog.showExitDialog(PersonalCenter.this,
							appContext);
				}
			}
		});
	}

	/**
	 * Builds and shows an edit dialog. The layout is chosen by the hint, not by the title: only
	 * the hint "输入旧密码" (enter old password) gives the two password fields. The title is kept in
	 * the type field so onClick can tell which change to submit.
	 */
	private Dialog addDialog(String type, String hint) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(type);
		// The type field and the editTextAdd and editTextAdd1 fields are overwritten by every
		// dialog, so they always refer to the most recently shown one.
		this.type = type;
		if (hint.equals("输入旧密码")) {
			LinearLayout linearLayout = new LinearLayout(this);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			android.widget.AbsListView.LayoutParams params1 = new android.widget.AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			editTextAdd = new EditText(this);
			editTextAdd.setSingleLine(true);
			editTextAdd.setFocusable(true);
			editTextAdd.setSelectAllOnFocus(false);
			editTextAdd.setHint(hint);
			// Both password fields are masked with the text-password input variation.
			editTextAdd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			linearLayout.addView(editTextAdd, params1);
			editTextAdd1 = new EditText(this);
			editTextAdd1.setSingleLine(true);
			editTextAdd1.setFocusable(true);
			editTextAdd1.setSelectAllOnFocus(false);
			editTextAdd1.setHint("请输入新密码");
			editTextAdd1.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			linearLayout.addView(editTextAdd1, params1);
			builder.setView(linearLayout);
		} else {
			// In nickname mode only editTextAdd is replaced. editTextAdd1 keeps whatever an
			// earlier password dialog left there, and only the password branch of onClick reads
			// it.
			editTextAdd = new EditText(this);
			editTextAdd.setSingleLine(true);
			editTextAdd.setFocusable(true);
			editTextAdd.setSelectAllOnFocus(false);
			editTextAdd.setHint(hint);
			builder.setView(editTextAdd);
		}
		// Both buttons report to this activity's onClick. The AlertDialog closes itself after
		// either button.
		builder.setPositiveButton("修改", this);
		builder.setNegativeButton("取消", this);
		dialogAdd = builder.show();
		return dialogAdd;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// -1 is DialogInterface.BUTTON_POSITIVE, the "修改" (change) button. A cancel does nothing
		// beyond closing the dialog.
		if (which == -1) {
			if (type.equals("修改昵称")) {
				ChangeUsername(appContext.getLoginInfo().getTelphone() + "",
						editTextAdd.getText().toString());
			}
			if (type.equals("修改密码")) {
				// Arguments are passed in the order old password, phone, new password, matching
				// the ChangeUserpwd signature.
				ChangeUserpwd(editTextAdd.getText().toString(), appContext
						.getLoginInfo().getTelphone()
						+ "", editTextAdd1.getText().toString());
			}
		}
	}

	/**
	 * Sends the nickname change as a GET request keyed by phone number. The new name is stored in
	 * the username field first so the asynchronous success handler can use it.
	 */
	protected void ChangeUsername(String telPhone, final String nickname) {
		username = nickname;
		asyncHttpClient.get(HttpConstants.rename,
				HttpConstants.ChangeNickname(telPhone, nickname),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						ResponseData itemsdata = GsonUtil.fromJson(new String(
								responseBody), ResponseData.class);
						// The result code is compared as the string "200". In both branches the
						// server's own message is shown as a toast.
						if (itemsdata.getResultcode().equals("200")) {
							// A fresh User is built by copying the id, phone, password and face
							// from the stored login info, with only the username replaced, and
							// saved as the new login info.
							User user = new User();
							user.setId(appContext.getLoginInfo().getId());
							user.setTelphone(appContext.getLoginInfo()
									.getTelphone());
							user.setPwd(appContext.getLoginInfo().getPwd());
							user.setFace(appContext.getLoginInfo().getFace());
							user.setUsername(username);
							appContext.saveLoginInfo(user);
							// The label is read back from the saved login info rather than from
							// the entered text.
							user_name_tv.setText(appContext.getLoginInfo()
									.getUsername());
							Toast.makeText(PersonalCenter.this,
									itemsdata.getResultmsg(), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(PersonalCenter.this,
									itemsdata.getResultmsg(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A network or HTTP failure leaves the stored login info unchanged and
						// shows "提交数据失败" (submitting data failed).
						Toast.makeText(PersonalCenter.this, "提交数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Sends the password change as a POST request. The new password is kept in the pwd field so
	 * that, on a "200" result, it replaces the stored password while every other stored field is
	 * copied unchanged.
	 */
	protected void ChangeUserpwd(String oldPassword, String telPhone,
			final String newPassword) {
		pwd = newPassword;
		asyncHttpClient.post(HttpConstants.ChangePassword,
				HttpConstants.ChangePassword(oldPassword, telPhone, newPassword),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						ResponseData itemsdata = GsonUtil.fromJson(new String(
								responseBody), ResponseData.class);
						if (itemsdata.getResultcode().equals("200")) {
							User user = new User();
							user.setId(appContext.getLoginInfo().getId());
							user.setTelphone(appContext.getLoginInfo()
									.getTelphone());
							user.setPwd(pwd);
							user.setFace(appContext.getLoginInfo().getFace());
							user.setUsername(appContext.getLoginInfo()
									.getUsername());
							appContext.saveLoginInfo(user);
							Toast.makeText(PersonalCenter.this,
									itemsdata.getResultmsg(), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(PersonalCenter.this,
									itemsdata.getResultmsg(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(PersonalCenter.this, "提交数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Shows the login prompt dialog, which cannot be dismissed by touching outside it. Its buttons
	 * are looked up through UIHelper.CustomView after the dialog has been shown.
	 */
	public void personcentershowlogin() {
		final AlertDialog dialog = UIHelper.myBuilder(this).show();
		dialog.setCanceledOnTouchOutside(false);
		((Button) UIHelper.CustomView.findViewById(R.id.ortherbtnemil))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PersonalCenter.this,
								LoginActivity.class);
						// Request code 1 matches the one used for the avatar screen. On return,
						// onStart refreshes the profile.
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						dialog.dismiss();
					}
				});
		((Button) UIHelper.CustomView.findViewById(R.id.ortherbtnweb))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The other button and the close icon skip login. personcenterloginin then
						// only wires the row listeners, since the login check inside it fails, and
						// each row click shows this prompt again.
						personcenterloginin();
						dialog.dismiss();
					}
				});
		((ImageButton) UIHelper.CustomView
				.findViewById(R.id.customviewtvimgCancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						personcenterloginin();
						dialog.dismiss();
					}
				});
	}
}
