/*
 * Lists the image files under the assets data folder and shows them in a grid, using a matching
 * drawable thumbnail for each. A touch decodes the full asset and shows it in a dialog. The file
 * array filled in onCreate backs both the adapter and the click handler, and subclasses such as
 * GallaryActivity replace the click behavior while keeping the grid.
 */
package jp.ne.calmebex.natsume_G;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 画像鑑賞：assets/data の静止画をサムネイル（drawable の "s" + ファイル名）で並べ、タッチした画像を表示する
 */
public class ImageThumbnailActivity extends Activity implements AdapterView.OnItemClickListener {

	/** assets/data の静止画のファイル名 */
	protected String[] imageFiles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// タイトルバー非表示
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Comes after requestWindowFeature, because window features must be requested before
			// content is set.
			setContentView(R.layout.imagethumbnail);

			// Holds names relative to the data folder, without the folder prefix, which is why
			// onItemClick prepends "data/".
			imageFiles = getAssets().list("data");

			GridView gridView = (GridView) findViewById(R.id.gridView);
			gridView.setAdapter(new ThumbnailAdapter());
			gridView.setOnItemClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * タッチした静止画を表示する
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			InputStream is = getAssets().open("data/" + imageFiles[position]);
			ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
			new AlertDialog.Builder(this).setView(image).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ThumbnailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageFiles.length;
		}

		@Override
		public Object getItem(int position) {
			return imageFiles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(ImageThumbnailActivity.this);
			}
			// サムネイルのリソース名は "s" + ".png" を除いたファイル名
			String resName = "s" + imageFiles[position].replace(".png", "");
			// For chara_img_01.png the name is schara_img_01; getIdentifier returns 0 when no such
			// drawable exists.
			image.setImageResource(getResources().getIdentifier(resName, "drawable", getPackageName()));
			return image;
		}
	}
}
