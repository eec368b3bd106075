/*
 * Creates the hqsdk.db database with one userinfo table of saved accounts; the caller chooses the
 * schema version.
 */
package com.alsalin.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HQDBHelper extends SQLiteOpenHelper {
  private static final String DATABASE_NAME = "hqsdk.db";

  public HQDBHelper(Context context, int version) {
    super(context, DATABASE_NAME, null, version);
  }

  /**
   * 列的顺序与HQDBAdapter按下标读取的一致
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("create table if not exists userinfo (rId INTEGER PRIMARY KEY AUTOINCREMENT,"
        + " openid TEXT, userName TEXT, password TEXT, expires_in INTEGER, isSw INTEGER, uId TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change drops the table and onUpgrade then recreates it empty, so saved accounts
    // are lost.
    db.execSQL("drop table if exists userinfo");
    onCreate(db);
  }
}
