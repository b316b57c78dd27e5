package com.game.gzfx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens userlogin.db and creates the userlogin table on first open. The schema version comes from
 * the caller.
 */
public class UserLoginDbHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper是一个抽象类， 我们需要写一个类继承它
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            数据库的名字
	 * @param factory
	 *            游标工厂
	 * @param version
	 *            版本号
	 */
	public UserLoginDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
	}

	/**
	 * "if not exists" keeps the create statement harmless when the table is already there.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建数据库时执行的操作
		db.execSQL("create table if not exists userlogin(_id integer primary key autoincrement,username String,password String)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//数据库版本升级时调用的方法
	}
}
