package jp.ne.calmebex.natsume_G;

import android.content.ContentResolver;

import java.util.List;

public class GirlsVoices {
	// SKELETON: issue 5 fills this in
	public static GirlsVoice getGirlsVoice(ContentResolver cr, String selection) {
		throw new UnsupportedOperationException("skeleton");
	}
	// The voice types, for the edit screen's voice choice (EditActivity).
	public static List<String> getVoiceTypes(ContentResolver cr) {
		throw new UnsupportedOperationException("skeleton");
	}
}
