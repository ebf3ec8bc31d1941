package jp.ne.calmebex.natsume_G;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class GirlsDataProvider extends ContentProvider {
	// SKELETON: issue 5 fills this in
	public List<String> getDispType(Context context) { throw new UnsupportedOperationException("skeleton"); }
	public static String getVoiceFileName(Context context, String imageName) { throw new UnsupportedOperationException("skeleton"); }
	@Override public boolean onCreate() { return true; }
	@Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
	@Override public String getType(Uri uri) { return null; }
	@Override public Uri insert(Uri uri, ContentValues values) { return null; }
	@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
	@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
