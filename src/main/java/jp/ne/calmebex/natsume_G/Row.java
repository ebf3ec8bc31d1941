package jp.ne.calmebex.natsume_G;

/**
 * One row of a list that AlarmRowAdapter shows. Each kind of row has its own layout.
 */
public abstract class Row {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
