/*
 * Loads, caches and hands out the game's textures, sounds and music, and plays or pauses the
 * audio. Each enum pairs an integer key with an asset path. The load methods build AndEngine
 * textures or audio objects from those paths and store them in HashMaps under the enum keys, and
 * the getters and play methods read those maps back. Ready flags make each load group run only
 * once. The startLoad methods run the loaders on new background threads, with a release step
 * before the load.
 */
package com.nordelio.games.res;

import android.util.Log;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Resource {

	private static final String TAG = "Resource";

	public enum BITMAP {
		FACEBOOK(0,"CommonResource/buttons/facebook.png");
		public final int mKey;
		public final String mValue;
		private BITMAP(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * mKey is the lookup key into msTextureRegions and mValue is the asset path. Keys must stay
	 * distinct within this enum, because two entries with one key would overwrite each other's
	 * region in the map.
	 */
	public enum TEXTURE {
		GAME_BACKGROUND(0,"textures/background/background.png"),
		GAME_TITLE(1,"textures/titles/title.png"),
		GAME_START_BTN(2,"textures/buttons/play.png"),
		GAME_GOLD0(3,"textures/gameentity/gold0.png"),
		GAME_GOLD1(4,"textures/gameentity/gold1.png"),
		GAME_GOLD2(5,"textures/gameentity/gold2.png"),
		GAME_TOOLS0(6,"textures/gameentity/tools0.png"),
		GAME_TOOLS1(7,"textures/gameentity/tools1.png"),
		GAME_BARRIERS0(8,"textures/gameentity/barriers0.png"),
		GAME_BARRIERS1(9,"textures/gameentity/barriers1.png"),
		GAME_BARRIERS2(10,"textures/gameentity/barriers2.png"),
		GAME_SCORE_FRAE(11,"CommonResource/hud/score_frame.png"),
		GAME_AGAIN(12,"textures/buttons/again.png"),
		GAME_BEST(13,"textures/buttons/best.png"),
		GAME_FRAME(14,"textures/buttons/frame.png"),
		GAME_MENU(15,"textures/buttons/menu.png"),
		GAME_SCORE(16,"textures/buttons/score.png"),
		GAME_BACKGROUND_2(17,"textures/background/gamebackground.png"),
		GMAE_LEFT_STONE(18,"textures/background/left_stone.png"),
		GMAE_RIGHT_STONE(19,"textures/background/right_stone.png"),
		GMAE_OK(20,"textures/buttons/OK.png"),
		GAME_BARRIERS3(21,"textures/gameentity/barriers2.png"),
		GAME_HEIGHT_FRAME(22,"CommonResource/hud/height_frame.png"),
		GAME_RED_FRAME(23,"CommonResource/hud/red_frame.png");
		public final int mKey;
		public final String mValue;
		private TEXTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * These keys index msTiledTextureRegions, which is a separate map, so values such as 0 to 3
	 * here cannot clash with the TEXTURE keys of the same number.
	 */
	public enum TILEDTURE {
		GAME_ROLE(0,"textures/gameentity/role.png"),
		GAME_BUBBLE(1,"textures/gameentity/bubble.png"),
		GAME_SMALLBUBBLES(2,"textures/gameentity/smallbubble.png"),
		GAME_POWER_ROLE(3,"textures/gameentity/powerrole.png"),
		GAME_PHONE(24,"textures/gameentity/phone.png");
		public final int mKey;
		public final String mValue;
		private TILEDTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * Keys index msSound. Only the entries that loadSound puts get a Sound; for any other entry,
	 * playSound and pauseSound find null and do nothing.
	 */
	public enum SOUNDTURE {
		JUMP_SOUND(1,"audio/sound/jump.mp3"),
		SCORE_SOUND(2,"audio/sound/sore.mp3"),
		POWER_SOUND(4,"audio/sound/power.mp3"),
		COLLIDE_DOWN_SOUND(5,"audio/sound/collidebarrierdown.mp3"),
		SOUND_LIMITED_TIME(6,""),
		PASSLEVLE_SOUND(7,"audio/sound/passlevel.mp3"),
		GAMEVER_SOUND(8,"audio/sound/gameover.mp3"),
		COLLIDE_UP_SOUND(9,"audio/sound/collidebarrierup.mp3");
		public final int mKey;
		public final String mValue;
		private SOUNDTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	public enum MUSICTURE {
		BACKGROUD_MUSIC(0,"audio/music/backmusic.mp3");
		public final int mKey;
		public final String mValue;
		private MUSICTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * The path holds two %d placeholders, so it must be formatted with two integers before it can
	 * name a real asset.
	 */
	public enum TILEDMAP {
		TILEDMAP(0,"config/tmx/tmxlevel%d_%d.tmx");
		public final int mKey;
		public final String mValue;
		private TILEDMAP(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * Entries carry only a key and no asset path; the key is looked up in msFont by
	 * getBaseFontByKey.
	 */
	public enum FONT {
		SUBLEVEL_SCORE(0);
		public final int mKey;
		private FONT(int pKey) {
			this.mKey = pKey;
		}
	}

	public enum STROKEFONT {
		DIALOG_TITLE(5);
		public final int mKey;
		private STROKEFONT(int pKey) {
			this.mKey = pKey;
		}
	}

	/**
	 * Every cache is keyed by an enum's mKey. The loaders fill the maps, the getters read them,
	 * the unload methods remove entries, and releaseResource nulls every map at once.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	private HashMap<Integer, TiledTextureRegion[]> msArrayTiledTextureRegions = new HashMap<Integer, TiledTextureRegion[]>();
	private HashMap<Integer, Music> msMusic = new HashMap<Integer, Music>();
	private HashMap<Integer, Sound> msSound = new HashMap<Integer, Sound>();
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();
	private HashMap<Integer, BaseStrokeFont> msStrokeFont = new HashMap<Integer, BaseStrokeFont>();

	/**
	 * Each ready flag is set only after its load group has returned, so a repeat call skips the
	 * reload.
	 */
	public boolean loadLogoResourceReady = false;

	public boolean loadMainMenuResourceReady = false;

	public boolean loadGameResourceReady = false;

	public boolean loadLoadingResourceReady = false;

	public boolean loadLevelOptionResourceReady = false;

	public boolean loadSubLevelOptionResourceReady = false;

	public boolean loadCommonResourceReady = false;

	/**
	 * Gates startLoadCommonResource, startLoadMainMenuResource and startLoadGameResource. While it
	 * is false, which is its initial value, those methods start no thread.
	 */
	public boolean enableReleaseResource = false;

	public Engine _engine;

	public F2FGameActivity _context;

	/**
	 * The engine supplies the texture, music and sound managers, and the context is the asset
	 * source passed to every factory call.
	 */
	public Resource(Engine pEngine, F2FGameActivity pContext) {
		this._engine = pEngine;
		this._context = pContext;
	}

	/**
	 * If loadMenuTextures throws, the flag stays false, so a later call tries the whole atlas
	 * again.
	 */
	public void loadMainMenuResource() {
		if (!loadMainMenuResourceReady) {
			loadMenuTextures();
			loadMainMenuResourceReady = true;
		}
	}

	public void loadGameResource() {
		if (!loadGameResourceReady) {
			loadGameTextures();
			loadGameResourceReady = true;
		}
	}
	/**
	 * Runs the loaders in the order font, music, sound, stroke font. loadMusic and loadSound catch
	 * their own exceptions, so the flag still becomes true when an audio file failed to load.
	 */
	public void loadCommonResource() {
		if (!loadCommonResourceReady) {
			loadFont();
			loadMusic();
			loadSound();
			loadStrokeFont();
			loadCommonResourceReady = true;
		}
	}

	/**
	 * Starts loadCommonResource on a new thread whatever enableReleaseResource holds, with no
	 * catch around it. The caller returns at once, so completion has to be checked through
	 * loadCommonResourceReady.
	 */
	public void startLoad() {
		Thread loadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				loadCommonResource();
			}
		});
		loadThread.start();
	}

	/**
	 * Same as startLoad, but only when enableReleaseResource is true; an exception is printed and
	 * the thread ends.
	 */
	public void startLoadCommonResource() {
		if (enableReleaseResource) {
			Thread loadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						loadCommonResource();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			loadThread.start();
		}
	}

	/**
	 * The release runs before the load on the same worker thread, so the menu load follows the
	 * game-resource release step.
	 */
	public void startLoadMainMenuResource() {
		if (enableReleaseResource) {
			Thread loadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					releaseGameResource();
					loadMainMenuResource();
				}
			});
			loadThread.start();
		}
	}

	/**
	 * Releases the menu and game groups before loading. loadGameResource still returns without
	 * loading if loadGameResourceReady is already true.
	 */
	public void startLoadGameResource() {
		if (enableReleaseResource) {
			Thread loadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					releaseMainMenuResource();
					releaseGameResource();
					loadGameResource();
				}
			});
			loadThread.start();
		}
	}

	public void releaseLogoResource() {
		
	}

	public void releaseMainMenuResource() {
		
	}

	public void releaseGameResource() {

	}

	/**
	 * Drops the references to all eight maps. After this, every getter, loader and play method
	 * that reads a map throws NullPointerException. The engine's textures are not unloaded by this
	 * method.
	 */
	public void releaseResource() {
		msTextureRegions = null;
		msArrayTextureRegions = null;
		msTiledTextureRegions  = null;
		msArrayTiledTextureRegions = null;
		msMusic = null;
		msSound = null;
		msFont = null;
		msStrokeFont = null;
	}

	/**
	 * HashMap.get returns null for a key that was never put.
	 */
	public BaseFont getBaseFontByKey(int pKey) {
		return msFont.get(pKey);
	}

	public BaseStrokeFont getStrokeFontByKey(int pKey) {
		return msStrokeFont.get(pKey);
	}

	/**
	 * Hands out clone() of the cached region rather than the cached instance. A key that is absent
	 * makes get return null, and the clone call then throws NullPointerException.
	 */
	public TextureRegion getTextureRegionByKey(int pKey) {
		return msTextureRegions.get(pKey).clone();
	}

	public TiledTextureRegion getTiledTextureRegionByKey(int pKey) {
		return msTiledTextureRegions.get(pKey).clone();
	}

	/**
	 * Array clone() is shallow: the caller gets a new array that holds the same region objects as
	 * the cache.
	 */
	public TiledTextureRegion[] getArrayTiledTextureRegionByKey(int pKey) {
		return msArrayTiledTextureRegions.get(pKey).clone();
	}

	public TextureRegion[] getArrayTextureRegionByKey(int pKey) {
		return msArrayTextureRegions.get(pKey).clone();
	}

	public Sound getSoundByKey(int pKey) {
		return msSound.get(pKey);
	}

	public Music getMusicByKey(int pKey) {
		return msMusic.get(pKey);
	}

	/**
	 * All three menu regions share one 1024x1024 atlas. The x offset of 480 leaves columns 0 to
	 * 479 for the background, and the start button sits under the title at y 467.
	 */
	public void loadMenuTextures() {
		Texture pTexture = new Texture(1024,1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_BACKGROUND.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_BACKGROUND.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.GAME_TITLE.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_TITLE.mValue, 480, 0));
		msTextureRegions.put(TEXTURE.GAME_START_BTN.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_START_BTN.mValue, 480, 467));
		// The texture manager is given the atlas only after every region has been placed on it.
		_engine.getTextureManager().loadTextures(pTexture);
	}

	/**
	 * The buffer objects are cleared first. Unloading the background's texture frees the whole
	 * atlas, because the title and button regions share it; the three keys are then removed.
	 */
	public void unloadMenuTextures() {
		BufferObjectManager.getActiveInstance().clear();
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND.mKey);
		msTextureRegions.remove(TEXTURE.GAME_TITLE.mKey);
		msTextureRegions.remove(TEXTURE.GAME_START_BTN.mKey);
	}
	/**
	 * Builds five atlases in turn, and each one is handed to the texture manager once its regions
	 * are placed. The offsets keep regions from overlapping; for example, GOLD0 starts at x 868,
	 * after GOLD2 at x 743.
	 */
	public void loadGameTextures() {
		Texture pTexture = new Texture(1024,1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_BACKGROUND_2.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_BACKGROUND_2.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.GAME_TOOLS1.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_TOOLS1.mValue, 480, 0));
		msTextureRegions.put(TEXTURE.GAME_TOOLS0.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_TOOLS0.mValue, 604, 0));
		msTextureRegions.put(TEXTURE.GAME_GOLD2.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_GOLD2.mValue, 743, 0));
		msTextureRegions.put(TEXTURE.GAME_GOLD0.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_GOLD0.mValue, 868, 0));
		// The tiled region is split into 2 columns by 2 rows, giving 4 tiles placed at (480, 111)
		// beside the barrier images.
		msTiledTextureRegions.put(TILEDTURE.GAME_SMALLBUBBLES.mKey, TextureRegionFactory.createTiledFromAsset(pTexture, _context, TILEDTURE.GAME_SMALLBUBBLES.mValue, 480, 111, 2, 2));
		msTextureRegions.put(TEXTURE.GAME_BARRIERS0.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_BARRIERS0.mValue, 820, 111));
		msTextureRegions.put(TEXTURE.GAME_BARRIERS1.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_BARRIERS1.mValue, 922, 111));
		// This starts a second band of regions at y 800, below the tall images placed at y 0 and y
		// 111.
		msTextureRegions.put(TEXTURE.GAME_BARRIERS2.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_BARRIERS2.mValue, 510, 800));
		msTextureRegions.put(TEXTURE.GAME_GOLD1.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_GOLD1.mValue, 650, 800));
		msTextureRegions.put(TEXTURE.GAME_BARRIERS3.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, TEXTURE.GAME_BARRIERS3.mValue, 750, 800));
		_engine.getTextureManager().loadTextures(pTexture);

		// The 512x256 atlas holds only the bubble sheet, cut into 4 columns by 2 rows, which gives
		// 8 tiles.
		Texture pTexture_1 = new Texture(512,256, TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.GAME_BUBBLE.mKey, TextureRegionFactory.createTiledFromAsset(pTexture_1, _context, TILEDTURE.GAME_BUBBLE.mValue, 0, 0, 4, 2));
		_engine.getTextureManager().loadTextures(pTexture_1);

		Texture pTexture_2 = new Texture(512,1024, TextureOptions.DEFAULT);
		// The role sheet is cut 4 by 5, giving 20 tiles. The again and menu buttons start at y
		// 640, below it.
		msTiledTextureRegions.put(TILEDTURE.GAME_ROLE.mKey, TextureRegionFactory.createTiledFromAsset(pTexture_2, _context, TILEDTURE.GAME_ROLE.mValue, 0, 0, 4, 5));
		msTextureRegions.put(TEXTURE.GAME_AGAIN.mKey, TextureRegionFactory.createFromAsset(pTexture_2, _context, TEXTURE.GAME_AGAIN.mValue, 0, 640));
		msTextureRegions.put(TEXTURE.GAME_MENU.mKey, TextureRegionFactory.createFromAsset(pTexture_2, _context, TEXTURE.GAME_MENU.mValue, 193, 640));
		_engine.getTextureManager().loadTextures(pTexture_2);

		Texture pTexture_3 = new Texture(512,512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_FRAME.mKey, TextureRegionFactory.createFromAsset(pTexture_3, _context, TEXTURE.GAME_FRAME.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.GAME_BEST.mKey, TextureRegionFactory.createFromAsset(pTexture_3, _context, TEXTURE.GAME_BEST.mValue, 0, 313));
		msTextureRegions.put(TEXTURE.GAME_SCORE.mKey, TextureRegionFactory.createFromAsset(pTexture_3, _context, TEXTURE.GAME_SCORE.mValue, 134, 313));
		_engine.getTextureManager().loadTextures(pTexture_3);

		// The left and right stones sit side by side at x 0 and 56. All other regions on this
		// atlas are stacked in one column at x 112, at y 0, 95, 212, 307, 607 and 702.
		Texture pTexture_4 = new Texture(512,1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GMAE_LEFT_STONE.mKey, TextureRegionFactory.createFromAsset(pTexture_4, _context, TEXTURE.GMAE_LEFT_STONE.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.GMAE_RIGHT_STONE.mKey, TextureRegionFactory.createFromAsset(pTexture_4, _context, TEXTURE.GMAE_RIGHT_STONE.mValue, 56, 0));
		msTextureRegions.put(TEXTURE.GAME_SCORE_FRAE.mKey, TextureRegionFactory.createFromAsset(pTexture_4, _context, TEXTURE.GAME_SCORE_FRAE.mValue, 112, 0));
		msTextureRegions.put(TEXTURE.GMAE_OK.mKey, TextureRegionFactory.createFromAsset(pTexture_4, _context, TEXTURE.GMAE_OK.mValue, 112, 95));
		msTextureRegions.put(TEXTURE.GAME_HEIGHT_FRAME.mKey, TextureRegionFactory.createFromAsset(pTexture_4, _context, TEXTURE.GAME_HEIGHT_FRAME.mValue, 112, 212));
		// 3 columns by 2 rows give 6 tiles.
		msTiledTextureRegions.put(TILEDTURE.GAME_POWER_ROLE.mKey, TextureRegionFactory.createTiledFromAsset(pTexture_4, _context, TILEDTURE.GAME_POWER_ROLE.mValue, 112, 307, 3,2));
		msTextureRegions.put(TEXTURE.GAME_RED_FRAME.mKey, TextureRegionFactory.createFromAsset(pTexture_4, _context, TEXTURE.GAME_RED_FRAME.mValue, 112, 607));
		msTiledTextureRegions.put(TILEDTURE.GAME_PHONE.mKey, TextureRegionFactory.createTiledFromAsset(pTexture_4, _context, TILEDTURE.GAME_PHONE.mValue, 112, 702, 2, 2));
		_engine.getTextureManager().loadTextures(pTexture_4);
	}

	/**
	 * Unloads each atlas through one region that lives on it: BACKGROUND_2 for the first 1024x1024
	 * atlas, FRAME for the 512x512 one, SCORE_FRAE for the second 512x1024 one, ROLE for the first
	 * 512x1024 one and BUBBLE for the 512x256 one. These lookups must run before the removals
	 * below, or get returns null and getTexture throws.
	 */
	public void unloadGameTextures() {
		BufferObjectManager.getActiveInstance().clear();
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_BACKGROUND_2.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_FRAME.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_SCORE_FRAE.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.GAME_ROLE.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.GAME_BUBBLE.mKey).getTexture());

		// Removing keys only drops the cached region objects; the order of these removals has no
		// effect.
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND_2.mKey);
		msTextureRegions.remove(TEXTURE.GAME_GOLD0.mKey);
		msTextureRegions.remove(TEXTURE.GAME_GOLD1.mKey);
		msTextureRegions.remove(TEXTURE.GAME_GOLD2.mKey);
		msTextureRegions.remove(TEXTURE.GAME_TOOLS0.mKey);
		msTextureRegions.remove(TEXTURE.GAME_TOOLS1.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BARRIERS0.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BARRIERS1.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BARRIERS2.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BARRIERS3.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_ROLE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_BUBBLE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_SMALLBUBBLES.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_POWER_ROLE.mKey);
		msTextureRegions.remove(TEXTURE.GAME_SCORE_FRAE.mKey);
		msTextureRegions.remove(TEXTURE.GAME_AGAIN.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BEST.mKey);
		msTextureRegions.remove(TEXTURE.GAME_FRAME.mKey);
		msTextureRegions.remove(TEXTURE.GAME_MENU.mKey);
		msTextureRegions.remove(TEXTURE.GAME_SCORE.mKey);
		msTextureRegions.remove(TEXTURE.GMAE_LEFT_STONE.mKey);
		msTextureRegions.remove(TEXTURE.GMAE_RIGHT_STONE.mKey);
		msTextureRegions.remove(TEXTURE.GMAE_OK.mKey);
		msTextureRegions.remove(TEXTURE.GAME_HEIGHT_FRAME.mKey);
		msTextureRegions.remove(TEXTURE.GAME_RED_FRAME.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_PHONE.mKey);
	}
	
	public void loadMusic() {
		try {
			// The music is set to loop as soon as it is created, so playing it repeats the track
			// without further calls.
			msMusic.put(MUSICTURE.BACKGROUD_MUSIC.mKey, MusicFactory.createMusicFromAsset(_engine.getMusicManager(), _context, MUSICTURE.BACKGROUD_MUSIC.mValue));
			msMusic.get(MUSICTURE.BACKGROUD_MUSIC.mKey).setLooping(true);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public void loadSound() {
		// One try covers every sound. If the third file fails, the first two stay in msSound and
		// the rest are never created.
		try  {
			msSound.put(SOUNDTURE.JUMP_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.JUMP_SOUND.mValue));
			msSound.put(SOUNDTURE.PASSLEVLE_SOUND.mKey	, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.PASSLEVLE_SOUND.mValue));
			msSound.put(SOUNDTURE.SCORE_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SCORE_SOUND.mValue));
			msSound.put(SOUNDTURE.POWER_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.POWER_SOUND.mValue));
			msSound.put(SOUNDTURE.COLLIDE_DOWN_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.COLLIDE_DOWN_SOUND.mValue));
			msSound.put(SOUNDTURE.COLLIDE_UP_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.COLLIDE_UP_SOUND.mValue));
			msSound.put(SOUNDTURE.GAMEVER_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.GAMEVER_SOUND.mValue));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public void loadFont() {
		// Only sets the base path that BaseFontFactory uses for later font asset lookups; no font
		// is created or put into msFont here.
		BaseFontFactory.setAssetBasePath("fonts/");
	}

	public void loadStrokeFont() {
		BaseFontFactory.setAssetBasePath("fonts/");
	}

	public void playMusic(MUSICTURE pMusicType) {
		// Starts playback only when the music is loaded and not already playing. Looping is set
		// again because pauseMusic turns it off.
		if (msMusic.get(pMusicType.mKey) != null && !msMusic.get(pMusicType.mKey).isPlaying()) {
			msMusic.get(pMusicType.mKey).setLooping(true);
			msMusic.get(pMusicType.mKey).play();
		}
	}
	
	/**
	 * After the pause, seekTo(0) rewinds the track, so the next playMusic starts from the
	 * beginning rather than where it stopped.
	 */
	public void pauseMusic(MUSICTURE pMusicType) {
		if (msMusic.get(pMusicType.mKey) != null && msMusic.get(pMusicType.mKey).isPlaying()) {
			msMusic.get(pMusicType.mKey).setLooping(false);
			msMusic.get(pMusicType.mKey).pause();
			msMusic.get(pMusicType.mKey).seekTo(0);
		}
	}
	
	public void playSound(SOUNDTURE pSoundType) {
		// The null check makes a sound that was never loaded, such as one skipped after a
		// loadSound failure, a silent no-op.
		if (msSound.get(pSoundType.mKey) != null) {
			msSound.get(pSoundType.mKey).play();
		}
	}
	
	public void pauseSound(SOUNDTURE pSoundType) {
		// Has the same null guard as playSound, so pausing a sound that was never loaded does
		// nothing.
		if (msSound.get(pSoundType.mKey) != null) {
			msSound.get(pSoundType.mKey).pause();
		}
	}
}
