/*
 * Reads one display type from the girls table through the content provider and copies its columns
 * into a GirlsData. Each column is looked up by name, so column order does not matter.
 */
package jp.ne.calmebex.natsume_G;

import android.content.ContentResolver;
import android.database.Cursor;

public class GirlsDatas {

	/**
	 * selection（例 "type='猫咪老师①'"）に合う最初の女の子データ。無ければ null
	 */
	public static GirlsData getGirlsData(ContentResolver cr, String selection) {
		GirlsData data = null;
		Cursor c = cr.query(GirlsDataProvider.GIRLS_URI, null, selection, null, null);
		// Only the first row the query returns is used. With no row the method returns null, and
		// the cursor is closed either way.
		if (c.moveToFirst()) {
			data = new GirlsData();
			data.id = c.getInt(c.getColumnIndex("_id"));
			data.type = c.getString(c.getColumnIndex("type"));
			data.name0 = c.getString(c.getColumnIndex("name0"));
			data.name1 = c.getString(c.getColumnIndex("name1"));
			data.name2 = c.getString(c.getColumnIndex("name2"));
			data.name3 = c.getString(c.getColumnIndex("name3"));
			data.name4 = c.getString(c.getColumnIndex("name4"));
			data.name5 = c.getString(c.getColumnIndex("name5"));
			data.name6 = c.getString(c.getColumnIndex("name6"));
			data.wvoice0 = c.getString(c.getColumnIndex("wvoice0"));
			data.wvoice1 = c.getString(c.getColumnIndex("wvoice1"));
			data.wvoice2 = c.getString(c.getColumnIndex("wvoice2"));
			data.message4 = c.getString(c.getColumnIndex("message4"));
		}
		c.close();
		return data;
	}
}
