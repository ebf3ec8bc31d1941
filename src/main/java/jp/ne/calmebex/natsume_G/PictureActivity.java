/*
 * Shows the wake-up screen: the second cached ring image, the text passed as the SuguOki extra
 * and, if the alarm has voice on, the second ring voice from SetApplicationData. The player is
 * created only in that case and is released in onDestroy.
 */
package jp.ne.calmebex.natsume_G;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 起床画面：二枚目の画像、すぐ起き率、二つ目のボイス
 */
public class PictureActivity extends Activity {

	private MediaPlayer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			// Requested before setContentView, as Android requires for window features.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.picture);

			ImageView image = (ImageView)findViewById(R.id.pictureImageView);
			image.setImageBitmap(ImageCache.getBitMap("image2"));
			TextView text = (TextView)findViewById(R.id.pictureTextView);
			text.setText(getIntent().getStringExtra("SuguOki"));

			// ボイスがオンのアラームだけ二つ目のボイスを鳴らす
			AlarmSettings alarmSettings = new AlarmSettings(this, getIntent().getIntExtra("AlarmId", -1), Context.MODE_PRIVATE);
			if(alarmSettings.getAlarmVoiceFlg()){
				// Expects assetFileDescritor2 to be loaded before this screen starts. If it is
				// null, the exception is caught and the screen stays silent.
				AssetFileDescriptor fd = SetApplicationData.assetFileDescritor2;
				player = new MediaPlayer();
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				player.prepare();
				player.start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(player != null){
			player.release();
			player = null;
		}
	}
}
