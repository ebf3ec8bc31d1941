/*
 * Builds a fresh view for each row and picks the layout by the row's class: any row that is
 * neither an alarm nor a display mode is treated as a screen image row. Alarm checkboxes save the
 * alarm on or off and reschedule it. Display mode radios share a single chosen position in
 * modePos, which the owner reads through getModePos. player must be set before any alarm is
 * switched on.
 */
package jp.ne.calmebex.natsume_G;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the alarm list (RowAlarm), the display mode dialog (RowDisplayMode) and the screen
 * image list (RowDisplaySet). For an alarm row the position is the alarm id.
 */
public class AlarmRowAdapter extends BaseAdapter {

	/** おやすみボイスのプレイヤー（GirlsAlarmが準備する） */
	public MediaPlayer player;

	private Context context;
	private List<Row> rows;
	private LayoutInflater inflater;

	/** 表示モードダイアログで選択されている位置 */
	private int modePos;

	/**
	 * id is the caller's alarm id or screen mode; the rows do not need it. modePos is the display
	 * mode that starts out chosen.
	 */
	public AlarmRowAdapter(Context context, List<Row> rows, int id, int modePos) {
		this.context = context;
		this.rows = rows;
		this.modePos = modePos;
		// The inflater is made once and reused for every row.
		inflater = LayoutInflater.from(context);
	}

	public int getModePos() {
		return modePos;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Row row = rows.get(position);
		View v;

		if (row instanceof RowAlarm) {
			final RowAlarm aRow = (RowAlarm) row;
			v = inflater.inflate(R.layout.alarm_row, parent, false);
			((TextView) v.findViewById(R.id.alarm_row_label)).setText(aRow.getLabel());
			((TextView) v.findViewById(R.id.alarm_row_time)).setText(aRow.getTimeDisplay());
			((TextView) v.findViewById(R.id.alarm_row_days)).setText(aRow.getDaysOfWeek());
			CheckBox check = (CheckBox) v.findViewById(R.id.alarm_row_check);
			// The row object holds the saved state, and switchAlarm updates it, so a redrawn row
			// shows the latest switch.
			check.setChecked(aRow.getCheckBox());
			check.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					switchAlarm((CheckBox) view, aRow, position);
				}
			});
		} else if (row instanceof RowDisplayMode) {
			v = inflater.inflate(R.layout.displaymode_row, parent, false);
			((ImageView) v.findViewById(R.id.displaymode_row_icon)).setImageResource(((RowDisplayMode) row).getIconID());
			((TextView) v.findViewById(R.id.displaymode_row_label)).setText(row.getLabel());
			RadioButton radio = (RadioButton) v.findViewById(R.id.displaymode_row_radio);
			// Only the row at modePos is checked; a click moves modePos, and notifyDataSetChanged
			// redraws every row, so the old choice clears.
			radio.setChecked(position == modePos);
			radio.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// position is captured per row, so each radio sets its own row's position.
					modePos = position;
					notifyDataSetChanged();
				}
			});
		} else {
			v = inflater.inflate(R.layout.displayset_row, parent, false);
			((ImageView) v.findViewById(R.id.displayset_row_icon)).setImageResource(((RowDisplaySet) row).getIconID());
			((TextView) v.findViewById(R.id.displayset_row_label)).setText(row.getLabel());
		}
		return v;
	}

	/**
	 * アラームのON/OFFを切り替える。同じ時刻の別のアラームがONなら、ONにせずチェックを戻す。
	 */
	private void switchAlarm(CheckBox check, RowAlarm aRow, int alarmId) {
		try {
			boolean on = check.isChecked();
			if (on && !GirlsAlarm.timeSettingCheck(context, alarmId)) {
				check.setChecked(false);
				// On a clash nothing is saved, rescheduled or played, and the row object keeps its
				// previous value.
				return;
			}
			AlarmSettings alarmSettings = new AlarmSettings(context, alarmId, Context.MODE_PRIVATE);
			alarmSettings.setAlarmOn(on);
			alarmSettings.commit();
			aRow.setCheckBox(on);
			// The setting is committed first, because setNextAlarm is given only the context and
			// the id.
			SetAlarm.setNextAlarm(context, alarmId);

			// おやすみボイス
			if (on) {
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
