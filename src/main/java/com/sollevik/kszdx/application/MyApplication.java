/*
 * Application singleton that sets up the image loader at start. It gives the rest of the app a
 * static context and a network check. It keeps user settings and login data as strings in the
 * "config" shared preferences, and a small file cache of serialized objects in private storage.
 */
package com.sollevik.kszdx.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sollevik.kszdx.bean.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 全局应用程序类：登录信息、设置、缓存
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	public JCVideoPlayer VideoPlaying;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext and getInstance return null until this line has run.
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getContext() {
		return instance;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public boolean isNetworkConnected() {
		NetworkInfo ni = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/** 启动时检查更新，默认开启 */
	public boolean isCheckUp() {
		// Only the stored string "false" turns the check off; an unset key reads as null and so
		// counts as on.
		return !"false".equals(getProperty("perf_checkup"));
	}

	/** 登录信息：未登录时id为空 */
	public User getLoginInfo() {
		// Built fresh from preferences on each call, so edits to the returned User are not stored
		// until saveLoginInfo is called.
		User user = new User();
		user.setId(getProperty("user.id"));
		user.setUsername(getProperty("user.name"));
		user.setFace(getProperty("user.face"));
		user.setTelphone(getProperty("user.telphone"));
		user.setPwd(getProperty("user.pwd"));
		user.setSex(getProperty("user.sex"));
		return user;
	}

	public void saveLoginInfo(User user) {
		setProperty("user.id", user.getId());
		setProperty("user.name", user.getUsername());
		setProperty("user.face", user.getFace());
		setProperty("user.telphone", user.getTelphone());
		setProperty("user.pwd", null); // 密码不保存在本地
		setProperty("user.sex", user.getSex());
	}

	private SharedPreferences prefs() {
		return getSharedPreferences("config", MODE_PRIVATE);
	}

	public void setProperty(String key, String value) {
		// commit writes synchronously on the calling thread. Passing a null value removes the key,
		// so getProperty returns null for it again.
		prefs().edit().putString(key, value).commit();
	}

	public String getProperty(String key) {
		return prefs().getString(key, null);
	}

	/**
	 * Any failure, including a field that cannot be serialized, returns false instead of throwing.
	 */
	public boolean saveObject(Serializable ser, String file) {
		try (FileOutputStream fos = openFileOutput(file, MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(ser);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns null for a missing file, unreadable data or a class mismatch.
	 */
	public Serializable readObject(String file) {
		try (FileInputStream fis = openFileInput(file);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			return (Serializable) ois.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isReadDataCache(String file) {
		// True when the file exists in private storage; it does not check that the content can be
		// read back.
		return getFileStreamPath(file).exists();
	}
}
