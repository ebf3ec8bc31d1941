package jp.ne.calmebex.natsume_G;

/**
 * An alarm of the list: its name, next ring time, days and on/off check box.
 */
public class RowAlarm extends Row {

	private String timeDisplay;
	private String daysOfWeek;
	private boolean checkBox;

	public String getTimeDisplay() {
		return timeDisplay;
	}

	public void setTimeDisplay(String timeDisplay) {
		this.timeDisplay = timeDisplay;
	}

	public String getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(String daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public boolean getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(boolean checkBox) {
		this.checkBox = checkBox;
	}
}
