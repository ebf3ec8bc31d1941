/*
 * Holds the two images and the two voice descriptors of the current ring in static fields shared
 * across screens.
 */
package jp.ne.calmebex.natsume_G;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * The images and voices of the current ring, loaded by SetResouceService and AlarmNotifActivity.
 */
public class SetApplicationData {

	public static byte[] buffer1;
	public static byte[] buffer2;
	public static AssetFileDescriptor assetFileDescritor1;
	public static AssetFileDescriptor assetFileDescritor2;

	/**
	 * 一枚目の画像をコピーする
	 */
	public static void setBuf1(int size, InputStream is) throws IOException {
		buffer1 = read(size, is);
	}

	/**
	 * 二枚目の画像をコピーする
	 */
	public static void setBuf2(int size, InputStream is) throws IOException {
		buffer2 = read(size, is);
	}

	private static byte[] read(int size, InputStream is) throws IOException {
		byte[] buf = new byte[size];
		int pos = 0;
		// Loops because one read may return fewer bytes than asked, and stops at end of stream,
		// leaving any unread tail as zeros. For example, size 1000 with 600 bytes available leaves
		// 400 zero bytes.
		while (pos < size) {
			int n = is.read(buf, pos, size - pos);
			if (n < 0) {
				break;
			}
			pos += n;
		}
		return buf;
	}
}
