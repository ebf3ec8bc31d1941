/*
 * Decodes the ring images held in SetApplicationData into bitmaps once per byte array, keeping the
 * last array and its bitmap for each key.
 */
package jp.ne.calmebex.natsume_G;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * 鳴動中の画像（"image1" と "image2"）をデコードして持っておく
 */
public class ImageCache {

	private static HashMap<String, byte[]> buffers = new HashMap<String, byte[]>();
	private static HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * SetApplicationData の画像が変わった時だけデコードし直す
	 */
	public static Bitmap getBitMap(String key) {
		byte[] buffer = "image1".equals(key) ? SetApplicationData.buffer1
				: "image2".equals(key) ? SetApplicationData.buffer2 : null;
		if (buffer == null) {
			return null;
		}
		// Compares by reference, so a new array from setBuf1 or setBuf2 triggers a fresh decode,
		// while edits inside the same array do not.
		if (buffers.get(key) != buffer) {
			bitmaps.put(key, BitmapFactory.decodeByteArray(buffer, 0, buffer.length));
			buffers.put(key, buffer);
		}
		return bitmaps.get(key);
	}
}
