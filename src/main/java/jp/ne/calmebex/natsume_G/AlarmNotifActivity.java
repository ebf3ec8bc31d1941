/*
 * Runs the alarm ring screen: it holds wake and keyguard locks, loads the images and voices chosen
 * for the alarm and ring count, draws the character, starts the alert and offers stop or snooze
 * buttons. A gauge advances in steps of one tenth of the alarm's start-to-end window through
 * mRunService on gageHandler, and countBooleanArray records the reached stages, shared with the
 * DemoAsync background task. On waking it computes the share of the window left, may post a status
 * through twitter4j off the UI thread, reschedules or disables the alarm through SetAlarm and
 * opens PictureActivity. onResume sets up each ring; onPause and Back advance alarmNotifyStauts.
 */
package jp.ne.calmebex.natsume_G;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.ne.calmebex.girlsTweet.AlarmTweetReStartReceiver;
import jp.ne.calmebex.girlsTweet.DataTwitterGeneralInfo;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.http.AccessToken;

/**
 * Implements Runnable so that sendTweet can post the activity itself to mHandler; run then starts
 * the background tweet task on the thread that owns mHandler.
 */
public class AlarmNotifActivity extends Activity implements Runnable{

	/**
	 * Values for alarmNotifyStauts. INIT_STATUS is the ringing screen. onPause and the Back key
	 * move it to SNOOZE_SELECT_STATUS while a snooze is left, and a further onPause moves it to
	 * SNOOZING_STATUS. SNOOZE_SELECTED_STATUS marks that the picture screen was opened.
	 * ALARM_DIALG (1) is stored in the same field.
	 */
	private static final int INIT_STATUS = 0;
	private static final int SNOOZE_SELECT_STATUS = 2;
	private static final int SNOOZING_STATUS = 3;
	private static final int SNOOZE_SELECTED_STATUS = 4;

	/**
	 * Copied into mImageRate by drawGirl, so the rate passed to PictureActivity and saved to
	 * preferences is 1.
	 */
	private static final double IMAGE_REDUCTION_RATE_10 = 1;

	private static final int ALARM_DIALG = 1;

	/**
	 * Ring count from the SNOOZE_NUM extra: 0 on the first ring, raised by one per snooze, -1 when
	 * the extra is absent. It picks the image and voice slot in setResouce and the gauge stage in
	 * onResume.
	 */
	private int snooze_num;

	/**
	 * Replaced with a freshly loaded instance in onResume; several methods also create it from
	 * alarmId when it is still null.
	 */
	private AlarmSettings alarmSettings = null;
	private AlertAlarmManager aaManager = null;
	private GirlsData girldata = null;

	/**
	 * Scale passed to PictureActivity as ImageRate; drawGirl sets it and saves it under the key
	 * mImageRate.
	 */
	private double mImageRate = 1.0;
	private Intent intent;
	/**
	 * Alarm index used for AlarmSettings and DefineGirlsAlarm.ALARM_PREFERENCES; alarmIdOld lets
	 * onNewIntent tell a different alarm from another ring of the same one.
	 */
	private int alarmId;
	private int alarmIdOld;
	private int alarmNotifyStauts;
	/**
	 * Screen lock state read in onCreate; while it is true, the first pause in INIT_STATUS only
	 * moves to ALARM_DIALG and clears it instead of stopping the alert.
	 */
	private boolean bFlg;
	/**
	 * Rebuilt in accessTweetSite from the alarm's tweet text on each call before the time and
	 * score parts are appended.
	 */
	private String mText;

	/**
	 * Twelve flags, one per gauge stage 0..11, marking stages already shown or scheduled.
	 * mRunService, onResume and DemoAsync read and write it; onNewIntent replaces it when the
	 * alarm id changes and onDestroy drops it.
	 */
	private boolean[] countBooleanArray = null;
	/**
	 * Set by onCreate and onNewIntent; DemoAsync clears it on its first pass, so only the first
	 * background run after a new ring takes the full timing branch.
	 */
	private boolean rainbowCountFlg = false;
	/**
	 * Gauge stage for the snooze and stop paths: onResume seeds it from gageSwitchSetting,
	 * rainbowStop draws it, and the stop button raises it by one up to 10. onNewIntent resets it
	 * to 0.
	 */
	private int count = 0;

	/**
	 * Written from the last decoded gauge bitmap in gageImageView and, on snooze rings, from the
	 * stored image size in drawGirl.
	 */
	private int imageLayoutWidth;
	private int imageLayoutHeight;
	/**
	 * Display size refreshed by each gageImageView call and read by gageChangeScaleBitmap, so the
	 * refresh has to happen first.
	 */
	private int displaywidth;
	private int displayheight;
	private static final String PREFERENCES_FILE_NAME = "alarmTimeIndex";
	/**
	 * Screen-off receiver registered in each onResume and unregistered in the finally block of
	 * onPause.
	 */
	private BroadcastReceiver receiver;

	/**
	 * One tenth of the alarm's end minus start time, in ms; the delay between gauge steps and the
	 * divisor in gageSwitchSetting. Example: a 30-minute window gives 180000.
	 */
	private long gageTime;
	/**
	 * Next stage mRunService draws; starts at 1 and goes back to 1 only when onNewIntent sees a
	 * different alarm id.
	 */
	private int gageId = 1;
	private boolean handlFlg = false;
	/**
	 * While true, mRunService reposts itself after gageTime; rainbowStop and the stop path clear
	 * it to end the animation.
	 */
	private boolean rainbowFlg = false;
	private boolean twitterRainbowFlg = true;
	/**
	 * Set by DemoAsync when a stage below its counter is still unset during a snooze ring.
	 * Afterwards the background loops run to their end, and the second button and onPause take the
	 * tweet-and-picture path.
	 */
	private boolean snoozeStopNoFlg = false;
	private boolean mCpulock_release = true;
	/**
	 * Remaining-time score as text from getsuguOkiValue; the initial literal "0.0" stays until a
	 * computed value replaces it, and the score builders append 0 while it does.
	 */
	String suguOkiValue = "0.0";
	
	
    /**
     * Takes the CPU wake lock and keyguard lock before reading the intent, then wires the two
     * buttons; the per-ring setup happens in onResume. The status starts at INIT_STATUS and the
     * stage array is created with 12 slots.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	try{
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.alarm_notif);
            
    		GirlsAlarmWakeLock.acquireCpuWakeLock(this);
    		GirlsAlarmWakeLock.acquireKeyguardLock(this);
    		// Kept so the first qualifying pause after start can be absorbed; see bFlg.
    		bFlg = GirlsAlarmWakeLock.getScreenLock();

            intent = getIntent();
            alarmId = intent.getIntExtra("alarm_id", -1);
            alarmIdOld = alarmId;
            snooze_num = intent.getIntExtra("SNOOZE_NUM", -1);
            
            Button mbutton1 = (Button)findViewById(R.id.alarmnotifButton1);
            Button mbutton2 = (Button)findViewById(R.id.alarmnotifButton2);
            // Lets the next DemoAsync run take its first-pass branch.
            rainbowCountFlg = true;

            countBooleanArray = new boolean[12];
            alarmNotifyStauts = INIT_STATUS;
            FrameLayout mFrameLayout = (FrameLayout)findViewById(R.id.FrameLayoutAlarmNotif);

            // Schedules another snooze ring while repeats remain, otherwise ends this occurrence;
            // the choice depends on snooze_num and the repeat setting, not on alarmNotifyStauts.
            mbutton1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	try{

                		// Keeps mRunService stepping the gauge on the snooze path; the stop path
                		// clears it again below.
                		rainbowFlg = true;

                		// A snooze is still allowed while snooze_num < repeat - 1. With repeat 3,
                		// snooze_num 0 or 1 schedules a snooze and 2 takes the stop path. The
                		// scheduled ring carries the next ring count, snooze_num + 1.
                		if (snooze_num < alarmSettings.getAlarmSnoozeRepeat() - 1) {
                			handlFlg = true;
                			snooze_num = snooze_num + 1;
                			
                            // The broadcast to AlarmAlert carries the next ring count and the
                            // alarm id. Its type is the per-alarm preference name, and type takes
                            // part in Intent matching, so with request code 0 and
                            // FLAG_UPDATE_CURRENT each alarm keeps its own PendingIntent and a
                            // later snooze only refreshes its extras.
                            Intent intent = new Intent(AlarmNotifActivity.this, AlarmAlert.class);
                            intent.setType(DefineGirlsAlarm.ALARM_PREFERENCES[alarmId]);
                            intent.putExtra("SNOOZE_NUM", snooze_num);
                            intent.putExtra("alarm_id", alarmId);
                            DataTwitterGeneralInfo.returnIntRequestForAlerm(
                            		intent, DefineGirlsAlarm.ALARM_PREFERENCES[alarmId]
                            		);
                            PendingIntent pending = PendingIntent.getBroadcast(
                            		AlarmNotifActivity.this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);


                            // Arms the snooze ring after the alarm's snooze interval.
                            SetAlarm.setAlarm(getApplicationContext(), alarmId
                            		, alarmSettings.getAlarmSnoozeInterval(), intent, pending);

                    		createPopUpView();
                            handlFlg = false;

                            // Opens PictureActivity with the stored score, posts the tweet when
                            // enabled and schedules the alarm's next occurrence.
                            nextPictureActivity();
                		}
                		else {
                			handlFlg = true;
                			if (count < 10) {
                				count += 1;
                			}
                			rainbowFlg = false;

                        	GirlsAlarmWakeLock.KeyguardRelease();
                			sendTweet();

                            nextPictureActivity();
                            // This check runs after nextPictureActivity's setNextAlarm call, so
                            // for a non-repeating alarm disableAlarm is the last SetAlarm call
                            // made here.
                            if (!alarmSettings.getAlarmRepeatOn()){
                                SetAlarm.disableAlarm(getApplicationContext(), alarmId);
                            }else{
                            	SetAlarm.setNextAlarm(getApplicationContext(),alarmId);
                            }
                		}
                	}catch(Exception e)
                	{
                		e.printStackTrace();
                	}
                }
            });

            // createPopUpView shows this button only in SNOOZE_SELECT_STATUS. There it opens
            // PictureActivity with the score and schedules the next occurrence; in other statuses
            // the outcome depends on the snooze setting, snooze_num and snoozeStopNoFlg.
            mbutton2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                	if(alarmNotifyStauts == SNOOZE_SELECT_STATUS){


                		Intent intent = new Intent(AlarmNotifActivity.this, PictureActivity.class);
                		intent.putExtra("AlarmNotif", "AlarmNotif");
                		intent.putExtra("ImageRate", mImageRate);
            			intent.putExtra("AlarmId",alarmId);
        				// The score is computed once; later builders reuse the stored text once it
        				// differs from the initial literal.
        				if(suguOkiValue == "0.0"){
        					suguOkiValue = getsuguOkiValue(alarmId);
        				}
        				// The extra reads label, score, unit: a score of 80 yields the label, then
        				// 80, then the unit string. While the initial literal is stored, 0 is
        				// written instead.
        				String mSuguOki = getString(R.string.picture_sugo_oki_suugoki);
        				if(suguOkiValue == "0.0"){
        					mSuguOki += 0;
        				}else{
        					mSuguOki += suguOkiValue;
        				}
        				mSuguOki += getString(R.string.picture_sugo_oki_jikan);
            			intent.putExtra("SuguOki", mSuguOki);
                		// In SNOOZE_SELECTED_STATUS a later onPause only hides the frame and
                		// unregisters the receiver.
                		alarmNotifyStauts = SNOOZE_SELECTED_STATUS;
                		SetAlarm.setNextAlarm(getApplicationContext(),alarmId);

                		startActivity(intent);

                		handlFlg = false;

                	}
                	else {

                		// Schedules the next occurrence first; the branches below may still
                		// disable it.
                		SetAlarm.setNextAlarm(getApplicationContext(),alarmId);
                		if(alarmSettings.getAlarmSnoozeOn()){
                			// With snooze on, only a ring reached by snoozing opens the picture
                			// screen and disables the alarm; on a first ring (snooze_num 0 or -1)
                			// nothing more happens.
                			if(snooze_num > 0){

                            	handlFlg = false;

                				Intent intent = new Intent(AlarmNotifActivity.this, PictureActivity.class);
                        		intent.putExtra("AlarmNotif", "AlarmNotif");
                        		intent.putExtra("ImageRate", mImageRate);
                    			intent.putExtra("AlarmId",alarmId);
                				if(suguOkiValue == "0.0"){
                					suguOkiValue = getsuguOkiValue(alarmId);
                				}
                				String mSuguOki = getString(R.string.picture_sugo_oki_suugoki);
                				if(suguOkiValue == "0.0"){
                					mSuguOki += 0;
                				}else{
                					mSuguOki += suguOkiValue;
                				}
                				mSuguOki += getString(R.string.picture_sugo_oki_jikan);
                    			intent.putExtra("SuguOki", mSuguOki);
                        		startActivity(intent);

                                // Runs after startActivity and the setNextAlarm call above, so
                                // disableAlarm is the last SetAlarm call on this path; the status
                                // returns to INIT_STATUS.
                                SetAlarm.disableAlarm(getApplicationContext(), alarmId);
                                alarmNotifyStauts = INIT_STATUS;

                        		handlFlg = false;

                			}
                		}
                		else {
                			handlFlg = false;
                       		// snoozeStopNoFlg comes from DemoAsync; in that case the tweet is
                       		// posted and this screen finishes right after starting
                       		// PictureActivity.
                       		if (snoozeStopNoFlg){
                    			sendTweet();
                        		Intent intent = new Intent(AlarmNotifActivity.this, PictureActivity.class);
                        		intent.putExtra("AlarmNotif", "AlarmNotif");
                        		intent.putExtra("ImageRate", mImageRate);
                    			intent.putExtra("AlarmId",alarmId);
                				if(suguOkiValue == "0.0"){
                					suguOkiValue = getsuguOkiValue(alarmId);
                				}
                				String mSuguOki = getString(R.string.picture_sugo_oki_suugoki);
                				if(suguOkiValue == "0.0"){
                					mSuguOki += 0;
                				}else{
                					mSuguOki += suguOkiValue;
                				}
                				mSuguOki += getString(R.string.picture_sugo_oki_jikan);
                    			intent.putExtra("SuguOki", mSuguOki);
                        		startActivity(intent);
                    			finish();
                    		}else{
                        		nextPictureActivity();

                            	GirlsAlarmWakeLock.KeyguardRelease();
                    		}

                    		// Same repeat check as on the first button's stop path.
                    		if (!alarmSettings.getAlarmRepeatOn()){
                                SetAlarm.disableAlarm(getApplicationContext(), alarmId);
                            }else{
                            	SetAlarm.setNextAlarm(getApplicationContext(),alarmId);
                            }
                		}
                	}
                }
            });

        }catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Returns 100 minus the percentage of the alarm window already elapsed, formatted for the
     * default locale with at most one fraction digit. Example: window 7:00-7:30, now 7:06 gives
     * 20% elapsed and "80". Outside the window, or when reading the settings throws, it returns
     * the literal "0.0".
     */
    private String getsuguOkiValue(int alarmId) {
        String retstr = "0.0";
        try{
        	AlarmSettings alarmSettings = new AlarmSettings(getApplicationContext(), alarmId, Context.MODE_PRIVATE);
            long alarmStartTime = alarmSettings.getAlarmStartTime();
            long alarmEndTime = alarmSettings.getAlarmEndTime();
            long currentTime = System.currentTimeMillis();
            Calendar cal_s = Calendar.getInstance();
            Calendar cal_e = Calendar.getInstance();
            Calendar cal_c = Calendar.getInstance();

            cal_s.setTimeInMillis(alarmStartTime);
            cal_e.setTimeInMillis(alarmEndTime);
            cal_c.setTimeInMillis(currentTime);

        	int year = cal_s.get(Calendar.YEAR);
        	int month = cal_s.get(Calendar.MONTH);
        	int day = cal_s.get(Calendar.DATE);
        	// Only year, month and day are replaced; hour, minute, second and millisecond stay
        	// those of now, so just the time of day is compared against the window.
        	cal_c.set(year, month, day);
            currentTime = cal_c.getTimeInMillis();
            // Both window ends count as inside.
            if (currentTime >= alarmStartTime && alarmEndTime >= currentTime ){
            	alarmEndTime = alarmEndTime - alarmStartTime;
            	currentTime = currentTime - alarmStartTime;
            	double wakeupRate = ((double)currentTime / alarmEndTime) * 100;
            	double retval;
            	NumberFormat format = NumberFormat.getInstance();
            	// Keeps the result from going below 0.
            	if(100 - wakeupRate < 0){
            		retval = 0.0;
            	}else{
            		retval = 100 - wakeupRate;
            	}
            	format.setMaximumFractionDigits(1);
            	String strwakeupRate = format.format(retval);
            	retstr = strwakeupRate;
        	}
        }catch(Exception e){
    		e.printStackTrace();
    	}

        return retstr;

	}


    /**
     * Stores the character ImageView's current size in the alarm's settings. It runs from mHandler
     * 2000 ms after onResume when no size is stored yet, giving the view time to be laid out;
     * drawGirl reads the stored size on snooze rings.
     */
    private void setScreenSize(){
        if (alarmSettings == null){
            alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);
        }
    	ImageView image = (ImageView)findViewById(R.id.alarmnotifImageView);
        alarmSettings.setImageWidth(image.getWidth());
        alarmSettings.setImageHeight(image.getHeight());
        alarmSettings.commit();
    }

    /**
     * Posts the tweet when enabled, opens PictureActivity with the image rate, a SCREEN_OFF
     * marker, the alarm id and the score text, then schedules the alarm's next occurrence. It uses
     * suguOkiValue as stored and does not compute it, so a caller that has not run getsuguOkiValue
     * passes 0.
     */
    private void nextPictureActivity() {
		sendTweet();
		Intent intent = new Intent(AlarmNotifActivity.this, PictureActivity.class);
		intent.putExtra("AlarmNotif", "AlarmNotif");
		intent.putExtra("ImageRate", mImageRate);
		intent.putExtra("SCREEN_OFF", "SCREEN_OFF");
		intent.putExtra("AlarmId",alarmId);
		String mSuguOki = getString(R.string.picture_sugo_oki_suugoki);
		if(suguOkiValue == "0.0"){
			mSuguOki += 0;
		}else{
			mSuguOki += suguOkiValue;
		}

		mSuguOki += getString(R.string.picture_sugo_oki_jikan);
		intent.putExtra("SuguOki", mSuguOki);
		startActivity(intent);
		SetAlarm.setNextAlarm(this,alarmId);
		handlFlg = false;
		mCpulock_release = false;
	}

    /**
     * Freezes the gauge on one stage and ends the animation, since clearing rainbowFlg stops
     * mRunService from reposting. With count 0 it draws stage 1 and sets count to 2; with count 1
     * it draws stage 1 and moves count to 2; otherwise it draws stage count unchanged. It is
     * called from DemoAsync's loops.
     */
    private void rainbowStop() {
		try{
			if(count == 0){
				gageImageView(1);
				count = 2;
			}else{
				gageImageView(count);
				if (count == 1){
					count +=1;
				}
			}
			rainbowFlg = false;
			twitterRainbowFlg = false;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Schedules a one-shot RTC broadcast to AlarmTweetReStartReceiver carrying the restart message
     * from tempBundle and a retry count of 0. The delay is DataTwitterGeneralInfo's first-message
     * delay plus 1 ms. As with the snooze intent, the per-alarm type keeps one PendingIntent per
     * alarm; RTC does not wake a sleeping device.
     */
    private void sendReTweet
		(
				Bundle tempBundle, int alarmId
		){
		try{

			Intent intent = new Intent("jp.ne.calmebex.natsume_G.ALARM_ALERT_TWEET_RESTART_MESSAGE_ACTION");
			intent.setClass(getApplicationContext(), AlarmTweetReStartReceiver.class);
			intent.setType(DefineGirlsAlarm.ALARM_PREFERENCES[alarmId]);

			intent.putExtra("KEY_STRING_ALARM_ALERT_TWEET_RESTART_MESSAGE"
					, tempBundle.getString("KEY_STRING_TWEET_RESTART_MESSAGE"));
			intent.putExtra("KEY_INTEGER_TWEET_RESTART_COUNT"
					, 0
			);

			DataTwitterGeneralInfo.returnIntRequestForAlermTweetIntent(intent
					,DefineGirlsAlarm.ALARM_PREFERENCES[alarmId]);
			PendingIntent sender = PendingIntent.getBroadcast(
					getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager am = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC, System.currentTimeMillis() + 1
					+ DataTwitterGeneralInfo.LONG_TIME_DELAY_FIRST_TWEET_MESSAGE_VALUE, sender);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when any slot below tempCountMax other than slot 1 is still false, or when the
	 * array is null and an index other than 1 is checked. Slot 1 is not examined; onResume sets or
	 * clears it separately. Example: slots 0, 2 and 3 set with tempCountMax 4 gives false;
	 * clearing slot 2 gives true. tempCountMax 0 gives false.
	 */
	private boolean checkCountBooleanArray(int tempCountMax){
    	for(int i = 0;i < tempCountMax;i++){
    		if(i != 1){
    			if(countBooleanArray == null){
        			return true;
        		}else if(countBooleanArray[i] == false){
        			return true;
            	}
    		}
    	}
    	return false;
    }

	/**
	 * Marks slots 0..tempCountMax-1 as reached; the callers shown pass at most 11.
	 */
	private void fillCountBooleanArray(int tempCountMax){
    	for(int i = 0;i < tempCountMax;i++){
    		countBooleanArray[i] = true;
    	}
    }

	private void setToastMessage(String tempString) {
		DataTwitterGeneralInfo.toastTOPMessage(tempString, getApplicationContext());

	}


	/**
	 * Returns a bitmap width wide and as high as the display, with gagebmp scaled to that width,
	 * its height scaled by the same factor, and centred vertically. Example: a 100x800 source,
	 * width 100, display height 800 fills the bitmap from top 0. gagebmp is recycled in finally on
	 * success and failure alike, so callers must not use it afterwards; on failure null is
	 * returned.
	 */
	private Bitmap gageChangeScaleBitmap(int width , Bitmap gagebmp){
		try{
			Bitmap tempBitmap = Bitmap.createBitmap(width, displayheight,Bitmap.Config.ARGB_8888);

			Canvas tempCanvas = new Canvas(tempBitmap);

			BitmapDrawable drawableBitmap = new BitmapDrawable(gagebmp);
				drawableBitmap.setBounds(0,
						(displayheight - (drawableBitmap.getIntrinsicHeight()*width/drawableBitmap.getIntrinsicWidth()))/2,
						width ,
						(displayheight + (drawableBitmap.getIntrinsicHeight()*width/drawableBitmap.getIntrinsicWidth()))/2
						);
			drawableBitmap.draw(tempCanvas);
			return tempBitmap;

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			gagebmp.recycle();
		}
	}


    /**
     * Shows gauge stage id: decodes the matching drawable (0, 1 and out-of-range ids share the
     * round gauge image, 2..11 map to the numbered images), scales it to the display height
     * keeping its aspect ratio and swaps it into the gauge view. The display size is refreshed
     * first because gageChangeScaleBitmap reads it.
     */
    private void gageImageView(int id){
        Bitmap gagebmp;
    	int width;
    	double gageScale;
		try {
	    	ImageView gageImage = (ImageView)findViewById(R.id.gageImageView);

	        WindowManager window = getWindowManager();
	        Display display = window.getDefaultDisplay();
			displaywidth = display.getWidth();
			displayheight = display.getHeight();

			gageImage.destroyDrawingCache();

	        switch(id){
	        case 0: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gauge_maru);
	   	        	break;
	        case 1: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gauge_maru);
	   	        	break;
	        case 2: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage1);
	   	        	break;
	        case 3: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage2);
	   	        	break;
	        case 4: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage3);
	   	     	    break;
	        case 5: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage4);
	   	        	break;
	        case 6: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage5);
	   	           	break;
	        case 7: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage6);
	   	           	break;
	        case 8: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage7);
	   	           	break;
	        case 9: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage8);
	   	           	break;
	        case 10: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage9);
	   	           	break;
	        case 11: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gage10);
	   	           	break;
	        default: gagebmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.gauge_maru);
	   	        	break;
	        }

			imageLayoutWidth = gagebmp.getWidth();
			imageLayoutHeight = gagebmp.getHeight();

			// Example: a 50x400 bitmap on an 800-pixel-high display gives scale 2.0 and width 100.
			gageScale = (double)displayheight/imageLayoutHeight;
			width=(int)(imageLayoutWidth*gageScale);

			// The old drawing cache is fetched before the new bitmap is set and recycled only
			// after it is in place.
			Bitmap tempBitmap = gageImage.getDrawingCache();

			gageImage.setImageBitmap(gageChangeScaleBitmap(width,gagebmp));

			gageImage.invalidate();

            if(tempBitmap != null){
            	tempBitmap.recycle();
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * When the alarm has posting enabled, posts this activity to mHandler; run then starts a new
     * DemoAsync for alarmId.
     */
    private void sendTweet(){
		try{
	        if(alarmSettings == null){
	        	alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);
	        }
	        if(alarmSettings.getAlarmTwitterOn()){
		        mHandler.post(this);
	        }
		}catch(Exception e){
    		e.printStackTrace();
    	}

	}

    /**
     * Created with the activity, so its messages and the Runnable posted by sendTweet run on the
     * activity's thread; message code 0x000000c8 comes from onResume.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	try {
        		// Delayed request from onResume to store the image view size
        		if(msg.what == 0x000000c8){
        			setScreenSize();
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
       		}
        }
    };

    private DemoAsync mAsync;

    /**
     * Background task started by run: posts the status through accessTweetSite, then steps a
     * counter with sleeps based on DataTwitterGeneralInfo's half-time value, calling
     * tenSecondCheckTwitterPreferences and checking the stage flags. When unset stages remain on a
     * snooze ring it calls rainbowStop and sets snoozeStopNoFlg. It shares snooze_num,
     * countBooleanArray, the flags and alarmSettings with the UI thread.
     */
    private class DemoAsync extends AsyncTask<Integer, Void,Integer>{
        private Context context;
        private Long now;

        protected DemoAsync (Context _context){
            context = _context;
        }

        @Override
    	protected void onProgressUpdate(Void... values){
        }

        @Override
        protected void onCancelled(){
        	try{
                super.onCancelled();
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
        @Override
        protected Integer doInBackground(Integer... alarmIds){

    	   // A TwitterException is printed and the timing work still runs.
    	   try{
    		   accessTweetSite(alarmIds[0]);
    	   }catch(TwitterException e){
    		   e.printStackTrace();
    	   }

    	   // endNow keeps the first reading, so the outer loop goes round again only while the
    	   // clock has not moved past it.
    	   now = System.currentTimeMillis();
    	   long endNow = now;

    	   while(now <= endNow){
    		   if(rainbowCountFlg){

    			   rainbowCountFlg = false;

    		// Snooze ring: tempcount starts at TOAST_TIMER_HALF_TIME_VALUE times
    		// TOAST_COUNT_TOTAL_VALUE divided by the repeat setting, floored.
    		if(snooze_num > 0){

    			int ttlSnooze = alarmSettings.getAlarmSnoozeRepeat();
    			int tempcount = (int)(Math.floor((DataTwitterGeneralInfo.TOAST_TIMER_HALF_TIME_VALUE
    					* (DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE))
    					/ ttlSnooze));


    			// Rings before the last repeat also report each step to
    			// tenSecondCheckTwitterPreferences; when snooze_num has reached the repeat setting
    			// the loop only sleeps.
    			if(ttlSnooze > snooze_num){
    				while (tempcount <= DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE) {
    					try {
    						int tempSec10 = snooze_num * tempcount;
    						DataTwitterGeneralInfo.tenSecondCheckTwitterPreferences(tempSec10,
    								alarmSettings.getAlarmStartTime(),
    								alarmId
    						);
    						// The sleep grows with the ring count: the half-time value times
    						// snooze_num.
    						Thread.sleep(DataTwitterGeneralInfo.TOAST_TIMER_HALF_TIME_VALUE*
    								snooze_num);
    						tempcount +=1;
    						// On the first pass now equals endNow, so while snoozeStopNoFlg is
    						// false the loop breaks after one step; if a stage below tempcount is
    						// unset it first calls rainbowStop (with snooze on) and sets
    						// snoozeStopNoFlg. Once the flag is set, the loop runs until tempcount
    						// passes the total.
    						if((now >= endNow) && (snoozeStopNoFlg == false)){
	    						if(checkCountBooleanArray(tempcount)){
	    							if(snooze_num > 0){
	    								if(alarmSettings.getAlarmSnoozeOn()){
	    									rainbowStop();
	    								}
	    								snoozeStopNoFlg = true;
	    							}
	    								break;
    							}else{break;}
    						}

    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
    				}
    			}else{
					while (tempcount <= DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE) {
						try {
							Thread.sleep(DataTwitterGeneralInfo.TOAST_TIMER_HALF_TIME_VALUE*snooze_num);
							tempcount += 1;
							if((now >= endNow) && (snoozeStopNoFlg == false)){
	    						if(checkCountBooleanArray(tempcount)){
	    							if(snooze_num > 0){
	    								if(alarmSettings.getAlarmSnoozeOn()){
	    									rainbowStop();
	    								}
	    								snoozeStopNoFlg = true;
	    							}
	    								break;
    							}else{break;}
    						}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
    		}else{

    			// First ring (snooze_num 0, or -1 without the extra): work happens only with
    			// snooze on, and tempSec10 is snooze_num times tempcount, which is 0 when
    			// snooze_num is 0.
    			if(alarmSettings.getAlarmSnoozeOn()){
    				if(alarmSettings.getAlarmSnoozeRepeat() > 1){
    					// With more than one repeat the count starts halfway through the total.
    					int tempcount = Math.round(DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE / 2);
    					while (tempcount <= DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE) {
    						try {
    							int tempSec10 = snooze_num * tempcount;
    							DataTwitterGeneralInfo.tenSecondCheckTwitterPreferences(tempSec10,
    									alarmSettings.getAlarmStartTime(),
    									alarmId
    							);
    							Thread.sleep(DataTwitterGeneralInfo.TOAST_TIMER_HALF_TIME_VALUE);
    							tempcount += 1;
								if((now >= endNow) && (snoozeStopNoFlg == false)){
		    						if(checkCountBooleanArray(tempcount)){
		    							if(snooze_num > 0){
		    								if(alarmSettings.getAlarmSnoozeOn()){
		    									rainbowStop();
		    								}
		    								snoozeStopNoFlg = true;
		    							}
		    								break;
	    							}else{break;}
	    						}
    						} catch (InterruptedException e) {
    							e.printStackTrace();
    						}
    					}
    				}
				else {
					int tempcount = 1;
					while (tempcount <= DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE) {
						try {
							// With repeat on, the steps equal to COUNT_TOTAL/2 and the one after
							// are slept through without reporting; a total of 12 would skip steps
							// 6 and 7.
							if(alarmSettings.getAlarmRepeatOn()){
								Thread.sleep(DataTwitterGeneralInfo.TOAST_TIMER_HALF_TIME_VALUE);
								if((tempcount == (DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE / 2)) ||
										(tempcount == (DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE / 2) + 1)){}
								else{
									int tempSec10 = snooze_num * tempcount;
									DataTwitterGeneralInfo.tenSecondCheckTwitterPreferences(tempSec10,
											alarmSettings.getAlarmStartTime(),
											alarmId
									);
								}
							}else{
								Thread.sleep(DataTwitterGeneralInfo.TOAST_TIMER_HALF_TIME_VALUE);
								int tempSec10 = snooze_num * tempcount;
								DataTwitterGeneralInfo.tenSecondCheckTwitterPreferences(tempSec10,
										alarmSettings.getAlarmStartTime(),
										alarmId
								);
							}
							tempcount += 1;
							if((now >= endNow) && (snoozeStopNoFlg == false)){
	    						if(checkCountBooleanArray(tempcount)){
	    							if(snooze_num > 0){
	    								if(alarmSettings.getAlarmSnoozeOn()){
	    									rainbowStop();
	    								}
	    								snoozeStopNoFlg = true;
	    							}
	    								break;
    							}else{break;}
    						}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
    			}
    		}
    		}
    		}else{

    			// Later passes, with rainbowCountFlg already cleared, skip the loops: they read
    			// fresh settings, compute the same start value and make one flag check before
    			// leaving the outer loop.
    			AlarmSettings alarmSettings = new AlarmSettings(getApplicationContext(), alarmId, Context.MODE_PRIVATE);
    			int ttlSnooze = alarmSettings.getAlarmSnoozeRepeat();

    			int tempcount = (int)(Math.floor((DataTwitterGeneralInfo.TOAST_TIMER_HALF_TIME_VALUE
    					* (DataTwitterGeneralInfo.TOAST_COUNT_TOTAL_VALUE))
    					/ ttlSnooze));


    			if((now >= endNow) && (snoozeStopNoFlg == false)){
    				if(checkCountBooleanArray(tempcount)){
    					if(snooze_num > 0){
    						if(alarmSettings.getAlarmSnoozeOn()){
    							rainbowStop();
    						}
    						snoozeStopNoFlg = true;
    					}
    				}

    			}
    			break;
    		}
    		       		  now = System.currentTimeMillis();
    	   		}
    	       // The result is ignored; onPostExecute does nothing.
    	       return 10000;
       }

       @Override
       protected void onPostExecute(Integer result){
       }
    }

	/**
	 * Builds a client with the app's consumer credentials and the token pair stored in
	 * save_token_info, then posts the alarm's tweet text followed by the scheduled time, the
	 * actual time, the score and two resource strings. It runs on DemoAsync's background thread; a
	 * failed post throws TwitterException back to doInBackground.
	 */
	private void accessTweetSite(Integer tempInteger) throws TwitterException {

		TwitterFactory factory = new TwitterFactory();

		Twitter twitter = factory.getInstance();

		twitter.setOAuthConsumer(
				"YOUR_CONSUMER_KEY",
				"YOUR_CONSUMER_SECRET");

		SharedPreferences data = getSharedPreferences("save_token_info",MODE_PRIVATE);
		int mUseId = data.getInt("useId", 0);


		AccessToken accessToken = loadAccessToken(mUseId);

		twitter.setOAuthAccessToken(accessToken);
		mText = alarmSettings.getAlarmTwitterTweet();

		Calendar cal = Calendar.getInstance();
    	String hh;
		// Two-digit hours and minutes: 7 becomes "07", 12 stays "12"; the scheduled hour and
		// minute are padded the same way below.
		if(cal.get(Calendar.HOUR_OF_DAY) < 10){
			hh = "0" + String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		}else{
			hh = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		}

    	String mm;
		if(cal.get(Calendar.MINUTE) < 10){
			mm = "0" + String.valueOf(cal.get(Calendar.MINUTE));
		}else{
			mm = String.valueOf(cal.get(Calendar.MINUTE));
		}
		String yoteihh;
		if(alarmSettings.getHour() < 10){
			yoteihh = "0" + String.valueOf(alarmSettings.getHour());
		}else{
			yoteihh = String.valueOf(alarmSettings.getHour());
		}

		String yoteimm;
		if(alarmSettings.getMinutes() < 10){
			yoteimm = "0" + String.valueOf(alarmSettings.getMinutes());
		}else{
			yoteimm = String.valueOf(alarmSettings.getMinutes());
		}
		if(twitterRainbowFlg){

			if(suguOkiValue == "0.0"){
				mText += " " + getString(R.string.alarmTweet_Message_day) + yoteihh + ":" + yoteimm + getString(R.string.alarmTweet_Message_day01) + hh + ":" + mm + " " + getString(R.string.alarmTweet_Message_day02) + 0 + " ";
			}else{
				mText += " " + getString(R.string.alarmTweet_Message_day) + yoteihh + ":" + yoteimm + getString(R.string.alarmTweet_Message_day01) + hh + ":" + mm + " " + getString(R.string.alarmTweet_Message_day02) + suguOkiValue + " ";
			}
		}else{
			if(suguOkiValue == "0.0"){
				mText += " " + getString(R.string.alarmTweet_Message_day) + yoteihh + ":" + yoteimm + getString(R.string.alarmTweet_Message_day01) +  hh + ":" +mm + " " + getString(R.string.alarmTweet_Message_day02) + 0 + " ";
			}else{
				mText += " " + getString(R.string.alarmTweet_Message_day) + yoteihh + ":" + yoteimm + getString(R.string.alarmTweet_Message_day01) +  hh + ":" +mm + " " + getString(R.string.alarmTweet_Message_day02) + suguOkiValue + " ";
			}
		}

		mText += " " + getString(R.string.alarmTweet_Message_M);
		mText += " " + getString(R.string.alarmTweet_Message_URL);
		twitter.updateStatus(mText);

	}

   /**
    * Reads the token and secret saved in save_token_info, each defaulting to an empty string.
    */
   private AccessToken loadAccessToken(int useId){
	   SharedPreferences pref = getSharedPreferences("save_token_info",MODE_PRIVATE);
	   String token = pref.getString("token", "");
	   String tokenSecret = pref.getString("tokenSecret","");
	   return new AccessToken(token, tokenSecret);
   }


    /**
     * Sets up each ring: loads settings, starts or resumes the gauge, loads this ring's image and
     * voice assets, then in INIT_STATUS, or on a second resume within one second, draws the
     * character and starts the alert. The time recorded near the end is what that one-second test
     * compares against on the next resume. It registers the screen-off receiver that onPause
     * unregisters.
     */
    @Override
    protected void onResume() {
        try{
            super.onResume();

            if(alarmSettings == null){
	            alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);
            }

            // No stored size yet; setScreenSize runs 2000 ms later through mHandler.
            if((alarmSettings.getImageWidth() == 0) || (alarmSettings.getImageHeight()== 0)) {
	            mHandler.sendEmptyMessageDelayed(0x000000c8, 2000);
            }
            if ( !GirlsAlarmWakeLock.getScreenLock() ) {
    			GirlsAlarmWakeLock.acquireCpuWakeLock(this);
    			GirlsAlarmWakeLock.acquireKeyguardLock(this);
            }

	        // Replaces the instance so this ring reads the latest stored settings.
	        alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);

    		// snooze_flg is true only when snooze is on and snooze_num differs from the repeat
    		// setting. Example: repeat 3 and snooze_num 3 gives false.
    		snooze_flg = alarmSettings.getAlarmSnoozeOn();

            int snooze_set = alarmSettings.getAlarmSnoozeRepeat();
            if (snooze_flg && (snooze_num == snooze_set)){
        		snooze_flg = false;
        	}

            // First ring: totalSnoozeCompareMsec is 0, so gageSwitch is 1 and sub_timeTotal equals
            // gageTime; slot 1 is marked only when gageTime is exactly 30000 ms, a 5-minute
            // window.
            if(snooze_num == 0){
            	handlFlg = true;

    			AlarmSettings tempalarmSettings = new AlarmSettings
    					(
    							getApplicationContext(), alarmId, Context.MODE_PRIVATE
    					);
    			long startTime = tempalarmSettings.getAlarmStartTime();

    			gageTime = (tempalarmSettings.getAlarmEndTime() - startTime)
    					/ 10L;

    			long totalSnoozeCompareMsec = snooze_num
    					* tempalarmSettings.getAlarmSnoozeInterval()
    					* 60*1000;

    			int gageSwitch = gageSwitchSetting(totalSnoozeCompareMsec);

    			long sub_timeTotal = gageTimeSetting(totalSnoozeCompareMsec, gageSwitch);

    			if(sub_timeTotal == 30000L){
    				countBooleanArray[1] = true;
    			}
    			// The animation starts here only while slot 0 is unset: post runs the first step
    			// now and a second run is queued after gageTime, and each run reposts itself while
    			// rainbowFlg is true. On later resumes slot 1 is cleared instead.
    			if(!countBooleanArray[0]){

        			rainbowFlg = true;

        			gageHandler.post(mRunService);
    			 	countBooleanArray[0] = true;
    				gageHandler.postDelayed(mRunService,gageTime);

    			}else{
    				countBooleanArray[1] = false;
    			}

    		}else{
    			// Snooze ring: the gauge jumps to the stage reached after snooze_num times the
    			// snooze interval in minutes. Example: interval 5, snooze_num 2, gageTime 180000
    			// gives 600000 / 180000 = 3, stage 4.
    			twitterRainbowFlg = false;

    			AlarmSettings tempalarmSettings = new AlarmSettings
    					(
    							getApplicationContext(), alarmId, Context.MODE_PRIVATE
    					);
    			long startTime = tempalarmSettings.getAlarmStartTime();

    			gageTime = (tempalarmSettings.getAlarmEndTime() - startTime)
    					/ 10L;

		    	rainbowFlg = false;


    			long totalSnoozeCompareMsec = snooze_num
    					* tempalarmSettings.getAlarmSnoozeInterval()
    					* 60*1000;

    			int gageSwitch = gageSwitchSetting(totalSnoozeCompareMsec);

    		    // Only with count 0, as after a new intent: draws that stage and stores it in
    		    // count. If the stage and the next one are both unset and the next index is at
    		    // most 11, it marks the next stage and all below it and queues mRunService after
    		    // gageTime; in the example count becomes 5 and slots 0..5 are set.
    		    if(count == 0){
    		    	handlFlg = true;
    		    	count = gageSwitch;
    		    	gageImageView(gageSwitch);
    			    if(((count + 1) <= 11)
    			    		&& !countBooleanArray[count]
        			    		&& !countBooleanArray[count + 1]){
    				    	countBooleanArray[++count] = true;
    				    	fillCountBooleanArray(count);
    				    		gageHandler.postDelayed(mRunService,gageTime);

    				    }

    		    }else{
    		    	// Later resumes redraw the stage only if it has not been marked.
    		    	if(!countBooleanArray[gageSwitch]){
    		    		gageImageView(gageSwitch);
    		    	}
    		    }

    		}

            // Must run before drawGirl, which decodes the image data handed to SetApplicationData
            // here.
            setResouce(alarmId, snooze_num);

            // Fresh ring: picks the girl record by display type, draws it, saves its id as GIRL_ID
            // in ALARM_PREFERENCE, starts the alert with the default length and shows the ringing
            // popup.
            if(alarmNotifyStauts == INIT_STATUS) {

                SharedPreferences data = getSharedPreferences("ALARM_PREFERENCE",Activity.MODE_PRIVATE);
                String type = alarmSettings.getAlarmDisplayType();
                girldata = GirlsDatas.getGirlsData(getContentResolver(), "type='" + type + "'");

                            drawGirl();

                            SharedPreferences.Editor prefEditor = data.edit();
                            prefEditor.putInt("GIRL_ID", girldata.id);
                            prefEditor.commit();

                            aaManager = new AlertAlarmManager(this, alarmId);
                            aaManager.alertAlarm(DefineGirlsAlarm.DEFAULT_ALERT_LENGTH);

	                   createPopUpView();
            	}
            else{
	                long nowtime    =   System.currentTimeMillis();
            		long beforetime = alarmSettings.getAlarmCurrentTime();


	                // A resume less than 1000 ms after the last recorded one restarts the ringing:
	                // the running alert is stopped, the character redrawn, a new alert started and
	                // the status reset to INIT_STATUS.
	                if(nowtime - beforetime < 1000L){
	            		aaManager.alertStop();


	                    SharedPreferences data = getSharedPreferences("ALARM_PREFERENCE",Activity.MODE_PRIVATE);
	                    String type = alarmSettings.getAlarmDisplayType();
	                    girldata = GirlsDatas.getGirlsData(getContentResolver(), "type='" + type + "'");

                                drawGirl();

                                SharedPreferences.Editor prefEditor = data.edit();
                                prefEditor.putInt("GIRL_ID", girldata.id);
                                prefEditor.commit();


	                        aaManager = new AlertAlarmManager(this, alarmId);
	                        aaManager.alertAlarm(DefineGirlsAlarm.DEFAULT_ALERT_LENGTH);

	                    alarmNotifyStauts = INIT_STATUS;

	                	createPopUpView();
	                }
                }



             	// Recorded on each resume that gets this far, whatever the status, for the
             	// one-second check above.
             	long nowtime    =   System.currentTimeMillis();
        		alarmSettings.setAlarmCurrentTime(nowtime);
                 alarmSettings.commit();
            FrameLayout mFrameLayout = (FrameLayout)findViewById(R.id.FrameLayoutAlarmNotif);
            mFrameLayout.setVisibility(View.VISIBLE);


             // Hides the notification frame when the screen turns off; the next onResume makes it
             // visible again.
             receiver = new BroadcastReceiver() {
                 @Override
                 public void onReceive(Context context, Intent intent) {
                	 FrameLayout mFrameLayout = (FrameLayout)findViewById(R.id.FrameLayoutAlarmNotif);
                	 mFrameLayout.setVisibility(View.GONE);
                 }
             };
             IntentFilter filter = new IntentFilter();
             filter.addAction(Intent.ACTION_SCREEN_OFF);
             registerReceiver(receiver, filter);

        }catch(Exception e){
    		e.printStackTrace();
        }
    }

    /**
     * Loads this ring's assets: two images from assets/data into SetApplicationData's buffers and,
     * when voice is on, two voice descriptors from assets/voice. The girl record's type selects
     * one of three image modes; snooze_num picks slot 0..5, and other values, including -1, use
     * the slot-0 source. Any failure, such as a missing asset, is printed and leaves the rest
     * unloaded.
     */
    private void setResouce(int alarmId, int snooze_num){

    	try{
        	String pathFilename1 = "data/";

        	String pathFilename2 = "data/";
        	InputStream is1, is2;
        	AssetManager m_assets = this.getAssets();
	        String pathFilenameVoice = "voice/";
	        String alarmImageFileName = null;

        	AlarmSettings alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);
	    	String type;
	    	type = alarmSettings.getAlarmDisplayType();
	    	GirlsData girldata;
	    	girldata = GirlsDatas.getGirlsData(getContentResolver(),
                                "type='"+ type + "'");


	        String strtype = girldata.type;
	        // First type constant: two independent random picks from all files under assets/data,
	        // which may be the same file; an empty folder makes nextInt throw. The first pick's
	        // bare file name is kept for voice matching.
	        if(strtype.compareTo("\u968f\u673a\u6a21\u5f0f") == 0){
		    	String[] listFilename = m_assets.list("data");
		        int cnt = listFilename.length;
		       	Random rnd1 = new Random();
			   	int ran1 = rnd1.nextInt(cnt);
			   	pathFilename1 += listFilename[ran1];
			   	is1 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);
			   	alarmImageFileName = pathFilename1.replace("data/", "");

		       	Random rnd2 = new Random();
			   	int ran2 = rnd2.nextInt(cnt);
			   	pathFilename2 += listFilename[ran2];
			   	is2 = m_assets.open(pathFilename2, AssetManager.ACCESS_BUFFER);
	        } else if(strtype.compareTo("\u753b\u50cf\u9009\u62e9\u6a21\u5f0f") == 0){
		        switch(snooze_num) {
		        case 0:
		        	pathFilename1 += alarmSettings.getAlarmDisplayA0() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA0();
		        	break;
		        case 1:
		        	pathFilename1 += alarmSettings.getAlarmDisplayA1() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA1();
		        	break;
		        case 2:
		        	pathFilename1 += alarmSettings.getAlarmDisplayA2() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA2();
		        	break;
		        case 3:
		        	pathFilename1 += alarmSettings.getAlarmDisplayA3() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA3();
		        	break;
		        case 4:
		        	pathFilename1 += alarmSettings.getAlarmDisplayA4() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA4();
		        	break;
		        case 5:
		        	pathFilename1 += alarmSettings.getAlarmDisplayA5() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA5();
		        	break;
		        default:
		        	pathFilename1 += girldata.name0;
		        	break;
		        }
		        is1 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);
		        pathFilename2 = "data/" + (alarmSettings.getAlarmDisplayA6() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA6());
		        is2 = m_assets.open(pathFilename2, AssetManager.ACCESS_BUFFER);
	        }else{
	        	switch(snooze_num) {
		        case 0:
		        	pathFilename1 += girldata.name0;
		        	break;
		        case 1:
		        	pathFilename1 += girldata.name1;
		        	break;
		        case 2:
		        	pathFilename1 += girldata.name2;
		        	break;
		        case 3:
		        	pathFilename1 += girldata.name3;
		        	break;
		        case 4:
		        	pathFilename1 += girldata.name4;
		        	break;
		        case 5:
		        	pathFilename1 += girldata.name5;
		        	break;
		        default:
		        	pathFilename1 += girldata.name0;
		        	break;
		        }
		        is1 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);
		        pathFilename2 = "data/" + girldata.name6;
		        is2 = m_assets.open(pathFilename2, AssetManager.ACCESS_BUFFER);
	        }


	        // Hands each stream and its available() count to SetApplicationData, then closes both.
	        SetApplicationData.setBuf1(is1.available(),is1);
	        SetApplicationData.setBuf2(is2.available(),is2);

	        is1.close();
	        is2.close();

		   	if(alarmSettings.getAlarmVoiceFlg()){
		   		String voicetype = alarmSettings.getAlarmVoiceType();
		   		// Voice type equal to the third constant: the first voice is the one
		   		// GirlsDataProvider maps to the image shown for this ring; the second is a random
		   		// pick from the girl record's three wvoice entries.
		   		if(voicetype.equals("\u753b\u50cf\u4e00\u81f4\u6a21\u5f0f")){
		   			String voiceFinleName;
		   			if(strtype.compareTo("\u753b\u50cf\u9009\u62e9\u6a21\u5f0f") == 0){
		   				switch(snooze_num) {
		   	    		case 0:
		   	    			voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),
		   	    					alarmSettings.getAlarmDisplayA0() == null ?
		   	    	    			"chara_img_21.png" : alarmSettings.getAlarmDisplayA0());
		   	        		break;
		   	    		case 1:
		   	    			voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),
		   	    					alarmSettings.getAlarmDisplayA1() == null ?
		   	    	    			"chara_img_21.png" : alarmSettings.getAlarmDisplayA1());
		   	    			break;
		   	    		case 2:
		   	    			voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),
		   	    					alarmSettings.getAlarmDisplayA2() == null ?
		   	    	    			"chara_img_21.png" : alarmSettings.getAlarmDisplayA2());
		   	    			break;
		   	    		case 3:
		   	    			voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),
		   	    					alarmSettings.getAlarmDisplayA3() == null ?
		   	    	    			"chara_img_21.png" : alarmSettings.getAlarmDisplayA3());
		   	    			break;
		   	    		case 4:
		   	    			voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),
		   	    					alarmSettings.getAlarmDisplayA4() == null ?
		   	    	    			"chara_img_21.png" : alarmSettings.getAlarmDisplayA4());
		   	    			break;
		   	    		case 5:
		   	    			voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),
		   	    					alarmSettings.getAlarmDisplayA5() == null ?
		   	    	    			"chara_img_21.png" : alarmSettings.getAlarmDisplayA5());
		   	    			break;
		   	    	    default:
		   	    			voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),alarmSettings.getAlarmDisplayA0() == null ?
		   		   	    			"chara_img_21.png" : alarmSettings.getAlarmDisplayA0());
		   	    			break;
			        }
		   			}else if(strtype.compareTo("\u968f\u673a\u6a21\u5f0f") == 0){
		   				switch(snooze_num) {
		   		        case 0:
		   		        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),alarmImageFileName);
		   	        		break;
		   		        case 1:
		   		        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),alarmImageFileName);
		   	        		break;
		   		        case 2:
		   		        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),alarmImageFileName);
		   	        		break;
		   		        case 3:
		   		        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),alarmImageFileName);
		   	        		break;
		   		        case 4:
		   		        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),alarmImageFileName);
		   	        		break;
		   		        case 5:
		   		        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),alarmImageFileName);
		   	        		break;
		   		        default:
		   		        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),alarmImageFileName);
		   	        		break;
		   		        }
	        }else{
	        	switch(snooze_num) {
			        case 0:
			        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),girldata.name0);
			        	break;
			        case 1:
			        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),girldata.name1);
			        	break;
			        case 2:
			        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),girldata.name2);
			        	break;
			        case 3:
			        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),girldata.name3);
			        	break;
			        case 4:
			        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),girldata.name4);
			        	break;
			        case 5:
			        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),girldata.name5);
			        	break;
			        default:
			        	voiceFinleName = GirlsDataProvider.getVoiceFileName(
		   	    					getApplicationContext(),girldata.name0);
			        	break;
			        }
	        	}
		   		pathFilenameVoice += voiceFinleName;

		   		SetApplicationData.assetFileDescritor1 = this.getAssets().openFd(pathFilenameVoice);

		   		List<String> voiceFile = new ArrayList<String>();
		   		voiceFile.add(girldata.wvoice0);
				voiceFile.add(girldata.wvoice1);
				voiceFile.add(girldata.wvoice2);

				pathFilenameVoice = "voice/" + voiceFile.get((int)(Math.random()*voiceFile.size()));

				SetApplicationData.assetFileDescritor2 = this.getAssets().openFd(pathFilenameVoice);
		   		}else{
			        GirlsVoice girlvoice;
			        girlvoice = GirlsVoices.getGirlsVoice(getContentResolver(),
			                               "type='"+ voicetype + "'");
					List<String> voicename = new ArrayList<String>();
					switch(snooze_num) {
			        case 0:
			        	voicename.add(pathFilenameVoice + girlvoice.voice00);
			        	voicename.add(pathFilenameVoice + girlvoice.voice01);
			        	voicename.add(pathFilenameVoice + girlvoice.voice02);
			        	break;
			        case 1:
			        	voicename.add(pathFilenameVoice + girlvoice.voice10);
			        	voicename.add(pathFilenameVoice + girlvoice.voice11);
			        	voicename.add(pathFilenameVoice + girlvoice.voice12);
			        	break;
			        case 2:
			        	voicename.add(pathFilenameVoice + girlvoice.voice20);
			        	voicename.add(pathFilenameVoice + girlvoice.voice21);
			        	voicename.add(pathFilenameVoice + girlvoice.voice22);
			        	break;
			        case 3:
			        	voicename.add(pathFilenameVoice + girlvoice.voice30);
			        	voicename.add(pathFilenameVoice + girlvoice.voice31);
			        	voicename.add(pathFilenameVoice + girlvoice.voice32);
			        	break;
			        case 4:
			        	voicename.add(pathFilenameVoice + girlvoice.voice40);
			        	voicename.add(pathFilenameVoice + girlvoice.voice41);
			        	voicename.add(pathFilenameVoice + girlvoice.voice42);
			        	break;
			        case 5:
			        	voicename.add(pathFilenameVoice + girlvoice.voice50);
			        	voicename.add(pathFilenameVoice + girlvoice.voice51);
			        	voicename.add(pathFilenameVoice + girlvoice.voice52);
			        	break;
			        default:
			        	voicename.add(pathFilenameVoice + girlvoice.voice00);
			        	voicename.add(pathFilenameVoice + girlvoice.voice01);
			        	voicename.add(pathFilenameVoice + girlvoice.voice02);
			        	break;
			        }
			        SetApplicationData.assetFileDescritor1 = this.getAssets().openFd(voicename.get((int)(Math.random()*voicename.size())));

			        // voice60..62 join the same list, so descriptor 2 is a random pick from six:
			        // the ring's three plus these. Math.random() times size cast to int gives
			        // 0..size-1.
			        voicename.add(pathFilenameVoice + girlvoice.voice60);
			    	voicename.add(pathFilenameVoice + girlvoice.voice61);
			    	voicename.add(pathFilenameVoice + girlvoice.voice62);

			        SetApplicationData.assetFileDescritor2 = this.getAssets().openFd(voicename.get((int)(Math.random()*voicename.size())));
		   		}
		   	}
        }catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * One gauge step: draws stage gageId, advances it, marks the new stage and every stage below
     * it, and reposts after gageTime while rainbowFlg holds. After stage 11 is drawn gageId
     * reaches 12 and the chain stops without marking. Example: gageId 3 draws stage 3 and marks
     * slots 0..4.
     */
    private Runnable mRunService = new Runnable() {
    	@Override
    	public void run() {
    		try{
    			gageImageView(gageId);
    			gageId += 1;
    			if(gageId <= 11){
    				countBooleanArray[gageId] = true;
    			}else{
    				return;
    			}
    			fillCountBooleanArray(gageId);
    			if (rainbowFlg){
    				gageHandler.postDelayed(mRunService, gageTime);
    			}else{
    				return;
    			}
    		}catch(Exception e){
        		e.printStackTrace();
        	}
    	}
  	};

  	// Gauge stage (1..11) reached after the given snooze time
  	private int gageSwitchSetting(long snoozeCmpMsec){
  		int gageSet;
  		// Long division, so the floor leaves the quotient unchanged. Quotients 0..11 give quotient
  		// + 1, so 11 gives 12; negative or larger quotients give 11. Example: 150000 / 60000 = 2,
  		// stage 3. gageTime must be non-zero or the division throws ArithmeticException.
  		double sub_gageSwitch = snoozeCmpMsec / gageTime;
  		sub_gageSwitch = Math.floor(sub_gageSwitch);
		if((0 <= sub_gageSwitch)
				&& (sub_gageSwitch <= 11)){
			gageSet = (int)sub_gageSwitch + 1;
		}else{
			gageSet = 11;
		}
  		return gageSet;
  	}

  	/**
  	 * Time left until stage gageSet ends: its end at gageTime times gageSet minus the elapsed
  	 * snooze time. Example: gageTime 60000, stage 3, 150000 elapsed gives 30000.
  	 */
  	private long gageTimeSetting(long snoozeCmpMsec, int gageSet){
  		return (gageTime * gageSet) - snoozeCmpMsec;
  	}

  	/**
  	 * Created with the activity on its thread; runs mRunService, and onNewIntent removes its
  	 * queued steps when the alarm id changes.
  	 */
  	private Handler gageHandler = new Handler();

    /**
     * Set in onResume; decides whether Back and onPause offer the snooze choice.
     */
    private boolean snooze_flg = false;

	/**
	 * A new ring delivered to this existing activity resets the status, ring count, count and
	 * DemoAsync's first-pass flag. Only a different alarm id also cancels queued gauge steps,
	 * restarts at stage 1 and clears the stage array; the same alarm keeps its gauge progress.
	 * onResume then sets up the ring from these fields.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		try{
		    super.onNewIntent(intent);
	        rainbowCountFlg = true;
	        alarmNotifyStauts = INIT_STATUS;
	        alarmId = intent.getIntExtra("alarm_id", -1);
	        snooze_num = intent.getIntExtra("SNOOZE_NUM", -1);
	        count = 0;

	        if (alarmIdOld != alarmId){
				alarmIdOld = alarmId;
		        mHandler.removeMessages(0x00000009);
		        gageHandler.removeCallbacks(mRunService);
		        gageId = 1;

	            countBooleanArray = new boolean[12];
			}
		}catch(Exception e){
    		e.printStackTrace();
    	}
	}

     /**
      * Back while ringing stops the alert and either switches to the snooze choice or, with no
      * snooze left, computes the score, schedules the next occurrence and opens PictureActivity.
      * End-call presses are consumed.
      */
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
		    	 if(alarmNotifyStauts == INIT_STATUS || alarmNotifyStauts == ALARM_DIALG){
		        	 aaManager.alertStop();
		             if(snooze_flg){
		                 alarmNotifyStauts = SNOOZE_SELECT_STATUS;
			                  createPopUpView();
		             } else {
		            	 Intent intent = new Intent(AlarmNotifActivity.this, PictureActivity.class);
		            	 intent.putExtra("AlarmNotif", "AlarmNotif");
		            	 intent.putExtra("ImageRate", mImageRate);
		            	 intent.putExtra("AlarmId", alarmId);
		            			alarmNotifyStauts = SNOOZE_SELECTED_STATUS;
		            		handlFlg = false;

		            		SetAlarm.setNextAlarm(this,alarmId);
		    				suguOkiValue = getsuguOkiValue(alarmId);
		    				String mSuguOki = getString(R.string.picture_sugo_oki_suugoki);
		    				if(suguOkiValue == "0.0"){
		    					mSuguOki += 0;
		    				}else{
		    					mSuguOki += suguOkiValue;
		    				}
		    				mSuguOki += getString(R.string.picture_sugo_oki_jikan);
		        			intent.putExtra("SuguOki", mSuguOki);
			                startActivity(intent);

			                mCpulock_release = false;
			                		}
		            }
				}catch(Exception e){
		    		e.printStackTrace();
		    	}
		} else if (keyCode == KeyEvent.KEYCODE_ENDCALL)  {

				 return true;
		}


		return super.onKeyUp(keyCode, event);
	 }

     /**
      * Advances the ringing state each time the screen leaves the foreground. From INIT_STATUS or
      * ALARM_DIALG it stops the alert and offers snooze or finishes the wake-up;
      * SNOOZE_SELECT_STATUS becomes SNOOZING_STATUS; SNOOZING_STATUS only releases the keyguard.
      * The finally block unregisters the receiver from onResume.
      */
     @Override
     protected void onPause() {

    	try{
    		super.onPause();

            FrameLayout mFrameLayout = (FrameLayout)findViewById(R.id.FrameLayoutAlarmNotif);
            mFrameLayout.setVisibility(View.GONE);

    		if(alarmNotifyStauts == INIT_STATUS||alarmNotifyStauts == ALARM_DIALG){
    			 // The first such pause while bFlg holds is absorbed: the status becomes
    			 // ALARM_DIALG and the alert keeps going.
    			 if(bFlg){
    				 alarmNotifyStauts = ALARM_DIALG;
    	             bFlg = false;
    			 }else{
                	 aaManager.alertStop();
                     if(snooze_flg){
                         alarmNotifyStauts = SNOOZE_SELECT_STATUS;
                             createPopUpView();
                     	GirlsAlarmWakeLock.KeyguardRelease();
                         } else {
                       		 // snoozeStopNoFlg from DemoAsync: post the tweet, open
                       		 // PictureActivity with the stored score and schedule the next
                       		 // occurrence.
                       		 if (snoozeStopNoFlg){
                    			sendTweet();
                        		Intent intent = new Intent(AlarmNotifActivity.this, PictureActivity.class);
                        		intent.putExtra("AlarmNotif", "AlarmNotif");
                        		intent.putExtra("ImageRate", mImageRate);

		        				String mSuguOki = getString(R.string.picture_sugo_oki_suugoki);
		        				if(suguOkiValue == "0.0"){
		        					mSuguOki += 0;
		        				}else{
		        					mSuguOki += suguOkiValue;
		        				}
		        				mSuguOki += getString(R.string.picture_sugo_oki_jikan);
		            			intent.putExtra("SuguOki", mSuguOki);
                        		startActivity(intent);
                            	SetAlarm.setNextAlarm(this,alarmId);
                    			handlFlg = false;
                             }else{

                			 // Otherwise the score is computed now, and the picture screen opens
                			 // only when snooze is on.
                			 suguOkiValue = getsuguOkiValue(alarmId);
	                 		if(alarmSettings.getAlarmSnoozeOn()){
	                            nextPictureActivity();
	                      		}
                            }

                       	 	handlFlg = false;
                       	 	}

    			 }
    		}else if(alarmNotifyStauts == SNOOZE_SELECT_STATUS){
    			alarmNotifyStauts = SNOOZING_STATUS;
    			createPopUpView();
    			GirlsAlarmWakeLock.KeyguardRelease();
    		}else if(alarmNotifyStauts == SNOOZING_STATUS){
    			GirlsAlarmWakeLock.KeyguardRelease();
    		}
		} catch (Exception e) {
		   e.printStackTrace();
		}finally {
			 unregisterReceiver(receiver);
		  }
	}

     /**
      * Stopping the alert and finishing here closes a hidden ring screen rather than keeping it.
      */
     @Override
     protected void onStop(){
    	try{
    		super.onStop();
	        aaManager.alertStop();

	        handlFlg = false;
			finish();

		}catch(Exception e){
			e.printStackTrace();
		}
    }


     /**
      * Frees the drawing caches of the buttons, text and both images and drops the stage array,
      * after super.onDestroy has run.
      */
     @Override
     public void onDestroy() {
         super.onDestroy();
         try {
             Button mbutton1 = (Button)findViewById(R.id.alarmnotifButton1);
             Button mbutton2 = (Button)findViewById(R.id.alarmnotifButton2);
             TextView mTextView = (TextView)findViewById(R.id.AlarmTextView);
             ImageView image = (ImageView)findViewById(R.id.alarmnotifImageView);
             ImageView gageImage = (ImageView)findViewById(R.id.gageImageView);

             if(mTextView != null){
            	 mTextView.destroyDrawingCache();
             }
             if(mbutton1 != null){
       			 mbutton1.destroyDrawingCache();
             }
             if(mbutton2 != null){
       			 mbutton2.destroyDrawingCache();
             }
             if(image != null){
       			 image.destroyDrawingCache();
             }
             if(countBooleanArray != null){
           	 	 countBooleanArray = null;
             }
             if(gageImage != null){
            	 gageImage.destroyDrawingCache();
             }

         } catch (Exception e) {
         	e.printStackTrace();
         }
     }





    /**
     * Sets the message and buttons for the current status: INIT_STATUS shows a greeting and one
     * button, SNOOZE_SELECT_STATUS the snooze prompt with both buttons, SNOOZING_STATUS one
     * button. Other statuses leave the views as they are. girldata must be loaded before the
     * INIT_STATUS case runs on a Japanese locale.
     */
    private void createPopUpView() {
    	try{
	        Button mbutton1 = (Button)findViewById(R.id.alarmnotifButton1);
	        Button mbutton2 = (Button)findViewById(R.id.alarmnotifButton2);
	        TextView mTextView = (TextView)findViewById(R.id.AlarmTextView);

	        mTextView.destroyDrawingCache();
	        if(alarmNotifyStauts == INIT_STATUS){
	    		Locale locale = Locale.getDefault();
	    		// equals needs both language ja and country JP; any other locale gets the fixed
	    		// text.
	    		if (locale.equals(Locale.JAPAN)){
	    			mTextView.setText(girldata.message4);
				}else{
					mTextView.setText("My name is Mikoto" + "\n" + "\u2606Good morning\u266a");
				}
	        	mTextView.setVisibility(TextView.VISIBLE);
	            mbutton1.setText(R.string.status_message_suguoki);
	            mbutton2.setVisibility(Button.GONE);
	        }else if (alarmNotifyStauts == SNOOZE_SELECT_STATUS){
	    		mTextView.setText(R.string.status_message_snooze);
	        	mTextView.setVisibility(TextView.VISIBLE);
	            mbutton1.setText(R.string.status_message_snooze_button1);
				mbutton1.setVisibility(Button.VISIBLE);
	            mbutton2.setText(R.string.status_message_snooze_button2);
	            mbutton2.setVisibility(Button.VISIBLE);
	        }else if (alarmNotifyStauts == SNOOZING_STATUS){
	    		mTextView.setText(R.string.status_message_suguoki2);
	        	mTextView.setVisibility(TextView.VISIBLE);
	            mbutton1.setText(2131230726);
	    		mbutton2.setVisibility(Button.GONE);
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }



   /**
    * Consumes volume up and down presses so they reach neither the activity nor the system volume;
    * other keys pass through normally.
    */
   @Override
   public boolean dispatchKeyEvent(KeyEvent event){
	   try{
	         if(event.getAction() == KeyEvent.ACTION_DOWN){
	             switch(event.getKeyCode()){
	             case KeyEvent.KEYCODE_VOLUME_DOWN:
	                 return true;
	             case KeyEvent.KEYCODE_VOLUME_UP:
	                 return true;
	             }
	         }
	   }catch(Exception e){
		e.printStackTrace();
	   }
	   return super.dispatchKeyEvent(event);
   }

   /**
    * Decodes SetApplicationData's first image buffer into the character view and saves mImageRate
    * to the alarmTimeIndex preferences. On snooze rings it first copies the stored image size into
    * imageLayoutWidth and imageLayoutHeight. setResouce must have filled the buffer beforehand.
    */
   private void drawGirl(){
	   try {
	        ImageView image = (ImageView)findViewById(R.id.alarmnotifImageView);

	        if(snooze_num != 0){
				if(alarmSettings == null){
					alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);
	           }
	           imageLayoutWidth = alarmSettings.getImageWidth();
	           imageLayoutHeight = alarmSettings.getImageHeight();
	        }

	         image.destroyDrawingCache();
	         BitmapFactory.Options options= new BitmapFactory.Options();

	         options.inJustDecodeBounds = false;
	         // inPurgeable lets the system reclaim the decoded pixels and decode them again when
	         // needed.
	         options.inPurgeable = true;
					ImageCache.getBitMap("image1");
					mImageRate = IMAGE_REDUCTION_RATE_10;
					Bitmap tempBitmap = Bitmap.createBitmap(
							BitmapFactory.decodeByteArray(
									SetApplicationData.buffer1, 0,
									SetApplicationData.buffer1.length, options));

	            	image.setImageBitmap(tempBitmap);
	            image.invalidate();
	   		 setStringPreferences(getApplicationContext(), "mImageRate", String.valueOf(mImageRate));

			}catch (Exception e) {
				e.printStackTrace();
			}
	    }

	    /**
	     * Writes one string under key to the alarmTimeIndex preferences and commits synchronously;
	     * failures are printed.
	     */
	    public static void setStringPreferences(Context context, String key, String state) {
	    	try{
		        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME,
		                Activity.MODE_PRIVATE);
		        SharedPreferences.Editor pEditor = preferences.edit();
		        pEditor.putString(key, state);
		        pEditor.commit();
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
	    }

	    /**
	     * Reads a string from alarmTimeIndex, returning an empty string when the key is absent.
	     */
	    public static String getStringPreferences(Context context, String key) {
	        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME,
	                Activity.MODE_PRIVATE);
	        return preferences.getString(key, "");
	    }

		/**
		 * Posted by sendTweet to mHandler; starts a new DemoAsync for alarmId on each call, so
		 * AsyncTask.execute is called on mHandler's thread.
		 */
		@Override
		public void run() {
			try {
	    		mAsync = new DemoAsync(AlarmNotifActivity.this);
	    		mAsync.execute(alarmId);
	   		} catch (Exception e) {
	   			e.printStackTrace();
	   		}

		}
}
