/*
 * Plays one alarm's ringing for a set time. alertAlarm reads the alarm's saved settings, starts
 * looping sound and repeating vibration as those settings allow, and posts stopRunnable to end
 * both after the given length; alertStop cancels that post and releases whatever was started.
 */
package jp.ne.calmebex.natsume_G;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;

/**
 * 鳴動中のボイス（またはメロディ）とバイブレーションを、アラームの設定どおりに鳴らす
 */
public class AlertAlarmManager {

	private Context context;
	private AlarmSettings alarmSettings;
	private MediaPlayer player;
	private Vibrator vibrator;
	/**
	 * The Handler posts to the looper of the thread that builds this object.
	 */
	private Handler handler = new Handler();

	/** 鳴動時間が過ぎたら止める */
	private Runnable stopRunnable = new Runnable() {
		@Override
		public void run() {
			alertStop();
		}
	};

	public AlertAlarmManager(Context context, int alarmId) {
		this.context = context;
		alarmSettings = new AlarmSettings(context, alarmId, Context.MODE_PRIVATE);
	}

	/**
	 * length ミリ秒のあいだ鳴らす
	 */
	public void alertAlarm(long length) {
		try{
			AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			// マナーモードを守る設定なら、サイレント・バイブの時は音を出さない
			boolean manner = alarmSettings.getAlarmMannerOn()
					&& audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
			// Example: with the manner setting on and the ringer on vibrate, no player is made,
			// but vibration still follows its own setting.
			if(!manner){
				player = new MediaPlayer();
				if(alarmSettings.getAlarmVoiceFlg()){
					// 一つ目のボイス
					AssetFileDescriptor fd = SetApplicationData.assetFileDescritor1;
					player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				}else{
					player.setDataSource(context, Uri.parse(alarmSettings.getAlarmMelodyUri()));
				}
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				// The saved volume is an index into ALARM_VOLUMES, the same index the edit screen
				// stores.
				float volume = DefineGirlsAlarm.ALARM_VOLUMES[alarmSettings.getAlarmVolume()];
				player.setVolume(volume, volume);
				player.setLooping(true);
				player.prepare();
				player.start();
			}
			if(alarmSettings.getAlarmVibeOn()){
				vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
				// Repeat index 0 replays the pattern from its start until it is cancelled.
				vibrator.vibrate(DefineGirlsAlarm.VIBE_PATTERN[alarmSettings.getAlarmVibePattern()], 0);
			}
			handler.postDelayed(stopRunnable, length);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void alertStop() {
		try{
			// Removing the pending stop lets a manual stop end everything at once, and because the
			// fields are set to null, a second call does nothing.
			handler.removeCallbacks(stopRunnable);
			if(player != null){
				player.stop();
				player.release();
				player = null;
			}
			if(vibrator != null){
				vibrator.cancel();
				vibrator = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
