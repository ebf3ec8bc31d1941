package jp.ne.calmebex.girlsTweet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmTweetReStartReceiver extends BroadcastReceiver {
	// SKELETON: issue 6 fills this in
	@Override public void onReceive(Context context, Intent intent) { }
}
