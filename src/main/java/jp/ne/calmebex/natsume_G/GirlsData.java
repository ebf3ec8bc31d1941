package jp.ne.calmebex.natsume_G;

/**
 * A display type of the girls data: its seven images, three wake voices and message.
 */
public class GirlsData {
	public int id;
	public String type;
	public String name0;
	public String name1;
	public String name2;
	public String name3;
	public String name4;
	public String name5;
	public String name6;
	public String wvoice0;
	public String wvoice1;
	public String wvoice2;
	public String message4;
}
