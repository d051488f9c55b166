/*
 * Checks the points ContentProvider through the ContentResolver. A fresh database reads "0",
 * points written encrypted read back in plain text, and values outside 0 to 9999 are clamped. A
 * URI other than CONTENT_URI gets neither a cursor nor an update.
 */
package jp.co.velsavex.VelsavexPoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VelsavexPointsProviderTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Returns the value column of the first row as the provider gives it. The tests expect that
	 * value in plain text.
	 */
	private String readPoints() {
		Cursor cursor = resolver.query(VelsavexPointsProvider.CONTENT_URI, null, null, null, null);
		cursor.moveToFirst();
		String points = cursor.getString(cursor.getColumnIndexOrThrow("value"));
		cursor.close();
		return points;
	}

	private int writePoints(Uri uri, String points) {
		ContentValues values = new ContentValues();
		// Writes go in encrypted under the key "PatternPuzzle", and the provider stores the
		// decoded number.
		values.put("value", VelsavexPointsCrypto.encode("PatternPuzzle", points));
		return resolver.update(uri, values, null, null);
	}

	@Test
	public void keepsPointsWrittenEncoded() {
		assertEquals("0", readPoints());
		assertEquals(1, writePoints(VelsavexPointsProvider.CONTENT_URI, "120"));
		assertEquals("120", readPoints());
	}

	@Test
	public void clampsPointsToRange() {
		writePoints(VelsavexPointsProvider.CONTENT_URI, "12000");
		assertEquals("9999", readPoints());
		writePoints(VelsavexPointsProvider.CONTENT_URI, "-5");
		assertEquals("0", readPoints());
	}

	@Test
	public void answersOnlyItsOwnUri() {
		Uri other = Uri.parse("content://jp.co.velsavex.PatternPuzzle.VelsavexPoints.provider/other");
		assertNull(resolver.query(other, null, null, null, null));
		// Zero rows changed, and the stored value still reads "0", so the write to the foreign URI
		// was dropped.
		assertEquals(0, writePoints(other, "5"));
		assertEquals("0", readPoints());
	}
}
