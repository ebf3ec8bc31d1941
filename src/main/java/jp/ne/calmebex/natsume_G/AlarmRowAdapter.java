package jp.ne.calmebex.natsume_G;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AlarmRowAdapter extends BaseAdapter {
	// SKELETON: issue 4 fills this in
	public MediaPlayer player;
	private List<Row> rows;
	public AlarmRowAdapter(Context context, List<Row> rows, int alarmId, int modePos) { this.rows = rows; }
	public int getModePos() { return 0; }
	@Override public int getCount() { return rows.size(); }
	@Override public Object getItem(int position) { return rows.get(position); }
	@Override public long getItemId(int position) { return position; }
	@Override public View getView(int position, View convertView, ViewGroup parent) { throw new UnsupportedOperationException("skeleton"); }
}
