/*
 * Shows a scrolling list of voice-line captions and plays the matching MP3 asset when a row is
 * tapped. The inner adapter feeds captions from voiceTextArray to the ListView, and the click
 * listener uses the tapped position to index voiceArray, so the two arrays must keep the same
 * order and length. One MediaPlayer is created in onCreate, reset and reloaded on every tap, and
 * released in onDestroy.
 */
package jp.ne.calmebex.natsume_G;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class VoicePlayActivity extends Activity {
	private Context mContext;
	private ListView listView;
	/**
	 * Shared by every tap, so a new clip replaces the current one instead of overlapping it.
	 */
	public MediaPlayer player;

	/**
	 * Row captions: entry i describes the clip at voiceArray[i], and the array length sets the row
	 * count.
	 */
	private String[] voiceTextArray = {
		"喂——！醒醒——！！真是的，没有我在你什么都不行啊。我来叫醒你了，给我吃七辻屋的团子！！",
		"你这个人啊，又想睡回笼觉了吗！再不起来，要迟到了哦——！",
		"哇——————！迟到！迟到！迟到————！快——给我起来——！",
		"哟哟哟——！你怎么还在睡！唉——真是！快做准备啊！啊！在那之前先去洗脸！",
		"夏目拜托我来叫醒你・・・唉，这睡相真难看。最近的小辈都不知羞耻，让人困扰。哎——起来起来！快给我起来！",
		"真是…什么时候才会醒？再不起床就糟糕了吧？好了好了，起来起来！",
		"起——床了——！叫你起床你就起床！不起啊…夏目…我能吃了这家伙吗？",
		"还——在睡吗。起床还是这么困难啊。没办法，我用后腿踢你起来。唉唉唉！",
		"戳戳戳。戳戳戳戳——起了起了。好了，我的任务结束了结束了。再去睡一觉。",
		"别叫我猫咪！叫我老师！！你以为我是谁！起床！起床！起床！！快给我起床！",
		"不——行！不行不行！起床起床！这家伙为什么不起…唉呀呀。那就用必杀猫猫拳叫醒这家伙吧。",
		"早——上——好——哦！唔唔？不起啊・・・早——上——好——哦——！",
		"Good Morning！新的一天开始了。喂喂，起了起了。精神点！！",
		"喂喂，再不起床可要迟到了哦。这——可不行啊！来来，像我一样伸个懒腰，精精神神地起床！",
		"喂！别被低级妖怪们迷惑！起床——！睁眼，洗脸，开始新的一天！",
		"喵咪喵咪…呼喵呼喵。…哈啊啊啊啊——！我竟然会睡回笼觉——！起来起来起来——！要迟到了！",
		"早上好——！做的梦好吗？差不多到时间了。起床——起床——♪",
		"早——上了哦！不快点起床，我就要把早饭吃掉了哦！哼哼——♪",
		"喵？没…醒啊。快起来！我这么高贵的妖怪在叫你起床呢。快起来！快给我起来！",
		"终——于醒了吗。啊啊————！禁止回笼觉！禁止回笼觉————！",
		"再不起来，我要从脑袋吃掉你了哦。快，睁开眼睛，从被窝里出来！",
		"哎——！别睡糊涂了拉我的胡须！精神点！快起来！",
		"起床起床起床。醒醒！到起床时间了吧？真是，一会儿不看你就这样。",
		"竟然要叫醒你的回笼觉，我也够惯着你的。好了，快从被窝里出来，做准备。",
		"早上好。哎，你以为我是谁！别让我把同样的话重复那么多次！蠢货。",
		"夏目让我来叫醒你，我就来了。夏目居然使唤我，他当我是什么？快从被窝里出来，人之子。",
		"呼啊啊啊。我不先起来，你也打算接着睡了吧？决不让你得逞。我来叫醒你！",
		"糟了！睡了回笼觉！喂！起床了！要迟到了！哎哎！起床！",
		"你不是要起了吗？喂！不许睡！真是的，我可不管你了哦！",
		"哦？罕见地起来了嘛！洗把脸，快做准备吧。",
		"我——回来啦♪　唔唔。你——怎么还醒着？快睡快睡！嗝！"
	};

	/**
	 * Asset paths indexed by list position; row 0 plays voice/NYANKO_01.mp3, and the last row,
	 * position 30, plays voice/goodNight.mp3.
	 */
	private String[] voiceArray = {"voice/NYANKO_01.mp3",
							"voice/NYANKO_02.mp3",
							"voice/NYANKO_03.mp3",
							"voice/NYANKO_04.mp3",
							"voice/NYANKO_05.mp3",
							"voice/NYANKO_06.mp3",
							"voice/NYANKO_07.mp3",
							"voice/NYANKO_08.mp3",
							"voice/NYANKO_09.mp3",
							"voice/NYANKO_10.mp3",
							"voice/NYANKO_11.mp3",
							"voice/NYANKO_12.mp3",
							"voice/NYANKO_13.mp3",
							"voice/NYANKO_14.mp3",
							"voice/NYANKO_15.mp3",
							"voice/NYANKO_16.mp3",
							"voice/NYANKO_17.mp3",
							"voice/NYANKO_18.mp3",
							"voice/NYANKO_19.mp3",
							"voice/NYANKO_20.mp3",
							"voice/NYANKO_21.mp3",
							"voice/NYANKO_22.mp3",
							"voice/NYANKO_23.mp3",
							"voice/NYANKO_24.mp3",
							"voice/NYANKO_25.mp3",
							"voice/NYANKO_26.mp3",
							"voice/NYANKO_27.mp3",
							"voice/NYANKO_28.mp3",
							"voice/NYANKO_29.mp3",
							"voice/NYANKO_30.mp3",
							"voice/goodNight.mp3"
					   };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voiceplay);
        mContext = getApplicationContext();

		player = new MediaPlayer();	//プレーヤー生成


        AdapterEx adapter = new AdapterEx(this);

        listView = (ListView)findViewById(R.id.listView);

	    listView.setScrollingCacheEnabled(false);
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View view, int position, long id){

	    		// getItemAtPosition goes through AdapterEx.getItem, so this is the caption string
	    		// of the tapped row.
	    		ListView _list = (ListView) parent;
				String selectVoice = (String) _list.getItemAtPosition(position);
				// The same position picks the audio path, which is why the two arrays must stay
				// aligned.
				String onePlayMusic = voiceArray[position];
				AssetFileDescriptor fileDescriptor = null;

	        	// A clip that is still playing is stopped first, then reset returns the player to
	        	// its idle state so that a new data source can be set.
	        	if(player.isPlaying()){
	        		player.stop();
	        	}
	        	player.reset();

	    		player.setAudioStreamType(AudioManager.STREAM_MUSIC); // MUSICを再生する形式に設定

	    		Toast.makeText(mContext, selectVoice, Toast.LENGTH_SHORT).show();

	    		try {
	    			// Assets live inside the APK, so the player gets the shared descriptor plus
	    			// this asset's start offset and length; openFd throws for compressed assets,
	    			// which ends in the catch below.
	    			fileDescriptor = getResources().getAssets().openFd(onePlayMusic);
	    			player.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(), fileDescriptor.getLength());
	    			// The player keeps its own reference, so the descriptor can be closed once
	    			// setDataSource returns.
	    			fileDescriptor.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}


	    		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

	    			public void onCompletion(MediaPlayer mp) {
	    			}
	    		});

	    		// Returning true marks the error as handled, so the player does not go on to call
	    		// the completion listener.
	    		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

	    			public boolean onError(MediaPlayer mp, int what, int extra) {
	    				Toast.makeText(mContext, "再生エラーが発生しました。", Toast.LENGTH_SHORT).show();
						return true;
	    			}

	    		});

	    		try {
	    			// prepare runs synchronously on the UI thread, so start is reached only after
	    			// it returns or throws.
	    			player.prepare();	//あらかじめ読み込む
	    		} catch (IllegalStateException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    			Toast.makeText(mContext, "読込エラーが発生しました。", Toast.LENGTH_SHORT).show();
	    		}
	    		player.start();
			}
		});
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Stops any clip still sounding when the screen goes away; after release the player must
    	// not be used again.
    	player.stop();		//アプリ終了時に音楽がならないように。
    	player.release();
    }

    /**
     * Supplies one row per caption; getItem returns the caption string that the click listener
     * reads back.
     */
    class AdapterEx extends BaseAdapter{
		private LayoutInflater _inflater;

		//コンストラクタ
		public AdapterEx(Context context){
			super();
			_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		//アダプタに保持されるビューの個数
		@Override
		public int getCount() {
			// 31 rows, so positions 0 to 30 also stay inside voiceArray.
			return voiceTextArray.length;
		}

		//インデックスを指定することで取り出せるオブジェクトを返す
		@Override
		public Object getItem(int position) {
			return voiceTextArray[position];
		}

		//オブジェクトに一意に割り振られたIDを返す（０以上の値）
		@Override
		public long getItemId(int position) {
			return position;
		}

		//オブジェクトに応じたビューを返す
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A new row is inflated once and its TextView is cached in a Holder set as the tag; a
			// recycled row reuses that Holder, so findViewById runs only on inflation.
			if(convertView == null){
				convertView = _inflater.inflate(R.layout.voicelayout, null);
				holder = new Holder();
				holder.text = (TextView)convertView.findViewById(R.id.voiceText);
				convertView.setTag(holder);
			}else{
				holder = (Holder)convertView.getTag();
			}
			// Overwritten on every bind, so a recycled row never keeps its previous caption.
			holder.caption = voiceTextArray[position];

			holder.text.setTextSize(15);
			holder.text.setText(holder.caption);

			return convertView;
		}
	}//-AdapterEx

	static class Holder{
		String caption;
		TextView text;
	}

}
