/*
 * Reads voice types from the voices table through the content provider. One row becomes a
 * GirlsVoice with its 21 voice file names, and the type names come back as a list in insertion
 * order.
 */
package jp.ne.calmebex.natsume_G;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.List;

public class GirlsVoices {

	/**
	 * selection（例 "type='猫咪老师语音①'"）に合う最初のボイスタイプ。無ければ null
	 */
	public static GirlsVoice getGirlsVoice(ContentResolver cr, String selection) {
		GirlsVoice voice = null;
		// The selection is passed as given, with no arguments and a null sort order, so if several
		// rows match, the row taken is the first one the database returns.
		Cursor c = cr.query(GirlsDataProvider.VOICES_URI, null, selection, null, null);
		// With no matching row the method returns null after closing the cursor.
		if (c.moveToFirst()) {
			voice = new GirlsVoice();
			voice.type = c.getString(c.getColumnIndex("type"));
			voice.voice00 = c.getString(c.getColumnIndex("voice00"));
			voice.voice01 = c.getString(c.getColumnIndex("voice01"));
			voice.voice02 = c.getString(c.getColumnIndex("voice02"));
			voice.voice10 = c.getString(c.getColumnIndex("voice10"));
			voice.voice11 = c.getString(c.getColumnIndex("voice11"));
			voice.voice12 = c.getString(c.getColumnIndex("voice12"));
			voice.voice20 = c.getString(c.getColumnIndex("voice20"));
			voice.voice21 = c.getString(c.getColumnIndex("voice21"));
			voice.voice22 = c.getString(c.getColumnIndex("voice22"));
			voice.voice30 = c.getString(c.getColumnIndex("voice30"));
			voice.voice31 = c.getString(c.getColumnIndex("voice31"));
			voice.voice32 = c.getString(c.getColumnIndex("voice32"));
			voice.voice40 = c.getString(c.getColumnIndex("voice40"));
			voice.voice41 = c.getString(c.getColumnIndex("voice41"));
			voice.voice42 = c.getString(c.getColumnIndex("voice42"));
			voice.voice50 = c.getString(c.getColumnIndex("voice50"));
			voice.voice51 = c.getString(c.getColumnIndex("voice51"));
			voice.voice52 = c.getString(c.getColumnIndex("voice52"));
			voice.voice60 = c.getString(c.getColumnIndex("voice60"));
			voice.voice61 = c.getString(c.getColumnIndex("voice61"));
			voice.voice62 = c.getString(c.getColumnIndex("voice62"));
		}
		c.close();
		return voice;
	}

	// The voice types, for the edit screen's voice choice (EditActivity).
	public static List<String> getVoiceTypes(ContentResolver cr) {
		// Delegates to the provider's shared helper, which sorts by _id, so voice types come back
		// in the order they were seeded.
		return GirlsDataProvider.getTypes(cr, GirlsDataProvider.VOICES_URI);
	}
}
