/*
 * Stores and reads saved accounts in the userinfo SQLite table through an HQDBHelper opened with
 * DATABASE_VERSION. insertUser updates or inserts by userName, the two delete methods remove rows
 * by openid or by userName, getUserInfo returns all rows newest first, and checkSw reports the
 * isSw flag for an id. The write methods are synchronized on the adapter, every call asks the
 * helper for a writable database, and close() releases the helper.
 */
package com.alsalin.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsalin.sdk.data.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class HQDBAdapter {
  private HQDBHelper dbHelper;
  Context context;
  final int DATABASE_VERSION = 23;

  public HQDBAdapter(Context c) {
    this.context = c;
    dbHelper = new HQDBHelper(context, DATABASE_VERSION);
  }

  public void close() {
    if (dbHelper != null)
      dbHelper.close();
  }

  /**
   * 将用户信息保存到sqlite，已存在同名用户时更新该记录
   * 
   * @param userinfo
   */
  public synchronized void insertUser(UserInfoEntity userinfo) {

    SQLiteDatabase db = dbHelper.getWritableDatabase();

    Cursor cursor =
        db.rawQuery("select * from userinfo where userName =?", new String[] {userinfo.username});

    // A row with the same userName turns this into an update of every column; otherwise a new row
    // is inserted, so saving one name again rewrites its row instead of adding another.
    if (cursor != null && cursor.moveToNext()) {

      ContentValues values = new ContentValues();

      values.put("openid", userinfo.openid);
      values.put("userName", userinfo.username);
      values.put("password", userinfo.password);
      values.put("expires_in", userinfo.expires_in);
      values.put("isSw", userinfo.isSw);

      String where = "userName =?";

      db.update("userinfo", values, where, new String[] {userinfo.username});
      cursor.close();

    } else {
      ContentValues values = new ContentValues();
      values.put("openid", userinfo.openid);
      values.put("userName", userinfo.username);
      values.put("password", userinfo.password);
      values.put("expires_in", userinfo.expires_in);
      values.put("isSw", userinfo.isSw);
      db.insert("userinfo", null, values);
      cursor.close();
    }

  }

  /**
   * 删除保存的用户密码信息
   */
  public synchronized void delUser(String uid) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.delete("userinfo", "openid=?", new String[] {uid});
  }

  /**
   * 删除保存的用户密码信息
   */
  public synchronized void delUserByName(String userName) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.delete("userinfo", "userName=?", new String[] {userName});
  }

  public List<UserInfoEntity> getUserInfo() {

    List<UserInfoEntity> list = new ArrayList<UserInfoEntity>();

    SQLiteDatabase db = dbHelper.getWritableDatabase();

    // Rows come in descending rId order, so the latest inserted account is first; an empty table
    // gives an empty list, never null.
    Cursor c = db.rawQuery("select * from userinfo order by rId DESC", null);

    if (c.getCount() > 0) {
      while (c.moveToNext()) {
        UserInfoEntity u = new UserInfoEntity();
        // Columns are read by position 1 to 5, skipping index 0, so this relies on the table's
        // column order being openid, userName, password, expires_in, isSw.
        u.openid = c.getString(1);
        u.username = c.getString(2);
        u.password = c.getString(3);
        u.expires_in = c.getLong(4);
        u.isSw = c.getInt(5);


        list.add(u);
      }
      c.close();
      return list;

    } else {
      c.close();
      return list;
    }

  }

  public boolean checkSw(String uid) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    Cursor c = db.rawQuery("select distinct isSw from userinfo where uId = ?",
        new String[] {uid});
    boolean flag = false;
    // flag ends as the test on the last row read: true only when that row's isSw is 1; no matching
    // rows gives false.
    if (c.getCount() > 0) {
      while (c.moveToNext()) {
        if (c.getInt(0) == 1) {
          flag = true;
          continue;
        }
        flag = false;
      }
      c.close();
      return flag;
    } else {
      c.close();
      return flag;
    }

  }
}
