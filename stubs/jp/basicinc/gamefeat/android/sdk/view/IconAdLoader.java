/* Stand-in for the GameFeat ad SDK (not served by any registry): it shows that it was asked and serves no ads. */
package jp.basicinc.gamefeat.android.sdk.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Fills its icon views on loadAd: each says that the stand-in was asked. */
public class IconAdLoader {
	private final List<IconAdView> mIconViews = new ArrayList<IconAdView>();

	public void addIconView(final IconAdView pIconView) {
		mIconViews.add(pIconView);
	}

	public void loadAd(final Context pContext) {
		for (final IconAdView view : mIconViews) {
			view.setText("图标广告（替身）");
		}
	}
}
