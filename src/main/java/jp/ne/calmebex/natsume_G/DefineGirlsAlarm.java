/*
 * Shared constants for the alarm code: intent extra keys, setting row indexes, repeat indexes with
 * their day bitmasks, one preference file name per alarm slot, and volume, vibration and snooze
 * tables. A few fields are mutable statics that any class in the package can change. The nested
 * DaysOfWeek wraps a 7-bit day mask with Sunday at bit 0, which AlarmSettings uses to compute the
 * next firing day and to label the selection. returnIntRequestForAlermTweet maps a preference file
 * name to a request code.
 */
package jp.ne.calmebex.natsume_G;

import android.content.Context;

import java.util.Calendar;

public class DefineGirlsAlarm {
	
	public final static String ALARM_PREFERENCE = "ALARM_PREFERENCE";
	public static final String DEFAULT_ALARM_FILE_DIR = "/system/media/audio/alarms/";
	
	public static final String ALARM_ID = "alarm_id";
	public static final String ALARM_TIME = "ALARM_TIME";
	public static final String GIRL_ID = "GIRL_ID";
	public static final String GIRL_ID_DEF = "GIRL_ID_DEF";
	public static final String GIRLS_ALARM = "GIRLS_ALARM";
	public static final String ALARM_MODE="alarm_mode";
    public final static String SNOOZE_NUM = "SNOOZE_NUM";
    public final static String RELEASE_CPU = "release_cpu";
	
	/**
     * Action for the Alarm alert service.
     */
    public static final String ALARM_ALERT_ACTION = "jp.ne.calmebex.natsume_G.ALARM_ALERT";
    
    /**
     * 30 seconds in milliseconds
     */
    public final static long DEFAULT_ALERT_LENGTH = 1000 * 30;
    
    /**
     * Positions of the ten setting rows, numbered 0 to 9.
     */
    public static final int ALARM_ONOFF_INDEX = 0;
    public static final int ALARM_TIME_INDEX = 1;
    public static final int ALARM_DISPLAY_TYPE_INDEX = 2;
    public static final int ALARM_VOLUME_INDEX = 3;
    public static final int ALARM_MELODY_INDEX = 4;
    public static final int ALARM_REPEAT_INDEX = 5;
    public static final int ALARM_SNOOZE_INDEX = 6;
    public static final int ALARM_VIBE_INDEX = 7;
    public static final int ALARM_MANNER_INDEX = 8;
    public static final int ALARM_TWITTER_INDEX = 9;
    
    
    /**
     * Repeat setting indexes
     */
    public static final int REPEAT_EVERY_DAY_INDEX = 0;
    /**
     * REPEAT_NEVER_INDEX is the repeat default AlarmSettings uses for a fresh slot.
     */
    public static final int REPEAT_WEEKDAY_INDEX = 1;
    public static final int REPEAT_HOLIDAY_INDEX = 2;
    public static final int REPEAT_DAY_OF_THE_WEEK_INDEX = 3;
    public static final int REPEAT_NEVER_INDEX = 4;
    
    /**
     * Default Uri Ring
     */
    public static final String DEFAULT_URI = "content://settings/system/ringtone";
    
    /**
     * Day masks with Sunday at bit 0: 0x7F sets all seven bits, 0x3E sets bits 1 to 5 (Monday to
     * Friday), 0x41 sets bits 0 and 6 (Sunday and Saturday), and 0 sets none.
     */
    public static final int EVERYDAY_VALUE = 0x7F;
    public static final int WEEKDAY_VALUE = 0x3E;
    public static final int HOLIDAY_VALUE = 0x41;
    public static final int NEVER_VALUE = 0x00;
    
    /**
     * Mutable statics, one for each of the seven display slots.
     */
    public static String GALLARY_ALARM0_TEMP=null;
    public static String GALLARY_ALARM1_TEMP=null;
    public static String GALLARY_ALARM2_TEMP=null;
    public static String GALLARY_ALARM3_TEMP=null;
    public static String GALLARY_ALARM4_TEMP=null;
    public static String GALLARY_ALARM5_TEMP=null;
    public static String GALLARY_ALARM6_TEMP=null;
    
  //保存するプレファレンスの数
    public static final int ALARM_PREF_SIZE = 5;
    /**
     * The count of display slots, matching AlarmSettings' A0 to A6 keys.
     */
    public static final int ALARM_DISP_SIZE = 7;
    //소리 크기
    public static final float[] ALARM_VOLUMES = {0.0f,0.002f,0.007f,0.02f,0.03f,0.05f,1.0f};
    
    /**
     * Indexed by alarm id; its length of five equals ALARM_PREF_SIZE, and
     * returnIntRequestForAlermTweet scans it in order.
     */
    public static final String [] ALARM_PREFERENCES = {
    	"ALARM_PREFERENCE1",
    	"ALARM_PREFERENCE2",
    	"ALARM_PREFERENCE3",
    	"ALARM_PREFERENCE4",
    	"ALARM_PREFERENCE5"
    };
    /**
     * Three rows of millisecond durations, each of even length.
     */
    public static final long [][]VIBE_PATTERN= {
    	{100,1000,100,1000,100,1000,100,1000,100,1000},
    	{200,500,200,500,200,500,200,500,200,500},
    	{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100}
    };
    
    /**
     * Nine labels, from one to nine.
     */
    public static final String [] SNOOZE_SETTING_VALUE ={
    	 "１","２","３","４","５","６","７","８","９"
    };
    
    public static int DISP_MODE_USER_SELECT=0;
    
    public static String DISP_MODE_USER_SELECT_STRING=null;
    
    
    
    /**
     * 週を表すクラス
     */
    final static class DaysOfWeek {
    	
    	/**
    	 * This string is used to build up the days of week representation
    	 * of a repeating alarm.
    	 */
    	private static final String DM = "日";
    	private static final String M = "一";
    	private static final String TU = "二";
    	private static final String W = "三";
    	private static final String TH = "四";
    	private static final String F = "五";
    	private static final String S = "六";
    	
    	/**
    	 * Bit i is set when day i is selected, with Sunday as day 0 and Saturday as day 6.
    	 */
    	private int mDays;
    	
    	public DaysOfWeek(int days){
    		mDays = days;
    	}
    	
    	/**
    	 * An empty mask gives the "never" text or "" depending on showNever, and an exact match of
    	 * one of the three preset masks gives its resource label. Any other mask lists the day
    	 * names Sunday first, joined with "、"; e.g. 0x0A gives "一、三".
    	 */
    	public String toString(Context context,boolean showNever){
    		StringBuilder ret = new StringBuilder();
    		
    		//なしの場合、処理を抜ける
    		if(mDays == 0){
    			return showNever?context.getText(R.string.never).toString():"";
    		}
    		
    		//週表示の場合、処理を抜ける
    		if(mDays == WEEKDAY_VALUE){
    			return context.getText(R.string.weekday).toString();
    		}
    		
    		//週末表示の場合、処理を抜ける
    		if(mDays == HOLIDAY_VALUE){
    			return context.getText(R.string.weekend).toString();
    		}
    		
    		//毎日の場合、処理を抜ける
    		if(mDays == EVERYDAY_VALUE){
    			return context.getText(R.string.every_day).toString();
    		}
    		
    		int dayCount = 0;
    		int days = mDays;
    		// Counts the set bits so the separator can be left off after the last name.
    		while(days > 0 ){
    			if( (days & 1) == 1 ) dayCount++;
    			days >>= 1;
    		}
    		
    		//youbi of week array
    		String[] daynames =new String[] 
    		 {
    			 DM,M,TU,W,TH,F,S     	 
    		 };
    		
    		boolean[] daysOfWeekArray = getBooleanArray();
    		for(int i = 0; i < 7;i++){
    			if(daysOfWeekArray[i]){
    				int index = i+1;
    				
    				
    				
    				if(index > daysOfWeekArray.length || index < 0) return ret.toString();
    				
    				if(daynames[i] == null){
    					continue;
    				}
    				
    				if(daysOfWeekArray[i]){
    					ret.append(daynames[i]);
    					dayCount -= 1;
    					// The separator is added only while more selected days remain to be
    					// printed.
    					if(dayCount > 0) ret.append("、");
    				}
    				
    			
    			}
    		}
    		
    		return ret.toString();
    	}
    	
    	private boolean isSet(int day){
    		return ((mDays >> day) & 1) > 0;
    	}
    	
    	/**
    	 * day is a bit position from 0 for Sunday to 6 for Saturday; the other bits are left
    	 * unchanged.
    	 */
    	public void set(int day, boolean set){
    		if(set){
    			mDays |= (1 << day);
    		}else{
    			mDays &= ~(1 << day);
    		}
    	}
    	
    	public int getCoded(){
    		return mDays;
    	}
    	
    	/**
    	 * Returns -1 for an empty mask; otherwise returns how many days ahead the first selected
    	 * weekday lies, counting today as 0.
    	 */
    	public int getNextAlarm(Calendar c){
    		if(mDays == 0){
    			return -1;
    		}
    		
    		// Converts Calendar's 1 to 7 (Sunday first) into bit positions 0 to 6.
    		int day = c.get(Calendar.DAY_OF_WEEK) - 1;
    		
    		int dayCount = 0;
    		for(;dayCount < 7;dayCount++){
    			// The modulo wraps past Saturday; e.g. from Friday (5), the checks run 5, 6, 0, 1
    			// and onward.
    			int checkDay = (dayCount + day) % 7;
    			if (isSet(checkDay)) {break;}
    		}
    		return dayCount;
    	}
    	
    	/**
    	 * DaysOfWeek -> boolean[] conversion
    	 * @return array of days with sunday in position 0
    	 */
    	public boolean[] getBooleanArray(){
    		boolean[] ret = new boolean[7];
    		for(int i = 0; i < 7; i++){
    			ret[i] = isSet(i);
    		}
    		return ret;
    	}
    	
    }

    /**
     * Returns 10 plus the index of the matching file name, e.g. "ALARM_PREFERENCE3" gives 12. A
     * name with no match also gives 10, the same as the first slot, and a null name throws
     * NullPointerException.
     */
    public static int returnIntRequestForAlermTweet(String alarmPreference){
    	int returnInt=10;
    	for(int i=0;i<DefineGirlsAlarm.ALARM_PREFERENCES.length;i++){
    		if(alarmPreference.equals(DefineGirlsAlarm.ALARM_PREFERENCES[i])){
    			returnInt=10+i;
    			break;
    		}
    	}
    	return returnInt;
    }
}
