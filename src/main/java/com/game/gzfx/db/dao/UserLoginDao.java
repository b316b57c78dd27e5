/*
 * Stores login usernames with a salted password digest in the local SQLite table that the helper
 * creates, and answers whether a username is already stored. One shared instance holds the helper;
 * each public method opens a database, runs one statement and closes it again, so no connection
 * stays open between calls. Callers pass the raw password to saveUser and only its digest reaches
 * the table.
 */
package com.game.gzfx.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.game.gzfx.db.UserLoginDbHelper;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class UserLoginDao {
	private UserLoginDbHelper dbHelper = null;
	/**
	 * Created on the first getInstance call; a Context passed to later calls is ignored.
	 */
	private static UserLoginDao instance;
	private UserLoginDao(Context context) {
		// Database file "userlogin.db" at version 1; the helper's onCreate makes the userlogin
		// table the first time it is opened.
		dbHelper = new UserLoginDbHelper(context, "userlogin.db", null, 1);
	}
	public static UserLoginDao getInstance(Context context) { 
		if(instance == null){  
			instance = new UserLoginDao(context); 
			} 
		return instance; 
		}
	/** 
	* 保存用户信息 
	* @param username
	* @param password
	*/ 
	public void saveUser(String username,String password) { 
			SQLiteDatabase db = dbHelper.getWritableDatabase(); 
			// The insert runs only when the database opened; close is called in both cases.
			if (db.isOpen()) { 
				db.execSQL("insert into userlogin(username,password) values(?,?)" 
						, new Object[] { username,hash(password) }); 
				} 
			db.close(); 
			} 
	/** The password is kept only as a salted PBKDF2 digest, "salt:digest" in Base64. */
	private static String hash(String password) {
		try {
			// Each call draws a new 16-byte salt, so saving the same password twice stores two
			// different strings.
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			// 10000 iterations with a 256-bit key length give a 32-byte digest; Base64 without
			// line breaks turns the 16-byte salt into 24 characters and the digest into 44, so the
			// stored value is 69 characters long.
			byte[] digest = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
					new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// A missing algorithm or bad key spec becomes an unchecked exception, so the insert in
			// saveUser is never reached.
			throw new IllegalStateException(e);
		}
	}
	/** 
	* 判断是否包含当前用户 
	* 存在返回true，不存在返回false 
	* 
	* @param username 
	*/ 
	public boolean hasUser(String username) {
		boolean flag = false; 
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) { 
			Cursor cursor = db.rawQuery( 
					"select * from userlogin where username=?", 
					new String[]{ username }); 
			// One matching row is enough; the username is passed as a bound argument and compared
			// as a value.
			if (cursor.moveToNext()) { 
				flag = true; 
			} 
			cursor.close(); 
				} 
			db.close(); 
			return flag; 
			} 
	/** 
	* 删除用户 
	* @param username
	*/ 
	public void deleteUser(String username) { 
			SQLiteDatabase db = dbHelper.getWritableDatabase(); 
			if (db.isOpen()) { 
				// Removes every row with this username, duplicates included.
				db.execSQL("delete from userlogin where username=?" 
						, new String[] { username }); 
				} 
			db.close(); 
			} 
	}
