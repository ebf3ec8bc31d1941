/*
 * Service that, when started with an alarm id and a ring count, loads the alarm's settings and
 * opens two character images from the app's "data/" assets, passing each image's size and stream
 * to SetApplicationData. When the alarm has voice enabled, it also opens two voice assets as file
 * descriptors and stores them in SetApplicationData. The images come from the GirlsData row for
 * the alarm's display type: random mode picks two files from the data folder, picture-selection
 * mode uses per-ring names from AlarmSettings, and any other type uses the row's name fields. The
 * voices either follow the first image through GirlsDataProvider or come from a GirlsVoice row.
 * Any exception is printed, and the remaining steps are skipped.
 */
package jp.ne.calmebex.natsume_G;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.IBinder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SetResouceService extends Service {
	
	/**
	 * Returning null means the service cannot be bound, so it does its work only through start
	 * requests.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Everything runs inside this try, so a missing asset, a failed lookup or an empty folder
		// ends the method at that point. Work already done, such as buffers already handed to
		// SetApplicationData, is not undone.
		try{
			super.onStart(intent, startId);
			// pathFilename1 is reused for each asset opened below. It starts as "data/" so that
			// each branch only has to append a file name.
			String pathFilename1 = "data/";
			String pathFilename2;
			String pathFilenameVoice = "voice/";
			AssetManager m_assets = getAssets();
			InputStream is1;
			InputStream is2;
			GirlsData girldata;

			// Set only in random mode, where it keeps the first image's bare name for the
			// image-matching voice lookup.
			String alarmImageFileName = null;

			AlarmSettings alarmSettings; // アラームの設定

			// アラームのID
			int alarmId = intent.getIntExtra("alarm_id", -1);
			// 現在の鳴動回数
			int snoozeNum = intent.getIntExtra("SNOOZE_NUM", -1);

			// アラーム設定を取得
			alarmSettings = new AlarmSettings(this, alarmId, Context.MODE_PRIVATE);

			// 女の子の表示タイプを取得
			String type = alarmSettings.getAlarmDisplayType();
			// Selects the GirlsData for the alarm's display type by building a selection on the
			// type column from that string.
			girldata = GirlsDatas.getGirlsData(this.getContentResolver(), "type='" + type + "'");

			String strtype = girldata.type;
			if(strtype.compareTo("随机模式") == 0){
				// Names of every asset in the "data" folder. If the folder is empty, cnt is 0 and
				// nextInt(0) throws, which the catch below handles.
				String[] listFilename = m_assets.list("data");
				int cnt = listFilename.length;
				
				//一枚目の画像を取得
				Random rnd1 = new Random();
				// ran1 lies in 0..cnt-1; with 10 files it is 0 to 9.
				int ran1 = rnd1.nextInt(cnt);
				pathFilename1 += listFilename[ran1];
				is1 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);
				// Strips the folder prefix so that "data/x.png" becomes "x.png", the form the
				// voice lookup is given later.
				alarmImageFileName = pathFilename1.replace("data/", "");

				//二枚目の画像を取得
				Random rnd2 = new Random();
				// The second pick is independent of the first, so both images can be the same
				// file.
				int ran2 = rnd2.nextInt(cnt);
				// Reassigned rather than appended, because pathFilename1 already ends with the
				// first file name.
				pathFilename1 = "data/" + listFilename[ran2];
				is2 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);
			}else if(strtype.compareTo("画像选择模式") == 0){
				// Ring counts 0 to 5 choose the per-ring image setting. A missing extra yields -1,
				// which falls to default and uses girldata.name0.
				switch(snoozeNum){
				case 0:
					// A ring with no image chosen falls back to "chara_img_21.png".
					pathFilename1+= alarmSettings.getAlarmDisplayA0() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA0();
					break;
				case 1:
					pathFilename1+= alarmSettings.getAlarmDisplayA1() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA1();
					break;
				case 2:
					pathFilename1+= alarmSettings.getAlarmDisplayA2() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA2();
					break;
				case 3:
					pathFilename1+= alarmSettings.getAlarmDisplayA3() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA3();
					break;
				case 4:
					pathFilename1+= alarmSettings.getAlarmDisplayA4() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA4();
					break;
				case 5:
					pathFilename1+= alarmSettings.getAlarmDisplayA5() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA5();
					break;
				default:
					pathFilename1+= girldata.name0;
					break;
				}
				is1 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);

				//二枚目の画像を取得
				pathFilename1= "data/" + (alarmSettings.getAlarmDisplayA6() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA6());
				is2 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);
			}else{
				// For other types, ring counts 0 to 5 pick name0 to name5, and any other count,
				// including -1, uses name0.
				switch(snoozeNum){
				case 0:
					pathFilename1+= girldata.name0;
					break;
				case 1:
					pathFilename1+= girldata.name1;
					break;
				case 2:
					pathFilename1+= girldata.name2;
					break;
				case 3:
					pathFilename1+= girldata.name3;
					break;
				case 4:
					pathFilename1+= girldata.name4;
					break;
				case 5:
					pathFilename1+= girldata.name5;
					break;
				default:
					pathFilename1+= girldata.name0;
					break;
				}
				is1 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);

				//二枚目の画像を取得
				pathFilename1 = "data/"+ girldata.name6;
				is2 = m_assets.open(pathFilename1, AssetManager.ACCESS_BUFFER);

			}


			// The size passed is whatever available() reports for the stream that was just opened.
			int inputsize1 = is1.available();
			SetApplicationData.setBuf1(inputsize1,is1);
			int inputsize2 = is2.available();
			SetApplicationData.setBuf2(inputsize2,is2);

			is1.close();
			is2.close();

			// ボイスを配置するかどうか
            if (alarmSettings.getAlarmVoiceFlg()) {


            	// ボイスタイプ
            	String voicetype = alarmSettings.getAlarmVoiceType();

    			// Image-matching mode derives the first voice from the name of the first image
    			// shown for this ring.
    			if(voicetype.equals("画像一致模式")){
    				String voiceFinleName = null;
    				if(strtype.compareTo("画像选择模式") == 0){
						switch(snoozeNum){
						case 0:
							// Uses the same fallback as the image branch, so the voice matches the
							// picture that was actually displayed.
							voiceFinleName =  alarmSettings.getAlarmDisplayA0()== null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA0();
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), voiceFinleName);
							break;
						case 1:
							voiceFinleName = alarmSettings.getAlarmDisplayA1() == null ? "chara_img_21.png" : alarmSettings.getAlarmDisplayA1();
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), voiceFinleName);
							break;
						case 2:
							voiceFinleName = alarmSettings.getAlarmDisplayA2() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA2();
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), voiceFinleName);
							break;
						case 3:
							voiceFinleName = alarmSettings.getAlarmDisplayA3() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA3();
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), voiceFinleName);
							break;
						case 4:
							voiceFinleName = alarmSettings.getAlarmDisplayA4() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA4();
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), voiceFinleName);
							break;
						case 5:
							voiceFinleName = alarmSettings.getAlarmDisplayA5() == null ? "chara_img_21.png" :alarmSettings.getAlarmDisplayA5();
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), voiceFinleName);
							break;
						default:
							// For an out-of-range ring count, the voice follows girldata.name0, the
							// image shown for that case.
							voiceFinleName = girldata.name0;
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), voiceFinleName);
							break;
						}
    				}else if(strtype.compareTo("随机模式") == 0){
						switch(snoozeNum){
						case 0:
							// In random mode every case is the same: the voice follows the first
							// random image, whatever the ring count.
							voiceFinleName= GirlsDataProvider.getVoiceFileName(getApplicationContext(), alarmImageFileName);
							break;
						case 1:
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), alarmImageFileName);
							break;
						case 2:
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), alarmImageFileName);
							break;
						case 3:
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), alarmImageFileName);
							break;
						case 4:
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), alarmImageFileName);
							break;
						case 5:
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), alarmImageFileName);
							break;
						default:
							voiceFinleName= GirlsDataProvider.getVoiceFileName(getApplicationContext(), alarmImageFileName);
							break;
						}
    				}else{
						switch(snoozeNum){
						case 0:
							// pathFilename1 now holds a bare image name without the "data/"
							// prefix, because getVoiceFileName is given names in that form.
							pathFilename1= girldata.name0;
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), pathFilename1);
							break;
						case 1:
							pathFilename1= girldata.name1;
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), pathFilename1);
							break;
						case 2:
							pathFilename1= girldata.name2;
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), pathFilename1);
							break;
						case 3:
							pathFilename1= girldata.name3;
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), pathFilename1);
							break;
						case 4:
							pathFilename1= girldata.name4;
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), pathFilename1);
							break;
						case 5:
							pathFilename1= girldata.name5;
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), pathFilename1);
							break;
						default:
							pathFilename1= girldata.name0;
							voiceFinleName = GirlsDataProvider.getVoiceFileName(getApplicationContext(), pathFilename1);
							break;
						}

    				}
					// If voiceFinleName is null, string concatenation yields "voice/null", and
					// openFd then fails into the catch.
					pathFilenameVoice += voiceFinleName;
	            		SetApplicationData.assetFileDescritor1= getAssets().openFd(pathFilenameVoice);
	            		List<String> voiceFile = new ArrayList<String>();
	            		voiceFile.add(girldata.wvoice0);
	            		voiceFile.add(girldata.wvoice1);
	            		voiceFile.add(girldata.wvoice2);
	            		// Math.random() times 3, cast to int, gives 0, 1 or 2; for example 0.7
	            		// gives 2.1, which becomes 2 and selects wvoice2.
	            		pathFilename2 = "voice/"+voiceFile.get((int)(Math.random() * voiceFile.size()));
	            		SetApplicationData.assetFileDescritor2= getAssets().openFd(pathFilename2);
    			}else{
            		// Other voice types look up a GirlsVoice by the voice type string, and the
            		// ring count then chooses which set of voices to use.
            		GirlsVoice girlvoice = GirlsVoices.getGirlsVoice(this.getContentResolver(), "type='" + voicetype + "'");
            		List<String> voicename = new ArrayList<String>();
            		// Ring counts 0 to 5 choose voiceN0 to voiceN2, and any other count uses the
            		// ring-0 set.
            		switch(snoozeNum){
            		case 0:
            			voicename.add(pathFilenameVoice+girlvoice.voice00);
        				voicename.add(pathFilenameVoice+girlvoice.voice01);
				  		voicename.add(pathFilenameVoice+girlvoice.voice02);
            			break;
            		case 1:
            			voicename.add(pathFilenameVoice+girlvoice.voice10);
        				voicename.add(pathFilenameVoice+girlvoice.voice11);
				  		voicename.add(pathFilenameVoice+girlvoice.voice12);
            			break;
            		case 2:
            			voicename.add(pathFilenameVoice+girlvoice.voice20);
        				voicename.add(pathFilenameVoice+girlvoice.voice21);
				  		voicename.add(pathFilenameVoice+girlvoice.voice22);
            			break;
            		case 3:
            			voicename.add(pathFilenameVoice+girlvoice.voice30);
        				voicename.add(pathFilenameVoice+girlvoice.voice31);
				  		voicename.add(pathFilenameVoice+girlvoice.voice32);
            			break;
            		case 4:
            			voicename.add(pathFilenameVoice+girlvoice.voice40);
        				voicename.add(pathFilenameVoice+girlvoice.voice41);
				  		voicename.add(pathFilenameVoice+girlvoice.voice42);
            			break;
            		case 5:
            			voicename.add(pathFilenameVoice+girlvoice.voice50);
        				voicename.add(pathFilenameVoice+girlvoice.voice51);
				  		voicename.add(pathFilenameVoice+girlvoice.voice52);
            			break;
            		default:
            			voicename.add(pathFilenameVoice+girlvoice.voice00);
        				voicename.add(pathFilenameVoice+girlvoice.voice01);
				  		voicename.add(pathFilenameVoice+girlvoice.voice02);
            			break;
            		}
				  	// The first voice is drawn from the three candidates for this ring.
				  	SetApplicationData.assetFileDescritor1 = getAssets().openFd(voicename.get((int)(Math.random() * voicename.size())));
				  	// The list is extended rather than rebuilt, so the second voice is drawn from
				  	// six entries: the three ring voices plus voice60 to voice62. For example, 0.5
				  	// times 6 gives index 3, which is voice60.
				  	voicename.add(pathFilenameVoice+girlvoice.voice60);
  					voicename.add(pathFilenameVoice+girlvoice.voice61);
  			  		voicename.add(pathFilenameVoice+girlvoice.voice62);
  			  		SetApplicationData.assetFileDescritor2 = getAssets().openFd(voicename.get((int)(Math.random() * voicename.size())));
    			}
            }

		}catch(Exception e){
			// Errors are only printed here: the service is not stopped, and no failure is reported
			// back to the caller.
			e.printStackTrace();
        }
     }
}
