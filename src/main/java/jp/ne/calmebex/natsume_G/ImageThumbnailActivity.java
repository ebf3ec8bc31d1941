package jp.ne.calmebex.natsume_G;

import android.app.Activity;

public class ImageThumbnailActivity extends Activity {
	// SKELETON: issue 5 fills this in
}
