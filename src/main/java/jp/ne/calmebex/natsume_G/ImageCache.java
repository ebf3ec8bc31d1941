package jp.ne.calmebex.natsume_G;

import android.graphics.Bitmap;

public class ImageCache {
	// SKELETON: issue 6 fills this in
	public static Bitmap getBitMap(String key) { return null; }
}
