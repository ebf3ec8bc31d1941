package jp.ne.calmebex.natsume_G;

import android.content.Context;

public class GirlsAlarmWakeLock {
	// SKELETON: issue 6 fills this in
	public static void acquireCpuWakeLock(Context context) { }
	public static void acquireKeyguardLock(Context context) { }
	public static boolean getScreenLock() { return false; }
	public static void KeyguardRelease() { }
}
