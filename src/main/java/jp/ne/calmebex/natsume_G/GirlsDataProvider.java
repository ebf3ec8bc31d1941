/*
 * Serves read-only lookup tables for display types, voice types and image-to-voice pairs from a
 * local SQLite database, which the helper fills once, when the database is first created. Every
 * query goes to the table named by the URI's last path segment, so GIRLS_URI reads girls,
 * VOICES_URI reads voices and IMAGE_VOICE_URI reads imagevoice. Insert, update and delete do
 * nothing, so the rows seeded in GirlsDBHelper.onCreate are the only data the provider serves.
 */
package jp.ne.calmebex.natsume_G;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 女の子データ（表示タイプ）とボイスタイプのデータ。初回に開いた時に作成して登録する。
 * テーブル girls、voices、imagevoice（静止画に合うボイス）を URI の最後の名前で読む。
 */
public class GirlsDataProvider extends ContentProvider {

	public static final String AUTHORITY = "jp.ne.calmebex.natsume_G.GirlsDataProvider";
	public static final Uri GIRLS_URI = Uri.parse("content://" + AUTHORITY + "/girls");
	public static final Uri VOICES_URI = Uri.parse("content://" + AUTHORITY + "/voices");
	public static final Uri IMAGE_VOICE_URI = Uri.parse("content://" + AUTHORITY + "/imagevoice");

	// 表示タイプ（この順に表示し、最後が画像选择模式）
	private static final String[] DISP_TYPES = { "猫咪老师①", "猫咪老师②", "随机模式", "画像选择模式" };
	// 各表示タイプの name0..name6 は chara_img_NN.png（NN はこの番号から７枚）
	private static final int[] FIRST_IMAGE = { 1, 8, 15, 15 };
	// 各表示タイプの wvoice0..wvoice2 は NYANKO_NN.mp3（NN はこの番号から３つ）
	private static final int[] FIRST_WAKE_VOICE = { 22, 25, 28, 28 };
	/**
	 * Indexed in parallel with DISP_TYPES, FIRST_IMAGE and FIRST_WAKE_VOICE, so all four arrays
	 * must keep the same length and order.
	 */
	private static final String[] MESSAGES = {
		"起床了！猫咪老师来叫你了！",
		"快起来！再不起床就吃掉你哦！",
		"今天会是谁来叫你呢？",
		"你选的画面来叫你起床了！"
	};
	// ボイスタイプ：voice00..voice62 は NYANKO_NN.mp3（NN はこの番号から２１個）
	private static final String[] VOICE_TYPES = { "猫咪老师语音①", "猫咪老师语音②" };
	/**
	 * Parallel to VOICE_TYPES. Type 1 starts at 10, so its 21 voices are NYANKO_10.mp3 to
	 * NYANKO_30.mp3.
	 */
	private static final int[] FIRST_VOICE = { 1, 10 };
	// 静止画 chara_img_NN.png に合うボイスは NYANKO_NN.mp3
	private static final int IMAGE_COUNT = 21;

	private SQLiteOpenHelper dbHelper;

	static class GirlsDBHelper extends SQLiteOpenHelper {

		GirlsDBHelper(Context context) {
			// Version 1 with an empty onUpgrade, so a database already on the device keeps its old
			// rows even if the seed arrays change.
			super(context, "girlsdata.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE girls (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, name0 TEXT, name1 TEXT,"
					+ " name2 TEXT, name3 TEXT, name4 TEXT, name5 TEXT, name6 TEXT, wvoice0 TEXT, wvoice1 TEXT,"
					+ " wvoice2 TEXT, message4 TEXT)");
			String voiceColumns = "";
			// Builds 21 column definitions, voice00 to voice62: the first digit runs 0..6 and the
			// second 0..2.
			for (int i = 0; i <= 6; i++) {
				for (int j = 0; j < 3; j++) {
					voiceColumns += ", voice" + i + j + " TEXT";
				}
			}
			db.execSQL("CREATE TABLE voices (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT" + voiceColumns + ")");
			db.execSQL("CREATE TABLE imagevoice (image TEXT PRIMARY KEY, voice TEXT)");

			for (int t = 0; t < DISP_TYPES.length; t++) {
				ContentValues values = new ContentValues();
				values.put("type", DISP_TYPES[t]);
				for (int i = 0; i < 7; i++) {
					// For type 1 (FIRST_IMAGE 8), name0..name6 become chara_img_08.png to
					// chara_img_14.png.
					values.put("name" + i, imageName(FIRST_IMAGE[t] + i));
				}
				for (int i = 0; i < 3; i++) {
					values.put("wvoice" + i, voiceName(FIRST_WAKE_VOICE[t] + i));
				}
				values.put("message4", MESSAGES[t]);
				db.insert("girls", null, values);
			}
			for (int t = 0; t < VOICE_TYPES.length; t++) {
				ContentValues values = new ContentValues();
				values.put("type", VOICE_TYPES[t]);
				for (int i = 0; i < 21; i++) {
					// Maps the running index onto the column's two digits: i = 7 gives voice21 and
					// i = 20 gives voice62.
					values.put("voice" + (i / 3) + (i % 3), voiceName(FIRST_VOICE[t] + i));
				}
				db.insert("voices", null, values);
			}
			// Pairs each image number 1..21 with the voice of the same number, e.g.
			// chara_img_05.png with NYANKO_05.mp3.
			for (int n = 1; n <= IMAGE_COUNT; n++) {
				ContentValues values = new ContentValues();
				values.put("image", imageName(n));
				values.put("voice", voiceName(n));
				db.insert("imagevoice", null, values);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		private static String imageName(int n) {
			// Pads to two digits: 5 gives chara_img_05.png and 12 gives chara_img_12.png.
			return "chara_img_" + (n < 10 ? "0" : "") + n + ".png";
		}

		private static String voiceName(int n) {
			return "NYANKO_" + (n < 10 ? "0" : "") + n + ".mp3";
		}
	}

	/**
	 * 表示タイプの一覧（登録順、最後が画像选择模式）
	 */
	public List<String> getDispType(Context context) {
		return getTypes(context.getContentResolver(), GIRLS_URI);
	}

	/**
	 * テーブルの type 列を登録順に返す
	 */
	static List<String> getTypes(ContentResolver cr, Uri uri) {
		List<String> types = new ArrayList<String>();
		// Sorting by _id returns the types in insertion order, which for girls puts 画像选择模式 last.
		Cursor c = cr.query(uri, new String[] { "type" }, null, null, "_id");
		while (c.moveToNext()) {
			types.add(c.getString(0));
		}
		c.close();
		return types;
	}

	/**
	 * assets/data の静止画に合うボイスのファイル名（assets/voice 内）。無ければ null
	 */
	public static String getVoiceFileName(Context context, String imageName) {
		Cursor c = context.getContentResolver().query(IMAGE_VOICE_URI, new String[] { "voice" }, "image=?",
				new String[] { imageName }, null);
		// Takes only the first matching row; with no match the result is null.
		String voice = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return voice;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new GirlsDBHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The last path segment is used directly as the table name, with no grouping.
		return dbHelper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	// データは読み込み専用
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
