/* Stand-in for the AndEngine game engine (not served by any registry): no rendering, written from the project's calls. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.util.SparseIntArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.util.exception.AndEngineRuntimeException;

/** A font from an AngelCode text .fnt and its page images (beside the .fnt); a text is as wide as its letters' advances. */
public class BitmapFont implements IFont {
	private final List<AssetBitmapTexture> mPages = new ArrayList<AssetBitmapTexture>();
	private final SparseIntArray mAdvances = new SparseIntArray();
	private float mLineHeight;

	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		final String directory = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					final Map<String, String> values = parse(line);
					if (line.startsWith("common ")) {
						mLineHeight = Float.parseFloat(values.get("lineHeight"));
					} else if (line.startsWith("page ")) {
						mPages.add(new AssetBitmapTexture(pTextureManager, pAssetManager, directory + values.get("file")));
					} else if (line.startsWith("char ")) {
						mAdvances.put(Integer.parseInt(values.get("id")), Integer.parseInt(values.get("xadvance")));
					}
				}
			} finally {
				reader.close();
			}
		} catch (final IOException e) {
			throw new AndEngineRuntimeException("Failed to load BitmapFont from " + pAssetPath, e);
		}
	}

	/** key=value pairs of a .fnt line; quoted values lose their quotes. */
	private static Map<String, String> parse(final String pLine) {
		final Map<String, String> values = new HashMap<String, String>();
		for (final String field : pLine.split(" +")) {
			final int eq = field.indexOf('=');
			if (eq > 0) {
				values.put(field.substring(0, eq), field.substring(eq + 1).replace("\"", ""));
			}
		}
		return values;
	}

	public void load() {
		for (final AssetBitmapTexture page : mPages) {
			page.load();
		}
	}

	/** With no glyph cache of its own, unloading the font is unloading its pages. */
	public void unload() {
		unloadTextures();
	}

	public void unloadTextures() {
		for (final AssetBitmapTexture page : mPages) {
			page.unload();
		}
	}

	@Override
	public float getLineHeight() {
		return mLineHeight;
	}

	@Override
	public float measureText(final CharSequence pText) {
		float width = 0;
		for (int i = 0; i < pText.length(); i++) {
			final int advance = mAdvances.get(pText.charAt(i), -1);
			if (advance < 0) {
				throw new AndEngineRuntimeException("Letter '" + pText.charAt(i) + "' not found in BitmapFont");
			}
			width += advance;
		}
		return width;
	}
}
