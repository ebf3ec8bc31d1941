package jp.ne.calmebex.natsume_G;

import android.app.Activity;

public class PictureActivity extends Activity {
	// SKELETON: issue 6 fills this in
}
