/*
 * Reads and stages the settings of one alarm slot, each slot kept in its own SharedPreferences
 * file chosen by indexing DefineGirlsAlarm.ALARM_PREFERENCES with the alarm id. Getters read
 * straight from that file and fall back to the class defaults when a key is absent. Setters only
 * write into one shared editor, so nothing is saved until commit() is called, and a getter called
 * before commit still returns the previously stored value. Static helpers compute the next firing
 * time from an hour, a minute and a DaysOfWeek mask, and format a Calendar in the device's 12- or
 * 24-hour style.
 */
package jp.ne.calmebex.natsume_G;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.format.DateFormat;

import java.util.Calendar;

public class AlarmSettings {
	
	private Context context;
	private int alarmId;
	/**
	 * Preference file for this alarm slot; every getter reads from it directly.
	 */
	private SharedPreferences alarmPref;
	/**
	 * Single editor created once in the constructor; every setter writes into it and commit()
	 * flushes it, so a setter's value stays invisible to getters until then.
	 */
	private SharedPreferences.Editor prefEditor;
	
    // 設定を永続化する為のキー
    private static final String ALARM_ON = "ALARM_ON";
    private static final String ALARM_HOUR = "ALARM_HOUR";
    private static final String ALARM_MINUTES = "ALARM_MINUTES";
    private static final String ALARM_DAYS_OF_WEEK = "ALARM_DAYS_OF_WEEK";
    private static final String ALARM_REPEAT = "ALARM_REPEAT";
    private static final String ALARM_NAME = "ALARM_NAME";
    private static final String ALARM_VOLUME = "ALARM_VOLUME";
    private static final String ALARM_MELODY_NAME = "ALARM_MERODY_NAME";
    private static final String ALARM_MELODY_URI = "ALARM_MERODY_URI";
    private static final String ALARM_MANNER = "ALARM_MANNAER";
    private static final String ALARM_VIBE_ON = "ALARM_VIBE_ON";
    private static final String ALARM_VIBE_PATTERN = "ALARM_VIBE_PATTERN";
    private static final String ALARM_SNOOZE_ON = "ALARM_SNOOZE_ON";
    private static final String SNOOZE_INTERVAL = "SNOOZE_INTERVAL";
    private static final String SNOOZE_REPEAT = "SNOOZE_REPEAT";
    /**
     * Holds a 7-bit mask built by setCheckFlag, kept apart from ALARM_DAYS_OF_WEEK, which
     * setDaysOfWeek stores as given.
     */
    private static final String DAY_OF_THE_WEEK_CHECKED_FLAGS = "DAY_OF_THE_WEEK_CHECKED_FLAGS";
    private static final String NEXT_ALARM_TIME = "NEXT_ALARM_TIME";
    private static final String ALARM_IMAGE_WIDTH = "ALARM_IMAGE_WIDTH";
    private static final String ALARM_IMAGE_HEIGHT = "ALARM_IMAGE_HEIGHT";
    private static final String ALARM_START_TIME = "ALARM_START_TIME";
    private static final String ALARM_END_TIME = "ALARM_END_TIME";
    private static final String ALARM_TWITTER_ON = "ALARM_TWITTER_ON";
    private static final String TWITTER_TWEET = "TWITTER_TWEET";
    private static final String ALARM_DISPLAY_TYPE  = "ALARM_DISPLAY_TYPE";
    private static final String ALARM_DISPLAY_A0 = "ALARM_DISPLAY_A0";
    private static final String ALARM_DISPLAY_A1 = "ALARM_DISPLAY_A1";
    private static final String ALARM_DISPLAY_A2 = "ALARM_DISPLAY_A2";
    private static final String ALARM_DISPLAY_A3 = "ALARM_DISPLAY_A3";
    private static final String ALARM_DISPLAY_A4 = "ALARM_DISPLAY_A4";
    private static final String ALARM_DISPLAY_A5 = "ALARM_DISPLAY_A5";
    private static final String ALARM_DISPLAY_A6 = "ALARM_DISPLAY_A6";
    private static final String ALARM_VOICE_TYPE  = "ALARM_VOICE_TYPE";
    private static final String ALARM_VOICE_FLG = "ALARM_VOICE_FLG";
    private static final String ALARM_CURRENT_TIME = "ALARM_CURRENT_TIME";
    
    // デフォルト値・初期の値
    private static final boolean DEFAULT_ALARM_TWITTER_ON = false;
    private static final String DEFAULT_TWITTER_TWEET = null;
	/**
	 * Patterns for DateFormat.format; formatTime picks M24 or M12 according to get24HourMode.
	 */
	static final String M12 = "h:mm aa";
    static final String M24 = "kk:mm";
    /**
     * A fresh slot therefore repeats never, and getAlarmRepeatOn returns false until a repeat
     * index is stored.
     */
    private static final int DEFAULT_ALARM_REPEAT = DefineGirlsAlarm.REPEAT_NEVER_INDEX;
    private static final int DEFAULT_CHECK_FLAG = 0;
    private static final boolean DEFAULT_ALARM_SNOOZE_ON = true;
    private static final int DEFAULT_SNOOZE_INTERVAL = 5;
    private static final int DEFAULT_SNOOZE_REPEAT = 5;
    private static final int DEFAULT_ALARM_VOLUME = 5;
    private static final String DEFAULT_ALARM_MELODY_NAME = "没有设定闹铃声。";
    private static final boolean DEFAULT_ALARM_MANNER = true;
    private static final boolean DEFAULT_ALARM_VIBE_ON = true;
    private static final int DEFAULT_ALARM_VIBE_PATTERN = 0;
    private static final int DEFAULT_DAYS_OF_WEEK = 0;
    private static final long DEFAULT_NEXT_ALARM_TIME = 0;    
    private static final int DEFAULT_ALARM_IMAGE_WIDTH = 0;    
    private static final int DEFAULT_ALARM_IMAGE_HEIGHT = 0;    
    private static final long DEFAULT_ALARM_START_TIME = 0;    
    private static final long DEFAULT_ALARM_END_TIME = 0;    
    private static final String DEFAULT_ALARM_DISPLAY_TYPE = "猫咪老师①";
    private static final String DEFAULT_ALARM_DISPLAY_A0 = null;    
    private static final String DEFAULT_ALARM_DISPLAY_A1 = null;    
    private static final String DEFAULT_ALARM_DISPLAY_A2 = null;    
    private static final String DEFAULT_ALARM_DISPLAY_A3 = null;    
    private static final String DEFAULT_ALARM_DISPLAY_A4 = null;    
    private static final String DEFAULT_ALARM_DISPLAY_A5 = null;    
    private static final String DEFAULT_ALARM_DISPLAY_A6 = null;    
    private static final String DEFAULT_ALARM_VOICE_TYPE = "画像一致模式";
    private static final boolean DEFAULT_ALARM_VOICE_FLG = true;
    private static final long DEFAULT_ALARM_CURRENT_TIME = 0;

    /**
     * Indexed by alarmId in getAlarmName, so each slot gets its own fallback name; its five
     * entries line up with the five preference file names.
     */
    public static final String[] DEFAULT_ALARM_NAME = {
    	"闹钟１",
    	"闹钟２",
    	"闹钟３",
    	"闹钟４",
    	"闹钟５",
    };

    /**
     * access is the mode passed to getSharedPreferences, and alarmId must be a valid index into
     * ALARM_PREFERENCES. If anything here throws, the trace is printed and alarmPref and
     * prefEditor stay null, so any later getter or setter throws NullPointerException.
     */
    AlarmSettings(Context context, int alarmId, int access){
    	try{
        	this.context = context;
        	this.alarmId = alarmId;
        	// One file per slot: alarm id 2, for example, opens the file named at
        	// ALARM_PREFERENCES[2].
        	alarmPref = this.context.getSharedPreferences(DefineGirlsAlarm.ALARM_PREFERENCES[this.alarmId],access);
        	prefEditor = alarmPref.edit();
    	}catch(Exception err){
    		err.printStackTrace();
    	}
    }
    
    /**
     * An alarm that was never saved reads as off.
     */
    public boolean getAlarmOn(){
    	return alarmPref.getBoolean(ALARM_ON, false);
    }
    public void setAlarmOn(boolean alarm_ono_off){
    	prefEditor.putBoolean(ALARM_ON, alarm_ono_off);
    }
    
    /**
     * Returns 0 when no time was ever stored.
     */
    public long getNextAlarmTime(){
    	return alarmPref.getLong(NEXT_ALARM_TIME, DEFAULT_NEXT_ALARM_TIME);
    }
    public void setNextAlarmTime(long nextAlarmTime){
    	prefEditor.putLong(NEXT_ALARM_TIME, nextAlarmTime);
    }
    
    public int getHour(){
    	return alarmPref.getInt(ALARM_HOUR, DEFAULT_HOUR);
    }
    public void setHour(int hour){
    	prefEditor.putInt(ALARM_HOUR,hour);
    }
    private static final int DEFAULT_HOUR = 0;
    
    public int getMinutes(){
    	return alarmPref.getInt(ALARM_MINUTES, DEFAULT_MINUTES);    	
    }
    public void setMinutes(int minutes){
    	prefEditor.putInt(ALARM_MINUTES,minutes);
    }
    private static final int DEFAULT_MINUTES = 0;
    
    public String getAlarmName(){
    	// The fallback depends on the slot, e.g. alarm id 0 falls back to the first entry of
    	// DEFAULT_ALARM_NAME.
    	return alarmPref.getString(ALARM_NAME, DEFAULT_ALARM_NAME[alarmId]);
    }
    public void setAlarmName(String alarmName){
    	prefEditor.putString(ALARM_NAME,alarmName);
    }
    
    public int getAlarmVolume(){
    	return alarmPref.getInt(ALARM_VOLUME, DEFAULT_ALARM_VOLUME);
    }
    public void setAlarmVolume(int volume){
    	prefEditor.putInt(ALARM_VOLUME,volume);
    }
    
    public String getAlarmMelodyUri(){
    	// The fallback argument is evaluated before the lookup, so RingtoneManager is queried on
    	// every call, even when a URI is already stored.
    	return alarmPref.getString(ALARM_MELODY_URI,getDefaultAlarm().toString());
    }
    public void setAlarmMelodyUri(String alarmMerodyUri){
    	prefEditor.putString(ALARM_MELODY_URI,alarmMerodyUri);
    }
    
    public String getAlarmMelodyName(){
    	return alarmPref.getString(ALARM_MELODY_NAME,DEFAULT_ALARM_MELODY_NAME);
    }
    public void setAlarmMelodyName(String alarmMerodyName){
    	prefEditor.putString(ALARM_MELODY_NAME,alarmMerodyName);
    }
    
    public DefineGirlsAlarm.DaysOfWeek getDaysOfWeek(){
    	// Wraps the stored mask so callers can use getNextAlarm and toString on it; an unset mask
    	// is 0, meaning no days.
    	return new DefineGirlsAlarm.DaysOfWeek(alarmPref.getInt(ALARM_DAYS_OF_WEEK, DEFAULT_DAYS_OF_WEEK));
    }
    public int getDaysOfWeekInt(){
    	return alarmPref.getInt(ALARM_DAYS_OF_WEEK, DEFAULT_DAYS_OF_WEEK);
    }
    public void setDaysOfWeek(int daysOfWeek){
    	prefEditor.putInt(ALARM_DAYS_OF_WEEK,daysOfWeek);
    }
    
    public int getAlarmRepeat(){
    	return alarmPref.getInt(ALARM_REPEAT, DEFAULT_ALARM_REPEAT);    	
    }
    public void setAlarmRepeat(int repeat_index){
    	prefEditor.putInt(ALARM_REPEAT,repeat_index);
    }
    /**
     * True for every repeat index other than REPEAT_NEVER_INDEX, including the default-free
     * indexes 0 to 3.
     */
    public boolean getAlarmRepeatOn(){
    	return getAlarmRepeat() != DefineGirlsAlarm.REPEAT_NEVER_INDEX;
    }
    
    public boolean[] getCheckFlags(){

    	// Decodes the stored mask into a Sunday-first array of seven booleans.
    	DefineGirlsAlarm.DaysOfWeek daysOfWeek = new DefineGirlsAlarm.DaysOfWeek(alarmPref.getInt(DAY_OF_THE_WEEK_CHECKED_FLAGS, DEFAULT_CHECK_FLAG));
    	return daysOfWeek.getBooleanArray();
    }
    public int getCheckFlagsInt(){

    	return alarmPref.getInt(DAY_OF_THE_WEEK_CHECKED_FLAGS, DEFAULT_CHECK_FLAG);
    }
    /**
     * Packs the first seven entries into bits, entry i into bit i; e.g.
     * {false,true,true,true,true,true,false} gives 0x3E, equal to WEEKDAY_VALUE. An array shorter
     * than seven throws ArrayIndexOutOfBoundsException, and entries past index 6 are ignored.
     */
    public void setCheckFlag(boolean[] chk_flag){
           	
    	int checkFlag = 0;
    	for( int index = 0; index < 7; index++ ){
    		if(chk_flag[index]){
    			checkFlag |= 1 << index;
    		}
    	}
    	prefEditor.putInt(DAY_OF_THE_WEEK_CHECKED_FLAGS,checkFlag);
    }
    
    public boolean getAlarmMannerOn(){
    	return alarmPref.getBoolean(ALARM_MANNER, DEFAULT_ALARM_MANNER);   	
    }
    /**
     * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException; the same
     * holds for the other Boolean setters.
     */
    public void setAlarmManner(Boolean isChecked){
    	prefEditor.putBoolean(ALARM_MANNER,isChecked);
    }
    
    public boolean getAlarmVibeOn(){
    	return alarmPref.getBoolean(ALARM_VIBE_ON, DEFAULT_ALARM_VIBE_ON); 	
    }
    public void setAlarmVibeOn(Boolean isChecked){
    	prefEditor.putBoolean(ALARM_VIBE_ON,isChecked);    	
    }
    
    public int getAlarmVibePattern(){
    	return alarmPref.getInt(ALARM_VIBE_PATTERN, DEFAULT_ALARM_VIBE_PATTERN);   	
    }
    public void setAlarmVibePattern(int pattern){
    	prefEditor.putInt(ALARM_VIBE_PATTERN,pattern);
    }
    
    public boolean getAlarmSnoozeOn(){
    	return alarmPref.getBoolean(ALARM_SNOOZE_ON, DEFAULT_ALARM_SNOOZE_ON);
    }
    public void setAlarmSnoozeOn(Boolean isChecked){
    	prefEditor.putBoolean(ALARM_SNOOZE_ON,isChecked);
    }
    
    public int getAlarmSnoozeInterval(){
    	return alarmPref.getInt(SNOOZE_INTERVAL, DEFAULT_SNOOZE_INTERVAL);
    }
    public void setAlarmSnoozeInterval(int interval){
    	prefEditor.putInt(SNOOZE_INTERVAL,interval);
    }
    
    public int getAlarmSnoozeRepeat(){
    	return alarmPref.getInt(SNOOZE_REPEAT, DEFAULT_SNOOZE_REPEAT);    	
    }
    public void setAlarmSnoozeRepeat(int repeat){
    	prefEditor.putInt(SNOOZE_REPEAT,repeat);
    }
    
    public int getImageWidth(){
    	return alarmPref.getInt(ALARM_IMAGE_WIDTH, DEFAULT_ALARM_IMAGE_WIDTH);    	    	
    }
    public void setImageWidth(int width){
    	prefEditor.putInt(ALARM_IMAGE_WIDTH,width);
    }
    
    public int getImageHeight(){
    	return alarmPref.getInt(ALARM_IMAGE_HEIGHT, DEFAULT_ALARM_IMAGE_HEIGHT);    	    	    	
    }
    public void setImageHeight(int height){
    	prefEditor.putInt(ALARM_IMAGE_HEIGHT,height);
    }
    
    /**
     * Writes every staged change at once and waits for the write; the boolean result of commit is
     * discarded, so a failed write goes unreported.
     */
    public void commit(){
    	prefEditor.commit();
    }
    
    public long getAlarmStartTime(){
    	return alarmPref.getLong(ALARM_START_TIME, DEFAULT_ALARM_START_TIME);    	
    }
    /**
     * Stores under ALARM_START_TIME, the key read by getAlarmStartTime.
     */
    public void setAlarmStertTime(long startTime){
    	prefEditor.putLong(ALARM_START_TIME,startTime);
    }
    
    public long getAlarmEndTime(){
    	return alarmPref.getLong(ALARM_END_TIME, DEFAULT_ALARM_END_TIME);    	
    }
    public void setAlarmEndTime(long endTime){
    	prefEditor.putLong(ALARM_END_TIME,endTime);
    }
    
    public boolean getAlarmTwitterOn(){
    	return alarmPref.getBoolean(ALARM_TWITTER_ON, DEFAULT_ALARM_TWITTER_ON);
    }
    public void setAlarmTwitterOn(Boolean isChecked){
    	prefEditor.putBoolean(ALARM_TWITTER_ON,isChecked);
    }
    
    public String getAlarmTwitterTweet(){
    	// Returns the stored text, or the ALARM_TWEET_DEF string resource when none is stored,
    	// since the default here is null.
    	return alarmPref.getString(TWITTER_TWEET, DEFAULT_TWITTER_TWEET)==null?context.getString(R.string.ALARM_TWEET_DEF):alarmPref.getString(TWITTER_TWEET, DEFAULT_TWITTER_TWEET);
    }
    public void setAlarmTwitterTweet(String tweet){
    	prefEditor.putString(TWITTER_TWEET,tweet);
    }
    
    public String getAlarmDisplayType(){
    	return alarmPref.getString(ALARM_DISPLAY_TYPE,DEFAULT_ALARM_DISPLAY_TYPE);
    }
    public void setAlarmDisplayType(String alarmDisplayType){
    	prefEditor.putString(ALARM_DISPLAY_TYPE,alarmDisplayType);
    }
    
    /**
     * Seven display slots A0 to A6, matching ALARM_DISP_SIZE; each one reads as null until it is
     * set.
     */
    public String getAlarmDisplayA0(){
    	return alarmPref.getString(ALARM_DISPLAY_A0, DEFAULT_ALARM_DISPLAY_A0);
    }
    public void setAlarmDisplayA0(String alarmDisplayType){
    	prefEditor.putString(ALARM_DISPLAY_A0,alarmDisplayType);
    }
    
    public String getAlarmDisplayA1(){
    	return alarmPref.getString(ALARM_DISPLAY_A1, DEFAULT_ALARM_DISPLAY_A1);
    }
    public void setAlarmDisplayA1(String alarmDisplayType){
    	prefEditor.putString(ALARM_DISPLAY_A1,alarmDisplayType);
    }
    
    public String getAlarmDisplayA2(){
    	return alarmPref.getString(ALARM_DISPLAY_A2, DEFAULT_ALARM_DISPLAY_A2);
    }
    public void setAlarmDisplayA2(String alarmDisplayType){
    	prefEditor.putString(ALARM_DISPLAY_A2,alarmDisplayType);
    }
    
    public String getAlarmDisplayA3(){
    	return alarmPref.getString(ALARM_DISPLAY_A3, DEFAULT_ALARM_DISPLAY_A3);
    }
    public void setAlarmDisplayA3(String alarmDisplayType){
    	prefEditor.putString(ALARM_DISPLAY_A3,alarmDisplayType);
    }
    
    public String getAlarmDisplayA4(){
    	return alarmPref.getString(ALARM_DISPLAY_A4, DEFAULT_ALARM_DISPLAY_A4);
    }
    public void setAlarmDisplayA4(String alarmDisplayType){
    	prefEditor.putString(ALARM_DISPLAY_A4,alarmDisplayType);
    }
    
    public String getAlarmDisplayA5(){
    	return alarmPref.getString(ALARM_DISPLAY_A5, DEFAULT_ALARM_DISPLAY_A5);
    }
    public void setAlarmDisplayA5(String alarmDisplayType){
    	prefEditor.putString(ALARM_DISPLAY_A5,alarmDisplayType);
    }
    
    public String getAlarmDisplayA6(){
    	return alarmPref.getString(ALARM_DISPLAY_A6, DEFAULT_ALARM_DISPLAY_A6);
    }
    public void setAlarmDisplayA6(String alarmDisplayType){
    	prefEditor.putString(ALARM_DISPLAY_A6,alarmDisplayType);
    }
    
    public String getAlarmVoiceType(){
    	return alarmPref.getString(ALARM_VOICE_TYPE, DEFAULT_ALARM_VOICE_TYPE);
    }
    public void setAlarmVoiceType(String alarmVoiceType){
    	prefEditor.putString(ALARM_VOICE_TYPE,alarmVoiceType);
    }
    
    public boolean getAlarmVoiceFlg(){
    	return alarmPref.getBoolean(ALARM_VOICE_FLG, DEFAULT_ALARM_VOICE_FLG);
    }
    public void setAlarmVoiceFlg(Boolean alarmVoiceFlg){
    	prefEditor.putBoolean(ALARM_VOICE_FLG,alarmVoiceFlg);
    }
    
    /**
     * Returns 0 when nothing is stored; calculateNextAlarm treats 0 as the current time.
     */
    public long getAlarmCurrentTime(){
    	return alarmPref.getLong(ALARM_CURRENT_TIME, DEFAULT_ALARM_CURRENT_TIME);    	
    }
    public void setAlarmCurrentTime(long CurrentTime){
    	prefEditor.putLong(ALARM_CURRENT_TIME,CurrentTime);
    }
    
    
    


	/**
	 * デフォルトのアラームのUriを返す
	 * */
	private Uri getDefaultAlarm(){
		//デフォルトのアラームをセット
		RingtoneManager manager = new RingtoneManager(context); 
		// Restricts the manager's list to alarm sounds, so index 0 below is the first alarm tone.
		manager.setType(RingtoneManager.TYPE_ALARM);
		// Null when the device offers no alarm tones.
		Uri defaultAlarm = manager.getRingtoneUri(0);
		
		//目覚ましがなかった場合
		if(defaultAlarm == null){
			//設定からアラームを検索
			try{
				// Falls back to the system ringtone setting URI; if parsing throws, the trace is
				// printed and null is returned.
				defaultAlarm = Uri.parse(DefineGirlsAlarm.DEFAULT_URI);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return defaultAlarm;
		
	}
    
	/**
	 * 目覚ましの名前を返す 
	 * */
	String getRingtoneUriName(Uri uri){
		// The same text as DEFAULT_ALARM_MELODY_NAME; it is returned when no Ringtone is found for
		// the URI or the lookup throws.
		String name = "没有设定闹铃声。";
		try{
			Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
			if(ringtone != null){
				name = ringtone.getTitle(context);
			}
		}catch(Exception err){
			err.printStackTrace();
		}
		return name;
	}

	/**
	 * Given time, return a Calendar object containing the next time it should be
	 * fired.
	 */
	static Calendar calculateAlarm(int hour, int minutes, DefineGirlsAlarm.DaysOfWeek daysOfWeek) {
		// start with now
		return calculateNextAlarm(hour,minutes,daysOfWeek,System.currentTimeMillis());
	}
	
	/**
	 * Given time, return a Calendar object containing the next time it should be
	 * fired.
	 */
	static Calendar calculateNextAlarm(int hour, int minutes, DefineGirlsAlarm.DaysOfWeek daysOfWeek,long current_time) {
		// start with now
		if(current_time==0){
			// A start time of 0 means the current time.
			current_time = System.currentTimeMillis(); 
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(current_time);

		try{
			int nowHour = c.get(Calendar.HOUR_OF_DAY);
			int nowMinute = c.get(Calendar.MINUTE);
			// An alarm time at or before the current minute moves to tomorrow; e.g. at 07:30 an
			// alarm for 07:30 goes to the next day, while 07:31 stays today.
			if( hour < nowHour || (hour == nowHour && minutes <= nowMinute)){
				c.add(Calendar.DAY_OF_YEAR, 1);
			}
			// The seconds and milliseconds are zeroed so the alarm falls exactly at the start of
			// its minute.
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minutes);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			
			// getNextAlarm returns -1 for an empty mask, so a one-shot alarm keeps the date set
			// above. Otherwise the date moves forward to the first selected weekday; e.g. a
			// Saturday date with mask 0x3E gives 2, which lands on Monday.
			int addDays = daysOfWeek.getNextAlarm(c);
			if (addDays > 0) c.add(Calendar.DAY_OF_WEEK, addDays);
		}catch(Exception err){
			err.printStackTrace();
		}
		return c;
	}

	static String formatTime(final Context context, int hour, int minutes,	DefineGirlsAlarm.DaysOfWeek daysOfWeek) {
		// Calculated from the current time, so the text shows the next firing time as of now.
		Calendar alarmTime = calculateAlarm(hour,minutes,daysOfWeek);
		return formatTime(context,alarmTime);
	}
	
	static String formatTime(final Context context, Calendar time) {
		// Follows the user's system clock setting and re-checks it on every call.
		String skeleton = get24HourMode(context) ? M24 : M12;
		String strReturn = "";
		try{
			// A null Calendar gives an empty string, and a formatting error also leaves the result
			// empty.
			strReturn = time == null ? "" : (String)DateFormat.format(skeleton, time);
		}catch(Exception err){
			err.printStackTrace();
		}
		return strReturn;
	}
	
	static boolean get24HourMode(final Context context) {
		return DateFormat.is24HourFormat(context);
	}
}
