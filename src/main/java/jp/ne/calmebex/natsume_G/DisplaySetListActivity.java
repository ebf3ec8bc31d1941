/*
 * Lists the seven image slots of one alarm, each with a thumbnail of the image it currently uses,
 * and opens GallaryActivity for a tapped slot. onCreate copies the alarm's seven saved image names
 * into the static DefineGirlsAlarm GALLARY_ALARMn_TEMP fields. setPrefToAdapter, run from
 * onResume, builds the rows from those static fields and not from AlarmSettings, so whatever they
 * hold at resume time is what is shown. The row position, 0 to 6, is passed on as "alarm_mode"
 * together with the "alarm_id" extra received here.
 */
package jp.ne.calmebex.natsume_G;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DisplaySetListActivity extends Activity implements AdapterView.OnItemClickListener {

	private AlarmSettings alarmSettings = null;
	private int alarmId;
	private int alarmMode;

	private Button btnname01;
	private Button btnname02;

	private AlarmRowAdapter mAdapter;
	private ListView mAlarmsList;

	private int girlsAlarm_status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// タイトルバー非表示
			 requestWindowFeature(Window.FEATURE_NO_TITLE);

			 setContentView(R.layout.displaysetlist);

			/**
			 * Debuggableの状態をチェック
			 */
			DeployUtil.isDebuggable(this);

			Intent intent = getIntent();
			alarmId = intent.getIntExtra("alarm_id", -1);
			// This is -1 when the extra is missing; it is used only as an argument to the adapter
			// built in setPrefToAdapter.
			alarmMode = intent.getIntExtra("alarm_mode", -1);

			alarmSettings = new AlarmSettings(this, alarmId,Context.MODE_PRIVATE);

			// 起動時に今選択している静止画を取得する
			DefineGirlsAlarm.GALLARY_ALARM0_TEMP = alarmSettings.getAlarmDisplayA0();
			DefineGirlsAlarm.GALLARY_ALARM1_TEMP = alarmSettings.getAlarmDisplayA1();
			DefineGirlsAlarm.GALLARY_ALARM2_TEMP = alarmSettings.getAlarmDisplayA2();
			DefineGirlsAlarm.GALLARY_ALARM3_TEMP = alarmSettings.getAlarmDisplayA3();
			DefineGirlsAlarm.GALLARY_ALARM4_TEMP = alarmSettings.getAlarmDisplayA4();
			DefineGirlsAlarm.GALLARY_ALARM5_TEMP = alarmSettings.getAlarmDisplayA5();
			DefineGirlsAlarm.GALLARY_ALARM6_TEMP = alarmSettings.getAlarmDisplayA6();

			btnname01 = (Button) findViewById(R.id.btnname01);
			// Neither button writes AlarmSettings or the TEMP fields; both only close the screen.
			btnname01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			btnname02 =(Button)findViewById(R.id.btnname02);
			btnname02.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {

					finish();
				}

			});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onStart() {
		try {

			super.onStart();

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
	public void onResume() {
		try {

			super.onResume();

			// Preference情報からadapterに設定
			mAdapter = setPrefToAdapter(alarmSettings);

			// The adapter and listener are set again on every resume because setPrefToAdapter
			// returns a new adapter each time, built from the current TEMP values.
			mAlarmsList = (ListView) findViewById(android.R.id.list);
			mAlarmsList.setAdapter(mAdapter);
			mAlarmsList.setOnItemClickListener(this);

			mAdapter.notifyDataSetChanged();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	protected void onStop() {
		try {

			super.onStop();
			// Finishing on stop closes this list once another activity, such as GallaryActivity,
			// fully covers it.
			finish();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 *	一覧表示のアイテムのクリックイベント
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		Intent intent = null;

		try {
			intent = new Intent(getApplicationContext(),GallaryActivity.class);

			// position is the row index in the fixed order built by setPrefToAdapter (0 is the
			// first slot, 6 the last), so reordering the rows changes which slot the gallery
			// receives.
			intent.putExtra("alarm_mode",position);
			intent.putExtra("alarm_id", alarmId);

			startActivity(intent);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Preference情報からadapterに設定する
	 */
	private AlarmRowAdapter setPrefToAdapter(AlarmSettings alarmSettings) {

		List<Row> listDtoInflater = new ArrayList<Row>();

		try{
			RowDisplaySet aRow = new RowDisplaySet();
			// A null name falls back to the system placeholder image; otherwise the thumbnail is
			// the drawable named "s" plus the file name without ".png", so "abc.png" resolves to
			// drawable "sabc".
			String alarmFile = DefineGirlsAlarm.GALLARY_ALARM0_TEMP;
			if (alarmFile == null) {
				aRow.setIconID(android.R.drawable.ic_menu_report_image);
			} else {
				String resName = "s";
				resName += alarmFile.replace(".png", "");
				// getIdentifier returns 0 for an unknown name; for this first row only, the check
				// below then throws, the catch skips this row and every later one, and the adapter
				// is built with no rows.
				int resId = getResources().getIdentifier(resName,"drawable", getPackageName());
				aRow.setIconID(resId);
				// リソースが存在しない場合はここで例外となる
				getResources().getResourceEntryName(resId);
			}

			aRow.setLabel("闹钟画面");
			listDtoInflater.add(aRow);

			aRow = new RowDisplaySet();
			// Rows 1 to 6 repeat the lookup without the existence check, so an unknown name leaves
			// icon id 0 on the row and the list is still built.
			alarmFile = DefineGirlsAlarm.GALLARY_ALARM1_TEMP;
			if (alarmFile == null) {
				aRow.setIconID(android.R.drawable.ic_menu_report_image);
			} else {
				String resName = "s";
				resName += alarmFile.replace(".png", "");
				int resId = getResources().getIdentifier(resName,"drawable", getPackageName());
				aRow.setIconID(resId);
			}
			aRow.setLabel("贪睡模式１画面");
			listDtoInflater.add(aRow);

			aRow = new RowDisplaySet();
			alarmFile = DefineGirlsAlarm.GALLARY_ALARM2_TEMP;
			if (alarmFile == null) {
				aRow.setIconID(android.R.drawable.ic_menu_report_image);
			} else {
				String resName = "s";
				resName += alarmFile.replace(".png", "");
				int resId = getResources().getIdentifier(resName,"drawable", getPackageName());
				aRow.setIconID(resId);
			}
			aRow.setLabel("贪睡模式２画面");
			listDtoInflater.add(aRow);

			aRow = new RowDisplaySet();
			alarmFile = DefineGirlsAlarm.GALLARY_ALARM3_TEMP;
			if (alarmFile == null) {
				aRow.setIconID(android.R.drawable.ic_menu_report_image);
			} else {
				String resName = "s";
				resName += alarmFile.replace(".png", "");
				int resId = getResources().getIdentifier(resName,"drawable", getPackageName());
				aRow.setIconID(resId);
			}
			aRow.setLabel("贪睡模式３画面");
			listDtoInflater.add(aRow);

			aRow = new RowDisplaySet();
			alarmFile = DefineGirlsAlarm.GALLARY_ALARM4_TEMP;
			if (alarmFile == null) {
				aRow.setIconID(android.R.drawable.ic_menu_report_image);
			} else {
				String resName = "s";
				resName += alarmFile.replace(".png", "");
				int resId = getResources().getIdentifier(resName,"drawable", getPackageName());
				aRow.setIconID(resId);
			}
			aRow.setLabel("贪睡模式４画面");
			listDtoInflater.add(aRow);

			aRow = new RowDisplaySet();
			alarmFile = DefineGirlsAlarm.GALLARY_ALARM5_TEMP;
			if (alarmFile == null) {
				aRow.setIconID(android.R.drawable.ic_menu_report_image);
			} else {
				String resName = "s";
				resName += alarmFile.replace(".png", "");
				int resId = getResources().getIdentifier(resName,"drawable", getPackageName());
				aRow.setIconID(resId);
			}
			aRow.setLabel("贪睡模式５画面");
			listDtoInflater.add(aRow);

			aRow = new RowDisplaySet();
			alarmFile = DefineGirlsAlarm.GALLARY_ALARM6_TEMP;
			if (alarmFile == null) {
				aRow.setIconID(android.R.drawable.ic_menu_report_image);
			} else {
				String resName = "s";
				resName += alarmFile.replace(".png", "");
				int resId = getResources().getIdentifier(resName,"drawable", getPackageName());
				aRow.setIconID(resId);
			}
			aRow.setLabel("醒来时的画面");
			listDtoInflater.add(aRow);

		} catch (Exception e) {

			e.printStackTrace();

			}
			// The adapter receives only the rows added before any exception, so the list can be
			// shorter than seven.
			return new AlarmRowAdapter(this, listDtoInflater,alarmMode,0);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {


		return super.onKeyUp(keyCode, event);
	}



}
