/*
 * Reads and writes the high score and the game-clear flag in one private preference file; both
 * read 0 when nothing has been stored.
 */
package jp.gr.teammoko.game.girlfriend.yandere;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored high score and game-clear flag, in the game's SharedPreferences.
 */
public class SPUtil {
	private static final String PREF_NAME = "yandere";
	private static final String KEY_HIGH_SCORE = "highScore";
	private static final String KEY_GAME_CLEAR = "gameClear";

	private final SharedPreferences sp;

	private SPUtil(Context context) {
		sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static SPUtil getInstance(Context context) {
		// Each call makes a new object, but all of them read and write the same preference file.
		return new SPUtil(context);
	}

	public int getHighScore() {
		return sp.getInt(KEY_HIGH_SCORE, 0);
	}

	public void setHighScore(int score) {
		// commit writes synchronously before returning.
		sp.edit().putInt(KEY_HIGH_SCORE, score).commit();
	}

	// 1ならクリア済み
	public int getGameClear() {
		return sp.getInt(KEY_GAME_CLEAR, 0);
	}

	public void setGameClear() {
		sp.edit().putInt(KEY_GAME_CLEAR, 1).commit();
	}
}
