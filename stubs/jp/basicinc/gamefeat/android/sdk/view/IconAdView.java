/* Stand-in for the GameFeat ad SDK (not served by any registry): it shows that it was asked and serves no ads. */
package jp.basicinc.gamefeat.android.sdk.view;

import android.content.Context;
import android.widget.TextView;

/** A place for an icon ad; it shows the loader's note instead of an ad. */
public class IconAdView extends TextView {
	public IconAdView(final Context pContext) {
		super(pContext);
	}
}
