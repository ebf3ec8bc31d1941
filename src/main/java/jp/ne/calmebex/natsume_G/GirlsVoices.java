package jp.ne.calmebex.natsume_G;

import android.content.ContentResolver;

public class GirlsVoices {
	// SKELETON: issue 5 fills this in
	public static GirlsVoice getGirlsVoice(ContentResolver cr, String selection) {
		throw new UnsupportedOperationException("skeleton");
	}
}
