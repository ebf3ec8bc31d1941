/*
 * Shows a dialog listing the display types that GirlsDataProvider returns, marks the one saved for
 * the alarm given by the "alarm_id" extra, and saves the chosen type when OK is pressed. onCreate
 * builds the list through setPrefToAdapter, which also stores the saved type's index in mdefpos.
 * onClick later re-reads the same type list and indexes it with the adapter's mode position, so
 * both reads must return the types in the same order. Tapping a row does not select it but opens
 * GallaryActivity for that row's position.
 */
package jp.ne.calmebex.natsume_G;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DisplayModeDLGActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {


	private ListView mAlarmsList;
	private AlarmRowAdapter mAdapter;
	private int alarmId;

	private AlarmSettings alarmSettings = null;
	/**
	 * Index of the saved display type within the provider's list, set by setPrefToAdapter; it
	 * stays 0 when no entry matches the saved type.
	 */
	private int mdefpos;
	public int getDefpos(){
		return mdefpos;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.displaymodedlg);

			DeployUtil.isDebuggable(this);

			// アラームIDの取得
			alarmId = this.getIntent().getIntExtra("alarm_id", -1);
			alarmSettings = new AlarmSettings(this,alarmId,Context.MODE_PRIVATE);

			mAdapter = setPrefToAdapter(alarmSettings);

			mAlarmsList = (ListView) findViewById(android.R.id.list);

			mAlarmsList.setAdapter(mAdapter);

			// シングルモードに設定
			mAlarmsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			mAlarmsList.setOnItemClickListener(this);

			// 現在選択されている項目
			@SuppressWarnings("unused")
			int mSelectedItem = mAlarmsList.getCheckedItemPosition();

			View  mOKButton = this.findViewById(R.id.displaymodedlg_btn_ok);
			mOKButton.setOnClickListener(this);

			View  mNGButton = this.findViewById(R.id.displaymodedlg_btn_ng);
			mNGButton.setOnClickListener(this);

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

		}

	}

	@Override
	public void onResume() {

		try {

			super.onResume();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	protected void onStop() {

		try {

			super.onStop();

			// Finishing on stop closes the dialog once another activity covers it, such as the
			// GallaryActivity opened by onItemClick, so it is not left in the back stack.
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
			intent.putExtra("alarm_id", alarmId);
			intent.putExtra("alarm_mode",position);

			startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		GirlsDataProvider getIconData = new GirlsDataProvider();
		List<String> numIcons = getIconData.getDispType(getApplicationContext());
		int iconSize = numIcons.size();
		String diptype[] = new String[iconSize];
		for (int i = 0; i < iconSize; i++) {
			diptype[i] = numIcons.get(i);
		}
		// defpos indexes the list just re-read, so it is valid only while the provider returns the
		// same types in the same order as when the adapter was built.
		int defpos = mAdapter.getModePos();

		switch (v.getId()) {
		case R.id.displaymodedlg_btn_ok:
			// 表示モードの保存
			alarmSettings.setAlarmDisplayType(diptype[defpos]);
			alarmSettings.commit();
			finish();
			break;
		case R.id.displaymodedlg_btn_ng:
			finish();
			break;
		}

	}

	/**
	 * Preference情報からadapterに設定する
	 */
	private AlarmRowAdapter setPrefToAdapter(AlarmSettings alarmSettings) {

		List<Row> listDtoInflater = new ArrayList<Row>();

		try {
			GirlsDataProvider getIconData = new GirlsDataProvider();

			List<String> numIcons = getIconData.getDispType(getApplicationContext());
			int iconSize = numIcons.size();

			String diptype[] = new String[iconSize];
			// The last entry is published as the user-select mode: with three types,
			// DISP_MODE_USER_SELECT becomes 2 and its string becomes the third type.
			DefineGirlsAlarm.DISP_MODE_USER_SELECT = iconSize - 1;
			DefineGirlsAlarm.DISP_MODE_USER_SELECT_STRING = numIcons.get(iconSize - 1);
			for (int i = 0; i < iconSize; i++) {
				diptype[i] = numIcons.get(i);
			}
			String ss = alarmSettings.getAlarmDisplayType();

			int iconID = R.drawable.ic_category_alarm;
			// The first type equal to the saved one sets the header icon and mdefpos; for example,
			// a match at index 1 gives icon ic_category_alarm + 1 and mdefpos 1.
			for (int i = 0; i < iconSize; i++) {
				if (diptype[i].compareTo(ss) == 0) {
					ImageView img = (ImageView) this.findViewById(R.id.displaymodedlg_top_icon);
					img.setImageResource(iconID + i);
					mdefpos = i;
					break;
				}
			}
			for (int i = 0; i < iconSize; i++) {
				RowDisplayMode aRow = new RowDisplayMode();

				if (diptype[i] == null) {
					aRow.setLabel("没有");
				} else {
					aRow.setLabel("" + diptype[i]);
				}

				// Row icons are resource ids counted up from ic_category_alarm, so the drawables
				// for the types must have consecutive ids in list order.
				aRow.setIconID(iconID + i);
				listDtoInflater.add(aRow);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// IDと情報を設定して戻す
		return new AlarmRowAdapter(this, listDtoInflater, alarmId, mdefpos);

	}

}
