/* Stand-in for the GameFeat ad SDK (not served by any registry): it shows that it was asked and serves no ads. */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.widget.Toast;

public class GameFeatAppController {
	/** The ad wall: a toast that says the stand-in was asked. */
	public static void show(final Activity pActivity) {
		Toast.makeText(pActivity, "GameFeat 广告墙（替身，没有广告）", Toast.LENGTH_SHORT).show();
	}
}
