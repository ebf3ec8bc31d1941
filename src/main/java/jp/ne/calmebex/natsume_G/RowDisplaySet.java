package jp.ne.calmebex.natsume_G;

/**
 * A screen of the screen image list: its name and the thumbnail of its image.
 */
public class RowDisplaySet extends Row {

	private int iconID;

	public int getIconID() {
		return iconID;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}
}
