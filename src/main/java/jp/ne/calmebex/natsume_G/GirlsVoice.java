package jp.ne.calmebex.natsume_G;

/**
 * A voice type: three voices for each ring 0 to 5 (voiceN0 to voiceN2) and three for waking
 * (voice60 to voice62).
 */
public class GirlsVoice {
	public String type;
	public String voice00, voice01, voice02;
	public String voice10, voice11, voice12;
	public String voice20, voice21, voice22;
	public String voice30, voice31, voice32;
	public String voice40, voice41, voice42;
	public String voice50, voice51, voice52;
	public String voice60, voice61, voice62;
}
