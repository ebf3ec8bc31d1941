/*
 * Main alarm list screen: it loads one AlarmSettings per alarm slot, shows each slot's name, time,
 * weekdays and on/off state, and opens EditActivity for a tapped slot with its index as
 * "alarm_id". A good-night voice from the assets is prepared once in onCreate, handed to the
 * adapter and released in onDestroy. girlsAlarm_status records whether this screen itself launched
 * the next activity, so onStop finishes the screen only when it is left some other way. The static
 * timeSettingCheck lets other screens reject a time already used by another enabled alarm.
 */
package jp.ne.calmebex.natsume_G;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.ne.calmebex.girlsTweet.DataTwitterGeneralInfo;

/**
 * Alarm Clock for the Alarm app
 */
public class GirlsAlarm extends ListActivity implements AdapterView.OnItemClickListener {

	/** おやすみボイスのプレイヤー */
	public MediaPlayer player;

	/**
	 * アラームの設定
	 */
	AlarmSettings[] alarmSettings;

	// アラーム設定
	private static final int INIT_GIRLSALARM_ACTIVITY = 0;
	private static final int GIRLSALARM_EDIT_ACTIVITY = 3;
	private static final int MENU_ID_1 = 0;
	private static final int MENU_ID_2 = 1;
	private static final int MENU_ID_3 = 2;

	// アラーム状態
	private int girlsAlarm_status;

	private AlarmRowAdapter mAdapter;
	private ListView mAlarmsList;

	/**
	 * Rebuilt on every timeSettingCheck call and read only there.
	 */
	private static AlarmSettings[] alarmSettingsTime;

	/**
	 * 初回起動時の処理
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// タイトルバー非表示
			 requestWindowFeature(Window.FEATURE_NO_TITLE);

			/* レイアウトの設定 */
			setContentView(R.layout.girlsalarm);

			/* Debuggableの状態をチェック */
			DeployUtil.isDebuggable(this);

			/* アラーム数No.分設定を取得し、GilrsAlarm配列に格納 */
			alarmSettings = new AlarmSettings[DefineGirlsAlarm.ALARM_PREF_SIZE];
			// The alarm count is fixed at ALARM_PREF_SIZE. Index i is both the settings id and the list
			// position that onItemClick passes as "alarm_id".
			for (int i = 0; i < DefineGirlsAlarm.ALARM_PREF_SIZE; i++) {
				alarmSettings[i] = new AlarmSettings(this, i,Context.MODE_PRIVATE);
			}

			/* Preference から AlarmRowAdapter へ引き込ませる */
			mAdapter = setPrefToAdapter(alarmSettings);

			/* おやすみボイスの準備 */
			player = new MediaPlayer();
			// The start offset and length select the asset's bytes within the package file, which
			// is why all three values from the descriptor go to setDataSource.
			AssetFileDescriptor fileDescriptor = GirlsAlarm.this.getAssets().openFd("voice/goodNight.mp3"); // 資源ファイルのパス
			player.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			fileDescriptor.close();
			player.prepare();
			// prepare() runs synchronously, so the player handed to the adapter is already
			// prepared.
			mAdapter.player = player;

			/* 設定したAdapterをAlarmListにセット */
			mAlarmsList = (ListView) findViewById(android.R.id.list);
			mAlarmsList.setAdapter(mAdapter);

			/* アラームリストのアイテムのクリックイベントに処理を設定 */
			mAlarmsList.setOnItemClickListener(this);

			List<Row> listDtoInflater = new ArrayList<Row>();
			listDtoInflater.add(new RowGirl());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart() {
		try {
			super.onStart();

			girlsAlarm_status = INIT_GIRLSALARM_ACTIVITY;

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	@Override
	protected void onPause() {

		try {
			super.onPause();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {

		try {
			super.onResume();

			// Preferenceの読み込み
			 updateRowAdapter();

			/* ListViewを新しく更新 */
			mAdapter.notifyDataSetChanged();

			girlsAlarm_status = INIT_GIRLSALARM_ACTIVITY;

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	protected void onStop() {
		try {
			super.onStop();

			// Status is INIT unless onItemClick or a menu item has just started another activity.
			// Leaving by other means, such as the home key, finishes this screen, while the
			// screens it launched itself return to it.
			if (girlsAlarm_status == INIT_GIRLSALARM_ACTIVITY) {
				finish();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
	}

	/**
	 * アラーム一覧をタッチした場合、編集画面に遷移する
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			/* 編集画面に遷移する */
				Intent intent = new Intent(this, EditActivity.class);
				// リストをタッチした位置をintentに渡す
				intent.putExtra("alarm_id", position);
				startActivity(intent);
				// Marking EDIT keeps onStop from finishing this list while EditActivity is on top;
				// onResume resets it to INIT.
				girlsAlarm_status = GIRLSALARM_EDIT_ACTIVITY;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// リストに表示する内容をsetする
	/**
	 * アラーム設定のPreferenceからRowAlarmへ（アラーム設定画面のメイン画面）
	 */
	private AlarmRowAdapter setPrefToAdapter(AlarmSettings[] alarmSettings) {

		List<Row> listDtoInflater = new ArrayList<Row>();

		try {
			// Every slot's name is overwritten and committed on each creation, so slot 0 becomes
			// the gilrsalarm_name string plus " 1". A name stored any other way does not survive a
			// new onCreate.
			for (int i = 0; i < DefineGirlsAlarm.ALARM_PREF_SIZE; i++) {
				 /*初期値を代入*/
				 alarmSettings[i].setAlarmName(getString(R.string.gilrsalarm_name)+" "+ (i+1));
				 alarmSettings[i].commit();
			}

			// 表示するために設定情報を取得する
			for (int i = 0; i < DefineGirlsAlarm.ALARM_PREF_SIZE; i++) {

				RowAlarm aRow = new RowAlarm();
				// Preferenceから名前を設定
				aRow.setLabel(alarmSettings[i].getAlarmName());
				// 時刻を設定
				DefineGirlsAlarm.DaysOfWeek dow = alarmSettings[i].getDaysOfWeek();
				aRow.setTimeDisplay(AlarmSettings.formatTime(this,alarmSettings[i].getHour(), alarmSettings[i].getMinutes(), dow));
				// 有効な曜日のリストを設定
				aRow.setDaysOfWeek(dow.toString(this, true)); // ここで選択している日にちを設定する

				// チェックの状態を設定
				aRow.setCheckBox(alarmSettings[i].getAlarmOn());

				// 設定したリストに追加
				listDtoInflater.add(aRow);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// IDと情報を設定して戻す
		return new AlarmRowAdapter(this, listDtoInflater, 0, 0);
	}

	/**
	 * 変更情報をAdapterに適用する
	 */
	private void updateRowAdapter() {
		// 表示するために設定情報を取得する
		try {
			for (int i = 0; i < DefineGirlsAlarm.ALARM_PREF_SIZE; i++) {

				// Updates the existing rows in place and leaves their labels untouched; the cast
				// assumes each item is the RowAlarm that setPrefToAdapter created for slot i.
				RowAlarm aRow = (RowAlarm) mAdapter.getItem(i);
				DefineGirlsAlarm.DaysOfWeek dow = alarmSettings[i].getDaysOfWeek();
				// 時刻を再設定
				aRow.setTimeDisplay(AlarmSettings.formatTime(this, alarmSettings[i].getHour(),alarmSettings[i].getMinutes(), dow));
				// 有効な曜日のリストを再設定
				aRow.setDaysOfWeek(dow.toString(this, true));

				// チェックの状態を設定
				aRow.setCheckBox(alarmSettings[i].getAlarmOn());

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Returns false, after showing a toast, when another enabled slot has the same hour and minute
	 * as slot alarmID; weekdays are not compared. For example, slot 2 and an enabled slot 0 both
	 * at 7:30 give false, while a disabled slot 0 at 7:30 gives true. alarmID must lie in
	 * 0..ALARM_PREF_SIZE-1 because it indexes the array.
	 */
	public static boolean timeSettingCheck(Context context, int alarmID) {

		boolean times = true;
		// New AlarmSettings objects are built for every slot on each call, using the caller's
		// context.
		alarmSettingsTime = new AlarmSettings[DefineGirlsAlarm.ALARM_PREF_SIZE];
		for (int i = 0; i < DefineGirlsAlarm.ALARM_PREF_SIZE; i++) {
			alarmSettingsTime[i] = new AlarmSettings(context, i,Context.MODE_PRIVATE);
		}

		// 編集画面の時刻を設定
		int selectHour = alarmSettingsTime[alarmID].getHour();
		int selectMinute = alarmSettingsTime[alarmID].getMinutes();


		for (int i=0; i<DefineGirlsAlarm.ALARM_PREF_SIZE; i++){
			// 一覧の時刻を取得
			if (selectHour == alarmSettingsTime[i].getHour() && selectMinute == alarmSettingsTime[i].getMinutes()) {
				if(alarmSettingsTime[i].getAlarmOn() && alarmID != i){
				Locale locale = Locale.getDefault();
				// Only the exact Japan locale picks the first message; every other locale gets the
				// English one.
				if (locale.equals(Locale.JAPAN)) {
					DataTwitterGeneralInfo.toastButtomMessage("时间重了哦！", context);
				} else {
					DataTwitterGeneralInfo.toastButtomMessage("This time has already been set.",
							context);
				}
				times = false;
				break;
				}
			}
		}

		return times;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are added recommend first, then image and sound, so the menu order differs from
		// the id order. Icons are looked up by name, and an unknown name gives id 0.
		MenuItem itemC = menu.add(0, MENU_ID_3, 0, "推荐应用");
		itemC.setIcon(getResources().getIdentifier("ic_apps","drawable", getPackageName()));

		MenuItem itemA = menu.add(0, MENU_ID_1, 0, "画像鉴赏");
		itemA.setIcon(getResources().getIdentifier("ic_image_gallery", "drawable", getPackageName()));

		MenuItem itemB = menu.add(0, MENU_ID_2, 0, "声音鉴赏");
		itemB.setIcon(getResources().getIdentifier("ic_sound_gallery", "drawable", getPackageName()));


		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		Intent intent2;
		Intent intent3;

		switch (item.getItemId()) {
		// 画像図鑑
		case MENU_ID_1:
			intent2 = new Intent(GirlsAlarm.this, ImageThumbnailActivity.class);
			startActivity(intent2);
			// Each menu action marks EDIT so that onStop keeps this screen while the opened
			// activity is shown.
			girlsAlarm_status = GIRLSALARM_EDIT_ACTIVITY;
			break;
		// 声音図鑑
		case MENU_ID_2:
			intent3 = new Intent(GirlsAlarm.this, VoicePlayActivity.class);
			startActivity(intent3);
			girlsAlarm_status = GIRLSALARM_EDIT_ACTIVITY;
			break;
		//推薦アプリ
		case MENU_ID_3:
			Uri uri = Uri.parse("http://recommend.example/anime/sp/");
			Intent i = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(i);
			girlsAlarm_status = GIRLSALARM_EDIT_ACTIVITY;
			break;

		default:
			// Ids not added in onCreateOptionsMenu go to the framework, and its result is returned
			// instead of true.
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}
