package jp.ne.calmebex.natsume_G;

import android.content.ContentResolver;

public class GirlsDatas {
	// SKELETON: issue 5 fills this in
	public static GirlsData getGirlsData(ContentResolver cr, String selection) {
		throw new UnsupportedOperationException("skeleton");
	}
}
