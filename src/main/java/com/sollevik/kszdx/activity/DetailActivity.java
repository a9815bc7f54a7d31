/*
 * Shows one article in a WebView and lets the user comment on it, praise it, bookmark it in a
 * saved list and share it. The page comes from the launch intent's extras: "url" takes priority
 * over "link", and otherwise the address is built from HttpConstants.ArticleDetail, the "id" extra
 * and the "KEY" type. init() must run first. It binds the views and registers this activity as
 * listener for the four LikeButtons. Its call to setWebStyle() fills the intent field and the
 * static id, which share(), the praise storage key and comment posting all read later. The praise
 * and bookmark state live in appContext storage, under a per-article key and under "collect", and
 * are read back when the screen opens.
 */
package com.sollevik.kszdx.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.MyCollect;
import com.sollevik.kszdx.bean.MycollectList;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.util.SharedUtil;
import com.sollevik.kszdx.util.StringUtil;
import com.sollevik.kszdx.util.UIHelper;
import com.sollevik.kszdx.weidgt.BiuEditText;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

import org.apache.http.Header;

@SuppressLint("SetJavaScriptEnabled")
public class DetailActivity extends BaseActivity implements OnClickListener,
		OnLikeListener {
	RelativeLayout title1;
	WebView wb_content;
	private android.app.ProgressDialog m_pDialog;
	private MyApplication appContext;
	private TextView title_tv;
	private ImageView title_mv;
	TextView tvnet;
	/**
	 * Base address for the default page; the article id, "&type=" and the KEY extra are appended
	 * to it, e.g. id "42" and KEY "news" give address + "42&type=news".
	 */
	String address = HttpConstants.ArticleDetail;
	Intent intent;
	TextView show_type_shared;
	LikeButton comment_page, praise_page, collect_page, share_page;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	/**
	 * Static, so it is shared by every instance of this activity; each call to setWebStyle()
	 * overwrites it with the current intent's "id" extra.
	 */
	static String id;
	InputMethodManager imm;
	BiuEditText comment_write__edittext_bg;
	RelativeLayout comment_write_bg;
	ImageView submit_comment;
	/**
	 * Whether the comment input box is currently visible; comment() flips it on each tap.
	 */
	boolean comflag;
	MycollectList mycolst;
	MyCollect mycol;
	/**
	 * Set by init() only when the saved list already contains this article's id and type.
	 */
	boolean collectflag = false;
	TextView netid;
	private long exitTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		init();
	}

	/**
	 * The comment button is a LikeButton, so both liked() and unLiked() end up here and each tap
	 * toggles the box. A login id that converts to 0 is treated as not signed in, and the login
	 * prompt is shown instead.
	 */
	public void comment() {
		if (StringUtil.toInt(appContext.getLoginInfo().getId()) == 0) {
			this.personcentershowlogin();
		} else {
			if (comflag) {
				comflag = false;
				this.comment_write_bg.setVisibility(View.GONE);
			} else {
				comflag = true;
				this.comment_write_bg.setVisibility(View.VISIBLE);
			}
		}
	}

	public void share() {
		// intent is only set by setWebStyle(), so sharing does nothing until the page has been set
		// up. The branch order matches the load order in setWebStyle(). The "url" message holds
		// only the fixed text plus the address, while the other two prefix it with title-desc.
		if (intent != null) {
			StringBuilder stringshared = new StringBuilder();
			if (this.getIntent().getExtras().getString("url") != null) {
				stringshared = stringshared.append("...小伙伴们赶紧来看看吧.."
						+ this.getIntent().getExtras().getString("url"));
				SharedUtil.showShare(DetailActivity.this,
						stringshared.toString(),
						intent.getStringExtra("photo"), false, null, false,
						this.getIntent().getExtras().getString("url"));
			} else if (this.getIntent().getExtras().getString("link") != null) {
				stringshared = stringshared
						.append(intent.getStringExtra("title"))
						.append("-")
						.append(intent.getStringExtra("desc"))
						.append("...小伙伴们赶紧来看看吧.."
								+ this.getIntent().getExtras().getString("link"));
				SharedUtil.showShare(DetailActivity.this,
						stringshared.toString(),
						intent.getStringExtra("photo"), false, null, false,
						this.getIntent().getExtras().getString("link"));
			} else {
				stringshared = stringshared
						.append(intent.getStringExtra("title"))
						.append("-")
						.append(intent.getStringExtra("desc"))
						.append("...小伙伴们赶紧来看看吧.."
								+ address
								+ id
								+ "&type="
								+ intent.getStringExtra("KEY"));
				SharedUtil.showShare(DetailActivity.this,
						stringshared.toString(),
						intent.getStringExtra("photo"), false, null, false,
						address + id + "&type="
								+ intent.getStringExtra("KEY"));
			}
		}
	}

	/**
	 * Dispatches by view id because one listener serves all four buttons; each tap that turns a
	 * button on arrives here.
	 */
	@Override
	public void liked(LikeButton likeButton) {
		if (likeButton.getId() == R.id.comment_page) {
			this.comment();
		}
		if (likeButton.getId() == R.id.praise_page) {
			// Stores a marker whose key and value are both KEY + id + "praise", e.g.
			// "news42praise". Only its presence matters: init() checks it with isReadDataCache and
			// unLiked() deletes it.
			appContext.saveObject(this.getIntent().getExtras().getString("KEY")
					+ id + "praise",
					this.getIntent().getExtras().getString("KEY") + id
							+ "praise");
			Toast.makeText(DetailActivity.this, "点赞成功", Toast.LENGTH_SHORT)
					.show();
		}
		if (likeButton.getId() == R.id.collect_page) {
			// The bookmark record is built from the intent extras, so its id and type are the ones
			// init() and unLiked() later compare against.
			mycol.setId(this.getIntent().getExtras().getString("id"));
			mycol.setImg(this.getIntent().getExtras().getString("photo"));
			mycol.setTitle(this.getIntent().getExtras().getString("title"));
			mycol.setContent(this.getIntent().getExtras().getString("desc"));
			mycol.setType(this.getIntent().getExtras().getString("KEY"));
			mycolst.setMyCollect(mycol);
			appContext.saveObject(mycolst, "collect");
			Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
		}
		if (likeButton.getId() == R.id.share_page) {
			this.share();
		}
	}

	/**
	 * Mirror of liked(): comment and share act the same either way, while praise and bookmark undo
	 * what liked() stored.
	 */
	@Override
	public void unLiked(LikeButton likeButton) {
		if (likeButton.getId() == R.id.comment_page) {
			this.comment();
		}
		if (likeButton.getId() == R.id.praise_page) {
			appContext.deleteFile(this.getIntent().getExtras().getString("KEY")
					+ id + "praise");
			Toast.makeText(DetailActivity.this, "取消点赞", Toast.LENGTH_SHORT)
					.show();
		}
		if (likeButton.getId() == R.id.collect_page) {
			// Reloads the stored list rather than using the in-memory one, so the removal acts on
			// what is saved.
			this.mycolst = (MycollectList) appContext.readObject("collect");
			for (int i = 0; i < mycolst.getMyCollect().size(); i++) {
				if (mycolst.getMyCollect().get(i).getId()
						.equals(this.getIntent().getExtras().getString("id"))
						&& mycolst
								.getMyCollect()
								.get(i)
								.getType()
								.equals(this.getIntent().getExtras()
										.getString("KEY"))) {
					// Removes only the first entry that matches both id and type. The break stops
					// the loop right after removal, so the shifted indices are never walked. The
					// file is deleted and then rewritten with the shortened list.
					mycolst.getMyCollect().remove(i);
					appContext.deleteFile("collect");
					appContext.saveObject(mycolst, "collect");
					Toast.makeText(DetailActivity.this, "取消收藏",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
		if (likeButton.getId() == R.id.share_page) {
			this.share();
		}
	}

	private void init() {
		title1 = (RelativeLayout) findViewById(R.id.title);
		// 255 is fully opaque, so the title bar background shows no transparency.
		title1.getBackground().setAlpha(255);
		comment_page = (LikeButton) findViewById(R.id.comment_page);
		praise_page = (LikeButton) findViewById(R.id.praise_page);
		collect_page = (LikeButton) findViewById(R.id.collect_page);
		share_page = (LikeButton) findViewById(R.id.share_page);
		comment_page.setOnLikeListener(this);
		praise_page.setOnLikeListener(this);
		collect_page.setOnLikeListener(this);
		share_page.setOnLikeListener(this);
		// tvnet and netid are both looked up from R.id.netid, so they refer to the same view.
		tvnet = (TextView) findViewById(R.id.netid);
		appContext = (MyApplication) MyApplication.getContext();
		mycolst = new MycollectList();
		mycol = new MyCollect();
		wb_content = (WebView) findViewById(R.id.wb_content);
		// Hooks the analytics JavaScript bridge into the WebView with a fresh WebChromeClient.
		new MobclickAgentJSInterface(this, wb_content, new WebChromeClient());
		// When offline at start, the notice replaces the WebView; the page load below still runs.
		if (!appContext.isNetworkConnected()) {
			tvnet.setVisibility(View.VISIBLE);
			wb_content.setVisibility(View.GONE);
		}
		netid = (TextView) findViewById(R.id.netid);
		if (!appContext.isNetworkConnected()) {
			tvnet.setVisibility(View.VISIBLE);
			wb_content.setVisibility(View.GONE);
		}
		// Tapping the offline notice retries only if the network is now up; it then swaps the
		// views back and reloads through setWebStyle().
		netid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appContext.isNetworkConnected()) {
					tvnet.setVisibility(View.GONE);
					wb_content.setVisibility(View.VISIBLE);
					setWebStyle();
				}
			}
		});
		// The spinner is shown before the first load, and MyWebViewClient.onPageFinished cancels
		// it. It is cancelable, so the user can dismiss it without waiting.
		m_pDialog = new android.app.ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在加载数据，请稍等……");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.show();
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		// Clears cached data before setWebStyle() issues the first load.
		setControl();
		setWebStyle();
		show_type_shared = (TextView) findViewById(R.id.show_tv);
		show_type_shared.setVisibility(View.VISIBLE);
		// Builds the same share text and target as share(), with the same branch order.
		show_type_shared.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (intent != null) {
					StringBuilder stringshared = new StringBuilder();
					if (DetailActivity.this.getIntent().getExtras()
							.getString("url") != null) {
						stringshared = stringshared
								.append("...小伙伴们赶紧来看看吧.."
										+ DetailActivity.this.getIntent()
												.getExtras()
												.getString("url"));
						SharedUtil.showShare(DetailActivity.this,
								stringshared.toString(),
								intent.getStringExtra("photo"), false, null,
								false, DetailActivity.this.getIntent()
										.getExtras().getString("url"));
					} else if (DetailActivity.this.getIntent().getExtras()
							.getString("link") != null) {
						stringshared = stringshared
								.append(intent.getStringExtra("title"))
								.append("-")
								.append(intent.getStringExtra("desc"))
								.append("...小伙伴们赶紧来看看吧.."
										+ DetailActivity.this.getIntent()
												.getExtras()
												.getString("link"));
						SharedUtil.showShare(DetailActivity.this,
								stringshared.toString(),
								intent.getStringExtra("photo"), false, null,
								false, DetailActivity.this.getIntent()
										.getExtras().getString("link"));
					} else {
						stringshared = stringshared
								.append(intent.getStringExtra("title"))
								.append("-")
								.append(intent.getStringExtra("desc"))
								.append("...小伙伴们赶紧来看看吧.."
										+ address
										+ id
										+ "&type="
										+ intent.getStringExtra("KEY"));
						SharedUtil.showShare(DetailActivity.this,
								stringshared.toString(),
								intent.getStringExtra("photo"), false, null,
								false, address + id + "&type="
										+ intent.getStringExtra("KEY"));
					}
				}
			}
		});
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		comment_write__edittext_bg = (BiuEditText) findViewById(R.id.comment_write__edittext_bg_id);

		submit_comment = (ImageView) findViewById(R.id.submit_comment_id);
		submit_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is refused; text made only of spaces is still
				// posted.
				if (!comment_write__edittext_bg.getEditableText().toString()
						.equals("")) {
					postcomment(appContext.getLoginInfo().getTelphone(),
							comment_write__edittext_bg.getEditableText()
									.toString(), id, v, intent
									.getStringExtra("KEY"));
				} else {
					Toast.makeText(DetailActivity.this, "评论不能为空",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		comment_write_bg = (RelativeLayout) findViewById(R.id.comment_write_bg_id);
		comment_write_bg.setVisibility(View.GONE);
		// The praise button starts in the state saved under the same key liked() writes. This
		// works because setWebStyle() has already set id above.
		if (appContext.isReadDataCache(this.getIntent().getExtras()
				.getString("KEY")
				+ id + "praise") == false) {
			praise_page.setLiked(false);
		} else {
			praise_page.setLiked(true);
		}
		// The bookmark button starts liked only if the saved list holds an entry with this
		// article's id and KEY type; a missing file or no match leaves it off.
		if (appContext.isReadDataCache("collect")) {
			this.mycolst = (MycollectList) appContext.readObject("collect");
			for (int i = 0; i < mycolst.getMyCollect().size(); i++) {
				if (mycolst
						.getMyCollect()
						.get(i)
						.getId()
						.equals(this.getIntent().getExtras().getString("id"))
						&& mycolst
								.getMyCollect()
								.get(i)
								.getType()
								.equals(this.getIntent().getExtras()
										.getString("KEY"))) {
					collect_page.setLiked(true);
					collectflag = true;
					break;
				}
			}
			if (!collectflag) {
				collect_page.setLiked(false);
			}
		} else {
			collect_page.setLiked(false);
		}

	}

	/**
	 * Drops cached content, back/forward history and remembered SSL decisions from the WebView.
	 */
	private void setControl() {
		wb_content.clearCache(true);
		wb_content.clearHistory();
		wb_content.clearSslPreferences();
	}

	/**
	 * Also the only place intent and the static id are assigned; init() and the offline-retry
	 * listener call it, so both must pass through here before sharing or commenting.
	 */
	private void setWebStyle() {
		wb_content.getSettings().setJavaScriptEnabled(true);
		wb_content.getSettings().setSupportZoom(false);
		wb_content.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wb_content.requestFocus();
		// Forces each load to come from the network.
		wb_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		intent = getIntent();
		id = intent.getStringExtra("id");

		// Picks the page in a fixed priority: the "url" extra, then "link", then the built article
		// address. The title text changes with the choice.
		if (this.getIntent().getExtras().getString("url") != null) {
			title_tv.setText("最新消息");
			wb_content.loadUrl(this.getIntent().getExtras().getString("url"));
		} else if (this.getIntent().getExtras().getString("link") != null) {
			title_tv.setText("详情");
			wb_content.loadUrl(this.getIntent().getExtras().getString("link"));
		} else {
			title_tv.setText("详情");
			wb_content.loadUrl(address + id + "&type="
					+ intent.getStringExtra("KEY"));
		}
		// Installs the client that routes links in the page and closes the loading spinner.
		wb_content.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than Back are handled as normal. Back does not step through the WebView
		// history; it wipes the WebView cache, history, SSL choices and its databases, then closes
		// the screen.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		wb_content.clearCache(true);
		wb_content.clearHistory();
		wb_content.clearSslPreferences();
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
		finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar image acts as a close button.
		case R.id.title_mv:
			finish();
			break;
		}
	}

	/**
	 * Keeps navigation inside this WebView, except for tel: links.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links are passed to the system with ACTION_VIEW so a dialer can handle them.
			// Any other address loads in the same view, and returning true tells the WebView the
			// load was handled here.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				DetailActivity.this.startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page load, which closes the spinner shown in init().
			m_pDialog.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * Sends the comment through an async GET to HttpConstants.comment, with parameters built by
	 * HttpConstants.comment(...). view is the tapped submit button; its window token is used to
	 * close the keyboard on success.
	 */
	protected void postcomment(String telphone, String content, String newsId,
			View view, String type) {
		asyncHttpClient.get(HttpConstants.comment,
				HttpConstants.comment(telphone, content, newsId, type),
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the body with the platform default charset and checks that it is
						// valid JSON before Gson parses it, so malformed replies only show a
						// message.
						String json = new String(responseBody);
						final JsonValidator validator = new JsonValidator();
						if (!validator.validate(json)) {
							Toast.makeText(DetailActivity.this,
									"服务器json格式错误,正在抢修", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						ResponseData userinfo = GsonUtil.fromJson(json,
								ResponseData.class);
						// The result code is compared as the string "200", which is not the HTTP
						// status. Any other code shows the server's message and leaves the page
						// unchanged.
						if (userinfo.getResultcode().equals("200")) {
							Toast.makeText(DetailActivity.this,
									userinfo.getResultmsg().toString(),
									Toast.LENGTH_SHORT).show();
							imm.hideSoftInputFromWindow(view.getWindowToken(),
									0);
							// On success the page is reloaded, using the same priority as
							// setWebStyle().
							if (DetailActivity.this.getIntent().getExtras()
									.getString("url") != null) {
								title_tv.setText("最新消息");
								wb_content.loadUrl(DetailActivity.this
										.getIntent().getExtras()
										.getString("url"));
							} else if (DetailActivity.this.getIntent()
									.getExtras().getString("link") != null) {
								title_tv.setText("详情");
								wb_content.loadUrl(DetailActivity.this
										.getIntent().getExtras()
										.getString("link"));
							} else {
								title_tv.setText("详情");
								wb_content.loadUrl(address
										+ id
										+ "&type="
										+ intent.getStringExtra("KEY"));
							}
						} else {
							Toast.makeText(DetailActivity.this,
									userinfo.getResultmsg().toString(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Any transport or HTTP error gives the same generic message; the typed
						// comment stays in the box.
						Toast.makeText(DetailActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();

					}

				});
	}

	/**
	 * The buttons are looked up in UIHelper.CustomView rather than in the returned dialog. Tapping
	 * outside does not close it.
	 */
	public void personcentershowlogin() {
		final AlertDialog dialog = UIHelper.myBuilder(this).show();
		dialog.setCanceledOnTouchOutside(false);
		Button ortherbtnemil = (Button) UIHelper.CustomView
				.findViewById(R.id.ortherbtnemil);
		ortherbtnemil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the login screen with request code 1 and a slide-left transition, then
				// closes the prompt.
				Intent intent = new Intent(DetailActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				dialog.dismiss();
			}

		});

		Button ortherbtnweb = (Button) UIHelper.CustomView
				.findViewById(R.id.ortherbtnweb);
		// The other two buttons only dismiss the prompt.
		ortherbtnweb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ImageButton canelbtnweb = (ImageButton) UIHelper.CustomView
				.findViewById(R.id.customviewtvimgCancel);
		canelbtnweb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking start here and are closed in onPause(), so the two calls must
		// stay paired.
		MobclickAgent.onPageStart("DetailActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DetailActivity");
		MobclickAgent.onPause(this);
	}
}
