/*
 * Tells whether the app is installed debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo
 * flags.
 */
package jp.ne.calmebex.natsume_G;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DeployUtil {

	/**
	 * Debuggableの状態をチェック
	 */
	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
