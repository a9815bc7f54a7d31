/*
 * Keyword search store. The first open creates a table and fills it from the search_keywords
 * string array, storing each keyword's pinyin with it. queryInfo returns the keywords whose pinyin
 * starts with the given text.
 */
package com.sollevik.kszdx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.weidgt.pinyin.PinYin;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键字库（关键字与其拼音）
 */
public class DatabaseAdapter extends SQLiteOpenHelper {
	private static DatabaseAdapter instance;
	private Context context;

	private DatabaseAdapter(Context context) {
		super(context, "keyword.db", null, 1);
		this.context = context;
	}

	public static synchronized DatabaseAdapter getIntance(Context context) {
		// Holds the application context, not an activity's. A new helper is made only when there
		// is none yet or the application context differs.
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DatabaseAdapter(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file is first made, so later changes to the array
		// do not refill an existing table.
		db.execSQL("create table keyword (keyword text, pinyin text)");
		for (String keyword : context.getResources().getStringArray(R.array.search_keywords)) {
			ContentValues values = new ContentValues();
			values.put("keyword", keyword);
			values.put("pinyin", PinYin.getPinYin(keyword));
			db.insert("keyword", null, values);
		}
	}

	/**
	 * The version stays at 1, so this method is not reached.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 拼音以pinyin开头的关键字 */
	public List<String> queryInfo(String pinyin) {
		List<String> list = new ArrayList<String>();
		// Example: "bei" becomes "bei%" and matches any pinyin starting with bei. An empty string
		// matches every row, and % or _ in the input act as wildcards.
		Cursor cursor = getReadableDatabase().query("keyword", new String[] { "keyword" },
				"pinyin like ?", new String[] { pinyin + "%" }, null, null, null);
		while (cursor.moveToNext()) {
			// Column 0 is keyword, the only column requested.
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}
}
