/*
 * Keeps the screen on and the lock screen off while an alarm rings, through two static locks that
 * persist across calls. KeyguardRelease drops both and clears them, so the next acquire builds
 * fresh ones.
 */
package jp.ne.calmebex.natsume_G;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * 鳴動中に画面を点けてロック画面を外し、終わったら元に戻す
 */
public class GirlsAlarmWakeLock {

	private static PowerManager.WakeLock sCpuWakeLock;
	private static KeyguardManager.KeyguardLock sKeyguardLock;
	/** 鳴動が来たときに画面がロックされていたか */
	private static boolean sScreenLock;

	public static void acquireCpuWakeLock(Context context) {
		// Returns early while a wake lock is held, so repeated calls acquire it only once.
		if (sCpuWakeLock != null) {
			return;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "GirlsAlarm");
		sCpuWakeLock.acquire();
	}

	public static void acquireKeyguardLock(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// Read on each call, before this call disables the keyguard, so getScreenLock reports
		// whether input was locked at that moment.
		sScreenLock = km.inKeyguardRestrictedInputMode();
		if (sKeyguardLock == null) {
			sKeyguardLock = km.newKeyguardLock("GirlsAlarm");
			sKeyguardLock.disableKeyguard();
		}
	}

	public static boolean getScreenLock() {
		return sScreenLock;
	}

	/**
	 * ロック画面を戻し、CPUのロックを離す
	 */
	public static void KeyguardRelease() {
		if (sKeyguardLock != null) {
			sKeyguardLock.reenableKeyguard();
			sKeyguardLock = null;
		}
		if (sCpuWakeLock != null) {
			sCpuWakeLock.release();
			sCpuWakeLock = null;
		}
	}
}
