/*
 * Creates the points database at version 1. It seeds the single row only when the database file is
 * first made.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ポイント保存DB. goodiapoints テーブルに key='goodiapoints' の1行を持つ.
 */
public class VelsavexPointsSQLite extends SQLiteOpenHelper {

	public static final String[] PROJECTION_GOODIAPOINTS = { "key", "value" };

	public VelsavexPointsSQLite(Context context) {
		super(context, "velsavexpoints.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE goodiapoints (key TEXT PRIMARY KEY, value TEXT)");
		// The seed is a plain "0", not passed through VelsavexPointsCrypto. A fresh install
		// therefore reads as zero points.
		db.execSQL("INSERT INTO goodiapoints (key, value) VALUES (?, ?)", new Object[] { "goodiapoints", "0" });
	}

	/**
	 * Not called while the version passed above stays 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
