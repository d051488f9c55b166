/*
 * Content provider that exposes one row, keyed goodiapoints, of the goodiapoints table managed by
 * VelsavexPointsSQLite, at a single URI. query returns that row with the fixed projection. update
 * decodes the incoming encoded "value" with VelsavexPointsCrypto, parses it as an int, clamps it
 * to 0 through 9999, and stores it as plain decimal text. insert, delete and getType do nothing,
 * and unmatched URIs get a null cursor or 0 rows.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class VelsavexPointsProvider extends ContentProvider {

	private static final String authority = "jp.co.velsavex.PatternPuzzle.VelsavexPoints.provider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/goodiapoints");
	private static final String uri = "content://" + authority + "/goodiapoints";
	public static final String SELECTION = null;
	public static final String[] SELECTION_ARGS = null;
	public static final String SORT_ORDER = null;
	private static final String appName = "PatternPuzzle";
	private static int GOODIAPOINT_ID = 1;
	private static final UriMatcher uriMatcher;
	private String TAG = "VelsavexPointsProvider";
	private VelsavexPointsSQLite db = null;

	// ProviderのURIと一致しているかのマッチャー.
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The only registered path; any other URI matches as UriMatcher.NO_MATCH (-1) and is
		// ignored by query and update.
		uriMatcher.addURI(authority, "goodiapoints", GOODIAPOINT_ID);
	}

	@Override
	public boolean onCreate() {
		Log.v(TAG, "onCreate");
		// DB初期化.
		db = new VelsavexPointsSQLite(this.getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Log.v(TAG, "query()");

		Cursor c = null;

		if (uriMatcher.match(uri) == GOODIAPOINT_ID) {
			// The caller's selection and arguments are ignored; only the fixed key row is read.
			String where = "key='goodiapoints'";
			c = db.getWritableDatabase().query("goodiapoints", VelsavexPointsSQLite.PROJECTION_GOODIAPOINTS, where, null, null, null,
					null);
		}

		return c;
	}

	@Override
	public String getType(Uri uri) {
		Log.v(TAG, "getType()");
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.v(TAG, "insert()");
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Log.v(TAG, "update()");

		int cont = 0;

		// Decoding and parsing happen before the URI check, so decoded text that is not a number
		// makes Integer.parseInt throw NumberFormatException, whatever URI is passed.
		String decodedValue = VelsavexPointsCrypto.decode(appName, values.getAsString("value"));
		int velsavexPoints = Integer.parseInt(decodedValue);
		velsavexPoints = limitedVelsavexPoints(velsavexPoints);
		ContentValues finalValues = new ContentValues();
		// Stored as decimal text; for example, a decoded 12000 is clamped and stored as "9999".
		finalValues.put("value", velsavexPoints + "");

		if (uriMatcher.match(uri) == GOODIAPOINT_ID) {
			String where = "key='goodiapoints'";
			// Returns the number of rows changed, which is 0 if the goodiapoints row does not
			// exist.
			cont = db.getWritableDatabase().update("goodiapoints", finalValues, where, null);
		}

		return cont;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.v(TAG, "delete()");
		return 0;
	}

	/**
	 * Clamps to the range 0 through 9999: 12000 becomes 9999, -5 becomes 0, and 500 stays 500.
	 */
	private int limitedVelsavexPoints(int velsavexPoints) {
		// MAX値に到達
		if (velsavexPoints >= 9999) {
			velsavexPoints = 9999;
		}
		// MIN値に到達
		else if (velsavexPoints <= 0) {
			velsavexPoints = 0;
		}
		return velsavexPoints;
	}

}
