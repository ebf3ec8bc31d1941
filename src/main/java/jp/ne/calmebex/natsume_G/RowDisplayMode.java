package jp.ne.calmebex.natsume_G;

/**
 * A display type of the display mode dialog: its name and icon.
 */
public class RowDisplayMode extends Row {

	private int iconID;

	public int getIconID() {
		return iconID;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}
}
