package jp.ne.calmebex.natsume_G;

import android.app.Activity;

public class EditActivity extends Activity {
	// SKELETON: issue 4 fills this in
}
