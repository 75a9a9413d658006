/*
 * Loads one plain font per FONT constant and one outlined font per STROKEFONT constant, all from
 * the same asset file. Each font gets its own texture, which is loaded into the engine's
 * TextureManager. Fonts are looked up by the integer mKey of their constant. Lookups return
 * nothing until loadCommonResource has run.
 */
package com.nordelio.games.common.res;

import android.content.Context;
import android.graphics.Color;

import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * The fonts that the framework's dialogs and the HUD share, keyed by the mKey of their enum
 * constant.
 */
public class CommonResource {

	private static final String FONT_FILE = "DejaVuSans.ttf";

	public enum FONT {
		/**
		 * mKey is the map key, so keys must stay unique within each enum; a duplicate would
		 * overwrite the earlier font in the map.
		 */
		DIALOG_CONTEXT(0, 26), HUD_CONTEXT(1, 28);
		public final int mKey;
		public final float mSize;
		private FONT(int pKey, float pSize) {
			this.mKey = pKey;
			this.mSize = pSize;
		}
	}

	public enum STROKEFONT {
		DIALOG_CONTENT(0, 36);
		public final int mKey;
		public final float mSize;
		private STROKEFONT(int pKey, float pSize) {
			this.mKey = pKey;
			this.mSize = pSize;
		}
	}

	/**
	 * Plain and stroke fonts live in separate maps, so FONT key 0 and STROKEFONT key 0 do not
	 * collide.
	 */
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();
	private HashMap<Integer, BaseStrokeFont> msStrokeFont = new HashMap<Integer, BaseStrokeFont>();

	public Engine _engine;
	public Context _context;

	public CommonResource(Engine pEngine, Context pContext) {
		this._engine = pEngine;
		this._context = pContext;
	}

	public void loadCommonResource() {
		// This sets the factory's shared static base path, which every later font creation also
		// uses.
		BaseFontFactory.setAssetBasePath("fonts/");
		for (FONT font : FONT.values()) {
			Texture texture = new Texture(256, 256, TextureOptions.DEFAULT);
			msFont.put(font.mKey, BaseFontFactory.createFromAsset(texture, _context, FONT_FILE, font.mSize, true, Color.WHITE));
			// The texture has to be loaded into the engine's TextureManager before text drawn with
			// this font can show.
			_engine.getTextureManager().loadTexture(texture);
		}
		for (STROKEFONT font : STROKEFONT.values()) {
			// The stroke fonts get a larger 512x512 texture, for size 36 with a 2-pixel black
			// outline.
			Texture texture = new Texture(512, 512, TextureOptions.DEFAULT);
			msStrokeFont.put(font.mKey, BaseFontFactory.createStrokeFromAsset(texture, _context, FONT_FILE, font.mSize,
					true, Color.WHITE, 2, Color.BLACK));
			_engine.getTextureManager().loadTexture(texture);
		}
	}

	public BaseFont getBaseFontByKey(int pKey) {
		// Returns null for an unknown key, or before loadCommonResource has run.
		return msFont.get(pKey);
	}

	public BaseStrokeFont getStrokeFontByKey(int pKey) {
		return msStrokeFont.get(pKey);
	}
}
