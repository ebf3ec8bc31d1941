package jp.gr.teammoko.game.girlfriend.yandere;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
