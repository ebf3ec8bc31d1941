package jp.ne.calmebex.natsume_G;

import android.app.Activity;

public class GallaryActivity extends Activity {
	// SKELETON: issue 5 fills this in
}
