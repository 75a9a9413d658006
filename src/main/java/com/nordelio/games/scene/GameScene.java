/*
 * Runs one play session of a vertical climbing game in which a role rides bubbles upward, collects
 * treasures and power tools, and gets knocked around by barriers. The constructor reads the level
 * indices and scene height, enables touch and the accelerometer, consumes the one-time help flag,
 * then startGame builds the HUD, the scrolling stone walls, fixed pools of bubble, tool, barrier
 * and treasure entities, and a per-frame update handler. Each frame, once the camera has panned to
 * the top, the handler steers jumps, scrolls the walls to derive the climbed meters, checks game
 * over and level progress, drains one deferred removal, and respawns pooled entities at meter
 * intervals. updateGameInfoStatus then moves every pooled entity and resolves the role's
 * collisions with them. Leaving through the menu, replay or next level sets outGameFlg and flags
 * that make the handler pan the camera back to the origin before replayGameByContext switches
 * screens.
 */
package com.nordelio.games.scene;

import static com.nordelio.games.common.CommonConst.CAMERA_HEIGHT;
import static com.nordelio.games.common.CommonConst.CAMERA_WIDTH;
import static com.nordelio.games.common.CommonConst.GAME_HELP_SHOW;
import static com.nordelio.games.common.CommonConst.GAME_MAX_SCORE;
import static com.nordelio.games.common.CommonConst.GAME_MUSIC_ON;
import static com.nordelio.games.common.CommonConst.IS_GAMEOVER;
import static com.nordelio.games.common.CommonConst.RALE_SAMALL_VALUE;
import static com.nordelio.games.res.Const.EXTEND_HEIGHT;
import static com.nordelio.games.res.Const.LEVEL_DISTANCE;
import static com.nordelio.games.res.Const.LEVEL_MAX_RANDOM_VALUE;
import static com.nordelio.games.res.Const.SCORE_LENGTH;
import static com.nordelio.games.res.Const.isShowPowerDialog;
import static com.nordelio.games.res.Const.startPX;
import static com.nordelio.games.res.Const.startPY;

import android.content.res.Resources;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.RemovedObject;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource.FONT;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.BarriersEntity;
import com.nordelio.games.entity.BubbleEntity;
import com.nordelio.games.entity.LevelInfoEntity;
import com.nordelio.games.entity.ParallaxLayer;
import com.nordelio.games.entity.RoleEntity;
import com.nordelio.games.entity.TransformToolEntity;
import com.nordelio.games.entity.TreasurelEntity;
import com.nordelio.games.entity.TurtleGameOverDialog;
import com.nordelio.games.entity.TurtleHelpDialog;
import com.nordelio.games.entity.TurtlePowerDialog;
import com.nordelio.games.entity.TurtleTextDialog;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.BATTER_TYPE;
import com.nordelio.games.res.Const.BUBBLE_TYPE;
import com.nordelio.games.res.Const.TRANSFORM_TYPE;
import com.nordelio.games.res.Const.TREASURE_TYPE;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource.SOUNDTURE;
import com.nordelio.games.res.Resource.TEXTURE;
import com.nordelio.games.res.Resource.TILEDTURE;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Layers used here are 0 for the background, 2 for the stone walls, 3 for rocks, tools, barriers
 * and treasures, and 4 for the role, bubbles and score pop-ups.
 */
public class GameScene extends F2FScene {
	// ===========================================================
	// Fields
	// ===========================================================

	public HudMenu mHudMenu;

	/**
	 * HUD readout of mMeter, rewritten by updateStoneLayer only while the role is rising.
	 */
	public ChangeableText heightText;

	/**
	 * Climbed distance derived from the left wall's parallax offset; it drives every spawn
	 * interval and the level thresholds in checkPassLevel.
	 */
	public long mMeter = 0;
	/**
	 * Running total of collected treasure scores, compared with GAME_MAX_SCORE when the game-over
	 * dialog opens.
	 */
	public int mScore = 0;

	// 倒计时总时间
	private int REMAIN_TIME = 120;
	/**
	 * Passed to HudMenu together with REMAIN_TIME, though initializeHudScene switches off both the
	 * life and the remaining-time displays.
	 */
	private int GAME_LIFE = 3;

	/**
	 * Copied from the global GAME_HELP_SHOW in loadHelpPreferences, so it is true only for the
	 * first scene built while that flag is set.
	 */
	public boolean isFirstPlayGame = true;

	// 是否可操作
	private boolean enableOp = false;

	/**
	 * Set to true by every dialog callback and exit path here and exposed through the getter and
	 * the overridden setter.
	 */
	public boolean isChildSceneClick = false;
	// -----------------------------------------------------------------------------------
	// 关卡信息
	public int level = 0;
	public int subLevel = 0;
	/**
	 * Advanced by one in setNextLevel before the next level is started.
	 */
	public int insideIndex = 0;

	/**
	 * Records which dialog is on screen; of these values, onTextDialogOKBtn reacts only to
	 * GAME_START_DIALOG.
	 */
	public enum ChildSceneStatus {
		UNDIFINE, GAME_HELP_DIALOG, GAME_START_DIALOG, GAME_OVER_FAIL, // 失败页面
		GAME_OVER_OK,
		GAME_NEXLLEVEL, // 过关页面
		GAME_PASSALLLEVEL, // 过全部关卡页面
		GAME_PASSALLLEVEL_LITE
	}

	/**
	 * Stays UNDIFINE until the first dialog is shown.
	 */
	private ChildSceneStatus mStatus = ChildSceneStatus.UNDIFINE;

	// -------------------------------------------------------------------------------
	// gameInfo
	public ArrayList<TransformToolEntity> mToolsEntity = new ArrayList<TransformToolEntity>();
	/**
	 * Pools are filled once in startGame and never grow; spawning reuses an entry whose sprite is
	 * flagged removed.
	 */
	public ArrayList<BubbleEntity> mBubblesEntity = new ArrayList<BubbleEntity>();
	public ArrayList<BarriersEntity> mBarriersEntity = new ArrayList<BarriersEntity>();
	public ArrayList<TreasurelEntity> mTreasureEntity = new ArrayList<TreasurelEntity>();
	/**
	 * Pool sizes in the order tools, bubbles, barriers, treasures, which differs from the
	 * ObjectType codes in iniGameInfo, where 0 is bubbles and 1 is tools.
	 */
	public int[] tileCount = new int[4];
	/**
	 * Largest pool size, the shared loop bound in updateGameInfoStatus.
	 */
	public int countMax = 0;
	public int mPointNum = 0;
	
	/**
	 * Replaced in LoadExtras; the constructor runs it before startGame sizes the background and
	 * the camera bounds.
	 */
	public float backWidth = CommonConst.CAMERA_WIDTH;
	public float backHeight = CommonConst.CAMERA_HEIGHT;
	/**
	 * Created in startGame; holds the current level number and the spawn rates and intervals
	 * loaded from the Const design tables.
	 */
	public LevelInfoEntity levelInfo = null;

	/**
	 * Built on the first update by setStartGame and carries the role at the start; it is updated
	 * every frame outside the bubble pool.
	 */
	public BubbleEntity mStartBubble;

	public int Layer_Bubble = 3;
	
	
	/**
	 * Working bag for getRandomBarrier, refilled with all four barrier types whenever it runs low.
	 */
	public ArrayList<Const.BATTER_TYPE> moveBarrierList = new ArrayList<Const.BATTER_TYPE>();

	/**
	 * Red overlay in the HUD whose alpha follows the role's state through changeRedHead.
	 */
	public BaseSprite redFrameSpr;
	public int stoneLayerIndex = 2;
	public int rockLayerIndex = 3;
	public int toolsLayerIndex = 3;
	public int roleLayerIndex = 4;
	
	/**
	 * Per-frame scroll step set by updateStoneLayer; it is also handed to every pooled entity's
	 * setPowerSpeed so they move with the walls.
	 */
	float extendValue = 0;
	public long lastMeter = 0;
	/**
	 * Overwritten by each barrier built in iniBarriersList, so it holds the size of the last one;
	 * setBattersAI uses the width to pin right-hand fixed barriers to the screen edge.
	 */
	public float rockWidth = 0;
	public float rockHeight = 0;
	/**
	 * Invisible zero-size rectangle that becomes the camera's chase target once the intro pan ends
	 * and again when the scene is left.
	 */
	public Rectangle topRectangle;
	/**
	 * Both wall layers always receive the same offset, so reading only the left one for mMeter is
	 * enough.
	 */
	public ParallaxLayer leftStonelayer;
	public ParallaxLayer rightStonelayer;
	// 标示是否是从上级页面返回起始关卡
	private boolean mMenuBackToUp = false;
	/**
	 * Makes checkBackToUpScene switch the chase target only on its first pass.
	 */
	private boolean isFirstUpdateBack = true;
	/**
	 * Lets the stopped update loop run checkBackToUpScene; the exit methods set it and it is
	 * cleared right before the scene switch.
	 */
	private boolean isUpdate = false;
	/**
	 * "B", "R" or "N", set when leaving and read by replayGameByContext.
	 */
	public String outGameFlg = "";
	
	
	// 画布是否被抓住
	boolean mGrabbed = true;
	// gameRole
	public RoleEntity mGameRole;
	
	public float jumpDistance = 0;
	/**
	 * Set by touchOperation on the touch thread and consumed by setRoleJump on the next update, so
	 * the jump itself runs inside the game loop.
	 */
	public boolean enableJump = false;

	// 开始提示确认后才允许生成气泡
	public boolean enableBubble = false;
	/**
	 * Turns true once, when the camera first reaches the top of the scene; until then the
	 * per-frame gameplay steps are skipped.
	 */
	public boolean enableTouch = false;

	/**
	 * Meter value at the last barrier spawn; setBattersAI waits until mMeter exceeds it by
	 * batterInterval.
	 */
	public float batterLastAppearMeter = 0;
	/**
	 * Side of the last coral barrier, used by setBattersAI so that two corals in a row land on
	 * opposite sides.
	 */
	public BATTER_TYPE lastCoralLeft = BATTER_TYPE.CORAL_LEFT;
	public BATTER_TYPE lastType = null;

	public float treasureLastAppearMeter = 0;

	public float toolsLastAppearMeter = 0;
	
	/**
	 * Shared between the modifier-finished listener in createTextAddScore and doRemoveEntity,
	 * hence both sides synchronize on it.
	 */
	private Queue<RemovedObject> removedSpriteList = new LinkedList<RemovedObject>();

	/**
	 * Last accelerometer X reading; a value of 1 or more steers left and -1 or less steers right.
	 */
	private float sensorX;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	/**
	 * Game Start
	 * 
	 * 
	 * @param context
	 */
	public GameScene(F2FGameActivity context) {
		// LoadExtras must run before startGame because backHeight sizes the background sprite and
		// the camera bounds.
		super(5, context);
		// 从上个AcitiviTy获取信息
		LoadExtras();
		// 初始化加载
		loadScene();
		// 初始化加载是否第一次游戏开启之前加载的 帮助对话框信息
		loadHelpPreferences();
		// 加载背景、游戏信息
		startGame();
	}
	
	/**
	 * 设置背景
	 * 
	 * @param pScene
	 */
	public void setBackGround(Scene pScene) {
		// 给背景图片
		TextureRegion textureRegion = mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_BACKGROUND_2.mKey);
		// The background covers the full scene, which is taller than the camera by the scaled
		// EXTEND_HEIGHT.
		Sprite backgroundSpr = new Sprite(0, 0, backWidth, backHeight, textureRegion);
		// Added to layer 0 of the passed scene, under the stone walls on layer 2.
		pScene.getLayer(0).addEntity(backgroundSpr);
		
		// 添加左右两侧背景
		BaseSprite mSpriteStone_Left = new BaseSprite(0, 0, RALE_SAMALL_VALUE, mContext.mResource.getTextureRegionByKey(TEXTURE.GMAE_LEFT_STONE.mKey), false); 
		TextureRegion rightRegion = mContext.mResource.getTextureRegionByKey(TEXTURE.GMAE_RIGHT_STONE.mKey);
		// Places the right wall flush with the screen edge: x is CAMERA_WIDTH minus the region
		// width times the scale factor.
		BaseSprite mSpriteStone_Right = new BaseSprite(CAMERA_WIDTH - rightRegion.getWidth() * RALE_SAMALL_VALUE, 
				0, RALE_SAMALL_VALUE, rightRegion, false); 
		// 创建各个层
		leftStonelayer = new ParallaxLayer(1, mSpriteStone_Left.getWidth(), mSpriteStone_Left.getHeight());
		// Each wall gets its own ParallaxLayer sized to its sprite; updateStoneLayer advances the
		// vertical offset of both every frame.
		rightStonelayer = new ParallaxLayer(1, mSpriteStone_Right.getWidth(), mSpriteStone_Right.getHeight());
		
		leftStonelayer.addEntity(mSpriteStone_Left);
		rightStonelayer.addEntity(mSpriteStone_Right);
		
		getLayer(stoneLayerIndex).addEntity(leftStonelayer);
		getLayer(stoneLayerIndex).addEntity(rightStonelayer);
	}
	
	/**
	 * Sets this frame's scroll step, refreshes the meter while climbing, then advances both walls
	 * by the step.
	 */
	private void updateStoneLayer() {
		// Default scroll of 2 scaled units per frame whenever no fast state below applies.
		extendValue = 2 * RALE_SAMALL_VALUE;
		
		if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURLTE_BUBBLE
				&& mGameRole.mCarriedBubble != null
				&& mGameRole.mCarriedBubble.mBubbleSpr.isOnTop) {
			// Riding a bubble that has reached the top scrolls by the bubble's speed over 20, so a
			// target velocity of -200 gives a step of 10.
			extendValue = Math.abs(mGameRole.mCarriedBubble.mBubbleSpr.targetVelocity) / 20;
			
		} else if (mGameRole.roleSpr.isIntop 
				&& (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.NINJA_TURTLES
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_CENTS
				|| ((mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP) && mGameRole.roleSpr.isTouchTop))) {
			// A powered or top-touching jump state scrolls by the role's own speed over 20.
			extendValue = Math.abs(mGameRole.roleSpr.targetVelocity) / 20;
		} 
		
		// The meter changes only when rising: with no carried bubble the role's Y velocity must be
		// zero or upward, and with a bubble its weight speed must be negative.
		if ((mGameRole.mCarriedBubble == null && mGameRole.roleSpr.getVelocityY() <= 0)
				|| (mGameRole.mCarriedBubble != null && mGameRole.mCarriedBubble.mType.mWeightSpeed < 0)) {

			// Meters are the parallax offset times 75 over CAMERA_HEIGHT, so an offset of one
			// screen height reads 75; the value is taken before this frame's step is added.
			mMeter = (long) (leftStonelayer.getParallaxValueY() * 10 / CAMERA_HEIGHT * 1.5f * 5);
			// Padded through Utils.addZero with a width of 5, matching the five zeros shown at
			// start.
			heightText.setText(Utils.addZero(String.valueOf(mMeter), 5, true));
		}
		
		// Both walls advance by the same step, keeping them aligned.
		leftStonelayer.setParallaxValueY(leftStonelayer.getParallaxValueY() + extendValue);
		rightStonelayer.setParallaxValueY(rightStonelayer.getParallaxValueY() + extendValue);
	}
	
	/**
	 * 设置游戏主角
	 * 
	 * @param pScene
	 * @param pLayerIndex
	 */
	public void iniRole(Scene pScene, int pLayerIndex) {
		// tiled sprite
		TiledTextureRegion roleRegion = mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.GAME_ROLE.mKey);
		// start position
		float pX = startPX;
		float pY = startPY;

		// The role is given the power and small-bubble tiled regions alongside its own and starts
		// as TURTLES at the start coordinates.
		mGameRole = new RoleEntity(roleRegion, mContext.mResource.getTiledTextureRegionByKey(
				TILEDTURE.GAME_POWER_ROLE.mKey), mContext.mResource.getTiledTextureRegionByKey(TILEDTURE.GAME_SMALLBUBBLES.mKey), 
				pX, pY, this, pLayerIndex, RALE_SAMALL_VALUE, TRANSFORM_TYPE.TURTLES);
		// Hidden at creation; the camera still chases it during the intro pan until
		// checkEnableTouch swaps in topRectangle.
		mGameRole.roleSpr.setVisible(false);
		// 设置摄像机连接到主人公
		mContext.getEngine().getCamera().setChaseShape(mGameRole.roleSpr);
	}

	/**
	 * 设置游戏道具、障碍等信息
	 * 
	 * @param pScene
	 * @param pLayerIndex
	 */
	public void iniGameInfo(Scene pScene, int pLayerIndex, int[] pCount, int ObjectType) {
		// Index i is the type index within the category, and ObjectType selects the category: 0
		// bubbles, 1 tools, 2 barriers, 3 treasures; counts of 0 are skipped, so {0,2,3} with
		// ObjectType 1 builds two type-1 tools and three type-2 tools.
		for (int i = 0; i < pCount.length; i++) {
			if (ObjectType == 0) {
				if (pCount[i] > 0){
					setBubbleList(pScene, pLayerIndex, pCount[i], i);
				}
			} else if (ObjectType == 1) {
				if (pCount[i] > 0){
					iniToolsList(pScene, pLayerIndex, pCount[i], i);
				}
			} else if (ObjectType == 2) {
				if (pCount[i] > 0){
					iniBarriersList(pScene, pLayerIndex, pCount[i], i);
				}
			} else if (ObjectType == 3) {
				if (pCount[i] > 0){
					iniTreasureList(pScene, pLayerIndex, pCount[i], i);
				}
			}
			
		}
	}

	/**
	 * 设置气泡
	 * 
	 * @param pScene
	 * @param pLayerIndex
	 * @param pCount
	 * @param pBubbleType
	 */
	public void setBubbleList(Scene pScene, int pLayerIndex, int pCount, int pBubbleType) {
		// start position
		float bubbleStartPX = 0;
		// Pool bubbles start at the bottom edge of the screen and are repositioned when spawned.
		float bubbleStartPY = CAMERA_HEIGHT;

		for (int i = 0; i < pCount; i++) {
			// Each bubble receives its own clone of the region and converts the numeric type index
			// through Const.getBubbleType.
			BubbleEntity bubbleEntity = new BubbleEntity(mContext.mResource.getTiledTextureRegionByKey(
					TILEDTURE.GAME_BUBBLE.mKey).clone(), bubbleStartPX, bubbleStartPY, this, pLayerIndex, RALE_SAMALL_VALUE
					, Const.getBubbleType(pBubbleType), true);
			mBubblesEntity.add(bubbleEntity);
		}
	}
	
	/**
	 * 设置道具
	 * 
	 * @param pScene
	 * @param pLayerIndex
	 * @param pCount
	 * @param pToolsType
	 */
	public void iniToolsList(Scene pScene, int pLayerIndex, int pCount, int pToolsType) {
		// start position
		float startPX = 0;
		float startPY = 0;
		// getToolsRegion maps only indices 1 and 2, so counts at index 0 build no tools.
		TextureRegion region = getToolsRegion(pToolsType);
		if (region != null) {
			TRANSFORM_TYPE type = Const.getToolsType(pToolsType);
			for (int i = 0; i < pCount; i++) {
				TransformToolEntity toolsEntity = new TransformToolEntity(region, mContext.mResource.getTiledTextureRegionByKey(
						TILEDTURE.GAME_SMALLBUBBLES.mKey).clone(), startPX, startPY, this, pLayerIndex, RALE_SAMALL_VALUE, type);
				mToolsEntity.add(toolsEntity);
			}
		}
	}
	
	/**
	 * Builds pCount barriers of one type; null regions from getBarrierRegion build none.
	 */
	public void iniBarriersList(Scene pScene, int pLayerIndex, int pCount, int pBarrierType) {
		float startPX = 0;
		float startPY = 0;
		TextureRegion region = getBarrierRegion(pBarrierType);
		if (region != null) {
			BATTER_TYPE batterType = Const.getBatterType(pBarrierType);
			// Barriers that cannot move go to rockLayerIndex instead of the passed layer; both
			// indices are currently 3.
			if (!batterType.mEnableMove) {
				pLayerIndex = rockLayerIndex;
			}
			for (int i = 0; i < pCount; i++) {
				BarriersEntity tempEntity = new BarriersEntity(region, mContext.mResource.getTiledTextureRegionByKey(
						TILEDTURE.GAME_SMALLBUBBLES.mKey).clone(), startPX, startPY, this, pLayerIndex, RALE_SAMALL_VALUE, batterType);
				// Each iteration overwrites the size, so the last barrier built determines
				// rockWidth.
				rockWidth = tempEntity.mBarriers.getWidth();
				rockHeight = tempEntity.mBarriers.getHeight();
				mBarriersEntity.add(tempEntity);
			}
		}
	}
	
	public void iniTreasureList(Scene pScene, int pLayerIndex, int pCount, int pTreasureType) {
		float startPX = 0;
		float startPY = 0;
		// Indices other than 0 to 2 return null, leaving that treasure type with no pool entries.
		TextureRegion region = getTreasureRegion(pTreasureType);
		if (region != null) {
			TREASURE_TYPE treasureType = Const.getTreasureType(pTreasureType);
			for (int i = 0; i < pCount; i++) {
				TreasurelEntity tempEntity = new TreasurelEntity(region, mContext.mResource.getTiledTextureRegionByKey(
						TILEDTURE.GAME_SMALLBUBBLES.mKey).clone(), startPX, startPY, this, pLayerIndex, RALE_SAMALL_VALUE
						, treasureType);
				mTreasureEntity.add(tempEntity);
			}
		}
	}
	
	/**
	 * Returns a clone of the gold texture for indices 0 to 2 and null for any other index.
	 */
	public TextureRegion getTreasureRegion(int pIndex) {
		TextureRegion region = null;
		switch (pIndex) {
		case 0:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_GOLD0.mKey).clone();
			break;
		case 1:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_GOLD1.mKey).clone();
			break;
		case 2:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_GOLD2.mKey).clone();
			break;
		}
		return region;
	}
	
	/**
	 * Returns a clone of the barrier texture for indices 0 to 3 and null otherwise.
	 */
	public TextureRegion getBarrierRegion(int pIndex) {
		TextureRegion region = null;
		switch (pIndex) {
		case 0:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_BARRIERS0.mKey).clone();
			break;
		case 1:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_BARRIERS1.mKey).clone();
			break;
		case 2:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_BARRIERS2.mKey).clone();
			break;
		case 3:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_BARRIERS3.mKey).clone();
			break;
		}
		return region;
	}
	
	/**
	 * Tool types start at 1; index 0 and anything above 2 return null.
	 */
	public TextureRegion getToolsRegion(int pIndex) {
		TextureRegion region = null;
		switch (pIndex) {
		case 1:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_TOOLS0.mKey).clone();
			break;
		case 2:
			region =  mContext.mResource.getTextureRegionByKey(TEXTURE.GAME_TOOLS1.mKey).clone();
			break;
		}
		return region;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	/**
	 * 游戏初始化
	 */
	public void startGame() {
		// Level 0 selects the first entry of each design table; the bubble, barrier, treasure and
		// tool numbers are reloaded when it changes.
		levelInfo = new LevelInfoEntity();
		levelInfo.levelNum = 0;
		// Hud初始化,初始化绑定的相机
		initializeHudScene();
		// 设置游戏状态为 BeginGame
		enableOp = true;
		// 设置背景
		setBackGround(this);
		// 设置游戏的摄像机信息
		initializeBoundCamera(backWidth, backHeight);
		// 设置Treasure
		iniGameInfo(this, toolsLayerIndex, Const.Treasure_Count, 3);
		// set tools info
		iniGameInfo(this, toolsLayerIndex, Const.ToolsCount, 1);
		// 创建游戏主角
		iniRole(this, roleLayerIndex);
		// set bubbles info
		iniGameInfo(this, roleLayerIndex,Const.Bubble_Count, 0);
		// set barriers info
		iniGameInfo(this, toolsLayerIndex,Const.BatterCount, 2);
		
		// Sizes are read only after all four pools are filled, so tileCount and countMax match the
		// lists.
		tileCount[0] = mToolsEntity.size();
		tileCount[1] = mBubblesEntity.size();
		tileCount[2] = mBarriersEntity.size();
		tileCount[3] = mTreasureEntity.size();
		// Const.max supplies the bound for updateGameInfoStatus's loop; shorter pools are skipped
		// through the per-category tileCount checks.
		countMax = Const.max(tileCount);
		// Created before the update handler so checkEnableTouch and checkBackToUpScene can move it
		// and chase it.
		iniTopRectangle();
		
		// An initial batch placed before any frame; pIsStart true bypasses the enableBubble gate
		// that the start dialog opens later, and it needs mGameRole because setBubble reads the
		// role's state.
		setBubbleAppear(levelInfo.levelNum, true);
		// 注册游戏主循环
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// One-shot flag held by the base scene; the first update it is set on builds the
				// start bubble and makes the role ride it.
				if (enableStartGame){
					enableStartGame = false;
					setStartGame(toolsLayerIndex);
				}
				
				// Gameplay stops once enableOp is cleared or isGameOver is set; the exit paths set
				// isGameOver so control falls to the else branch.
				if (enableOp && !isGameOver) {
					// Until the camera reaches the top, only updateGameInfoStatus runs, moving
					// entities without spawning or scoring.
					checkEnableTouch();
					if (enableTouch) {
						// Jump and scroll come before checkGameOver so the role's new position for
						// this frame is what gets tested.
						setRoleJump();
						changeRedHead();
						updateStoneLayer();
						// 检查游戏是否结束：主角出界
						checkGameOver();
						checkPassLevel();
						doRemoveEntity();
						// Later frames pass false, so bubbles refill only after the start dialog
						// has set enableBubble.
						setBubbleAppear(levelInfo.levelNum, false);
						setBattersAppear(levelInfo.levelNum);
						setTreasureAppear(levelInfo.levelNum);
						setToolsAppear(levelInfo.levelNum);
					}
					
					updateGameInfoStatus();
				} else {
					// isUpdate is true only after an exit path, so the return pan runs only then.
					if (isUpdate) {
						checkBackToUpScene();
					}
				}
			}

			@Override
			public void reset() {

			}
		});
	}
	
	// -------------------------------------------------------------------------------
	// 检查气泡之间是否碰撞
	public void checkBubble(BubbleEntity pBubble) {
		// Removed, hidden or already-carried bubbles take no part in bubble-to-bubble pushing.
		if (pBubble.mBubbleSpr.isRemove || !pBubble.mBubbleSpr.isVisible() || pBubble.mBubbleSpr.isCarriedTurtle) {
			return;
		}
		for (int i = 0; i < mBubblesEntity.size(); i++) {
			BubbleEntity tempBubble = mBubblesEntity.get(i);
			if (tempBubble == pBubble || tempBubble.mBubbleSpr.isRemove 
					|| !tempBubble.mBubbleSpr.isVisible() || tempBubble.mBubbleSpr.isCarriedTurtle) {
				continue;
			}
			// Only the first other bubble that overlaps is handled, and only its speed changes.
			if (pBubble.mBubbleSpr.collidesWith(tempBubble.mBubbleSpr)) {
				boolean isTop = false;
				// The other bubble's new speed depends on whether the role is powered or is a jump
				// state touching the top.
				if (mGameRole.roleSpr.isPower || (mGameRole.roleSpr.mTurtleType == Const.TRANSFORM_TYPE.TURTLE_JUMP && mGameRole.roleSpr.isTouchTop)) {
					isTop = true;
				} 
				tempBubble.mBubbleSpr.setCollidesBubbleSpeed(isTop);
				return;
			}
		}
	}

	// -------------------------------------------------------------------------------
	public void iniTopRectangle() {
		// Starts at the scaled start height; checkEnableTouch and changeChaseShape later move it
		// to the origin.
		topRectangle = new Rectangle(0, startPY * RALE_SAMALL_VALUE, 0, 0);
		topRectangle.setVisible(false);
		getBottomLayer().addEntity(topRectangle);
	}
	
	// --------------------
	// 检查游戏是否结束
	public void checkGameOver() {
		if (enableOp && !isGameOver) {
			// The role has fallen off the bottom when its Y reaches CAMERA_HEIGHT.
			if (mGameRole.roleSpr.getY() >= CAMERA_HEIGHT) {
				// Both flags are set before the dialog opens so the next update no longer runs
				// gameplay.
				enableOp = false;
				isGameOver = true;
				showGameOverDialog();
			}
		}
	}

	// 初始化关卡信息
	private void LoadExtras() {
		// Any exception is silently dropped; the dimensions keep their camera-sized defaults if a
		// getter above throws first.
		try {
			level = mContext.getMGameInfo().getMLevelIndex();
			subLevel = mContext.getMGameInfo().getMSubLevelIndex();
			insideIndex = mContext.getMGameInfo().getMInsideIndex();
			
			backWidth = CAMERA_WIDTH;
			// The scene is taller than the camera by EXTEND_HEIGHT scaled. This height becomes the
			// camera's bound and the background size.
			backHeight = CAMERA_HEIGHT + EXTEND_HEIGHT * RALE_SAMALL_VALUE;
		} catch (Exception e) {
		}

	}

	/**
	 * 主界面与游戏界面的初始化加载
	 * 
	 * @see com.nordelio.games.common.scene.F2FScene#loadScene()
	 */
	@Override
	public void loadScene() {
		// 设置游戏场景使用
		enableSceneTouch();
		// 要求设置在游戏场景上的触摸将绑定到Sprite控制
		setTouchAreaBindingEnabled(true);
		// 设置加速器感应
		enableAccelerometerSensor();
	}
	
	public void loadHelpPreferences() {
		// One-time help flag: the global is cleared after the first read, so later scenes in the
		// same process see false.
		isFirstPlayGame = GAME_HELP_SHOW;
		if (isFirstPlayGame) {
			GAME_HELP_SHOW = false;
		}

		// Game info is written back whether or not the flag changed.
		mContext.setGameInfo();
	}
	
	@Override
	public void operSound(boolean isPlay) {
		if (isPlay) {
			if (GAME_MUSIC_ON && !IS_GAMEOVER && isTimeLimitedPlaying) {
				if (mHudMenu != null && mHudMenu.remainTime <= Const.REMAIN_TIME) {

				}
			}
		}

	}

	public void playSounds(SOUNDTURE pSoundType){
		// All sound effects here pass through this gate, so turning music off also mutes them.
		if (GAME_MUSIC_ON){
			mContext.mResource.playSound(pSoundType);
		}
	}
	
	public boolean isChildSceneClick() {
		return isChildSceneClick;
	}

	@Override
	public void setChildSceneClick(boolean isChildSceneClick) {
		this.isChildSceneClick = isChildSceneClick;
	}

	@Override
	public void enableHud() {
		// Shows the HUD and re-enables tilt steering; every dialog calls disableHud first, so tilt
		// input is off while a dialog is up.
		if (isTimeLimitedPlaying) {
			if (GAME_MUSIC_ON) {

			}
		}
		// 显示Hud界面
		if (mHudMenu != null && mHudMenu.mHud != null) {
			mHudMenu.mHud.setVisible(true);
		}
		
		// Resumes tilt steering, which disableHud pauses.
		enableAccelerometerSensor();
	}

	@Override
	public void disableHud() {
		if (isTimeLimitedPlaying) {

		}

		// 隐藏Hud界面
		if (mHudMenu != null && mHudMenu.mHud != null) {
			mHudMenu.mHud.setVisible(false);
		}
		
		// Pairs with enableHud so the role cannot be steered by tilt while a dialog or the menu is
		// open.
		disableAccelerometerSensor();
	}

	private ContextMenuScene mContextMenuScene;

	@Override
	public ContextMenuScene getmContextMenuScene() {
		return mContextMenuScene;
	}

	@Override
	public void clearContextMenu() {
		mContextMenuScene.clearContextMenu(Status.GAME);
	}
	

	// 进入菜单事件处理
	@Override
	public void showContextMenu() {
		disableHud();

		// The menu scene is created once and reused, reloaded through loadScene(false) on later
		// openings.
		if (mContextMenuScene == null) {
			mContextMenuScene = new ContextMenuScene(mContext
					.getEngine().getCamera(), mContext);
			setChildScene(mContextMenuScene, false, true, true);
		} else {
			mContextMenuScene.loadScene(false);
			setChildScene(mContextMenuScene, false, true, true);
		}
	}

	// 返回上级菜单
	@Override
	public void backToUpMenu() {
		// Unlike the other exits, this path also destroys the HUD menu.
		disableHud();
		if (mHudMenu != null) {
			mHudMenu.destroy();
		}

		// "B" is read by replayGameByContext. isGameOver stops gameplay updates, and isUpdate
		// with mMenuBackToUp makes the loop run checkBackToUpScene.
		outGameFlg = "B";
		isChildSceneClick = true;
		isGameOver = true;
		isUpdate = true;
		mMenuBackToUp = true;
	}

	// 重新开始关卡处理
	@Override
	public void rePlayGame() {
		// Sets the same stop flags as backToUpMenu but keeps the HUD and marks the exit as a
		// replay.
		isChildSceneClick = true;
		isGameOver = true;
		
		disableHud();
		isUpdate = true;
		mMenuBackToUp = true;
		outGameFlg = "R";
	}
	
	@Override
	public void onTextDialogCancelBtn() {
	}

	@Override
	public void onMenuBtn() {
		backToUpMenu();
	}

	@Override
	public void onReplayBtn() {
		rePlayGame();
	}

	@Override
	public void onNextLevelBtn() {
		setNextLevel();
	}

	/**
	 * Sets the same exit flags as a replay, with "N" as the exit flag.
	 */
	public void setNextLevel() {
		disableHud();
		isChildSceneClick = true;
		isGameOver = true;
		isUpdate = true;
		mMenuBackToUp = true;
		outGameFlg = "N";
		
		// The inside index is advanced before the restart that replayGameByContext triggers with
		// "N".
		mContext.getMGameInfo().setMInsideIndex(insideIndex + 1);
	}

	// Intro指引Dialog触发事件
	@Override
	public void onImageDialogCancelBtn() {
		isChildSceneClick = true;
		enableHud();
	}

	@Override
	public void onTextDialogOKBtn() {
		isChildSceneClick = true;
		// Only the start hint's OK starts bubble spawning and restores the HUD; any other dialog's
		// OK just records the click.
		switch (mStatus) {
		case GAME_START_DIALOG:
			enableBubble = true;
			enableHud();
			break;
		default:
			break;
		}
	}
	
	// 分数结束对话框
	@Override
	public void showGameOverDialog() {
		// A tie with the stored best counts as a failure, since only a strictly higher score
		// replaces GAME_MAX_SCORE and triggers a save.
		disableHud();
		
		// MAx score
		if (mScore <= GAME_MAX_SCORE) {
			mStatus = ChildSceneStatus.GAME_OVER_FAIL;
		} else {
			GAME_MAX_SCORE = mScore;
			// save data
			mContext.getMGameInfo().saveGameInfo(mContext);
			
			mStatus = ChildSceneStatus.GAME_OVER_OK;
		}
		// Receives the best score after any update, so on a new record both values shown are
		// equal.
		TurtleGameOverDialog dialog = new TurtleGameOverDialog(mContext.getEngine().getCamera(), mContext, GAME_MAX_SCORE, mScore);
		setChildScene(dialog, false, true, true);
	}
	
	public void showStartHint() {
		disableHud();
		
		BaseFont mFontCaption = mContext.commonResource.getBaseFontByKey(FONT.DIALOG_CONTEXT.mKey);
		Resources res = mContext.getResources();
		String captionValue = res.getString(R.string.str_caption_start);
		String strTitleRules = res.getString(R.string.game_title_tips);
		
		// The start hint is shown once, when the intro pan reaches the top; confirming it is what
		// enables bubble spawning.
		TurtleTextDialog dialog = 
			new TurtleTextDialog(3, mContext.getEngine().getCamera(), strTitleRules, captionValue, mFontCaption, mFontCaption, mContext);
		setChildScene(dialog, false, true, true);
		// Status is recorded after the dialog is attached and is later read by onTextDialogOKBtn.
		mStatus = ChildSceneStatus.GAME_START_DIALOG;
	}

	public void showTextDialog(String pTitle, String[] pText, Font pTitleFont, Font[] pTextFont,
			TextureRegion pDialogBtn1, TextureRegion pDialogBtn2) {
		TextDialog dialog = new TextDialog(
				3, mContext.getEngine().getCamera(),
				pTitle, pText ,pTitleFont, pTextFont, pDialogBtn1,pDialogBtn2, mContext);
		setChildScene(dialog, false, true, true);
	}

	@Override
	public void showHelpDialog() {
		// 游戏规则等等
		TurtleHelpDialog dialog2 = new TurtleHelpDialog(2, mContext.getEngine()
				.getCamera(), mContext);

		disableHud();
		setChildScene(dialog2, false, true, true);
		// Help and the power dialog share this status, so their OK buttons do nothing special.
		mStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}

	private Font mFontScoreHint;
	private void initializeHudScene() {
		// The same HUD font serves both the score pop-ups and the HUD texts.
		mFontScoreHint = mContext.commonResource.getBaseFontByKey(FONT.HUD_CONTEXT.mKey);
		BaseFont fontHud = mContext.commonResource.getBaseFontByKey(FONT.HUD_CONTEXT.mKey);

		mHudMenu = new HudMenu(mContext, fontHud,
				this, REMAIN_TIME, GAME_LIFE);
		// Life and remaining-time displays are switched off before createHud builds the HUD.
		mHudMenu.mEnableRemainTime = false;
		mHudMenu.mEnableLife = false;

		mHudMenu.createHud();
		// The HUD's own score bar and level label are hidden and replaced by the scoreBar sprite
		// added below.
		mHudMenu.mSpriteScoreBar.setVisible(false);
		mHudMenu.mLevelLabel.setVisible(false);

		BaseSprite scoreBar = new BaseSprite(3 * RALE_SAMALL_VALUE, 10 * RALE_SAMALL_VALUE,
				RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(TEXTURE.GAME_SCORE_FRAE.mKey), false);
		mHudMenu.mHud.getLayer(0).addEntity(scoreBar);
		// Score text is placed 120 scaled units into the frame and centred vertically with a 3.5
		// unit downward nudge.
		mHudMenu.scoreText.setPosition(scoreBar.getX() + 120 * RALE_SAMALL_VALUE, scoreBar.getY() + (scoreBar.getHeight() - mHudMenu.scoreText.getHeight()) / 2 + 3.5f * RALE_SAMALL_VALUE);
		
		BaseSprite heightFrameSpr = new BaseSprite(0, 0,
				RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(TEXTURE.GAME_HEIGHT_FRAME.mKey), false);
		// Height frame sits at the top-right, 3 scaled units in from the edge.
		heightFrameSpr.setPosition(CAMERA_WIDTH - heightFrameSpr.getWidth() - 3 * RALE_SAMALL_VALUE, 0);
		mHudMenu.mHud.getLayer(0).addEntity(heightFrameSpr);
		
		redFrameSpr = new BaseSprite(0, 0,
				RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(TEXTURE.GAME_RED_FRAME.mKey), false);
		// The red overlay shares the height frame's position and starts invisible at alpha 0 until
		// changeRedHead raises it.
		redFrameSpr.setPosition(CAMERA_WIDTH - redFrameSpr.getWidth() - 3 * RALE_SAMALL_VALUE, 0);
		mHudMenu.mHud.getLayer(0).addEntity(redFrameSpr);
		redFrameSpr.setAlpha(0);
		redFrameSpr.setVisible(false);
		
		heightText = new ChangeableText(0, 0, 
				fontHud, Utils.addZero( "0" , 5, true) );
		// Placed 28 scaled units into the height frame and 13 units below its vertical centre.
		heightText.setPosition(heightFrameSpr.getX() +  28 * RALE_SAMALL_VALUE, heightFrameSpr.getY() + (heightFrameSpr.getHeight() - heightText.getHeight()) / 2 + 13 * RALE_SAMALL_VALUE);
		mHudMenu.mHud.getLayer(0).addEntity(heightText);
	}
	
	public void setRedHead(float pAlpha) {
		redFrameSpr.setAlpha(pAlpha);
		// Alpha 0 also hides the sprite; any other value shows it at that alpha.
		if (pAlpha == 0) {
			redFrameSpr.setVisible(false);
		} else {
			redFrameSpr.setVisible(true);
		}
	}
	
	public void changeRedHead() {
		if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP && mGameRole.roleSpr.isTouchTop) {
			setRedHead(1);
			// Fades with jump time: jumpSecond 2 gives alpha 1 - 2/5 = 0.6. The setRedHead(1)
			// just before is overwritten right away.
			setRedHead(1 - mGameRole.roleSpr.jumpSecond / 5f);
		} else if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLES_FALL 
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_BATTER
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLES
				|| (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP && !mGameRole.roleSpr.isTouchTop)) {
			// Full red while falling, hit by a barrier, in the base form, or jumping without
			// touching the top.
			setRedHead(1);
		} else {
			// All other states, such as bubble riding and the powered forms, clear the overlay.
			setRedHead(0);
		}
	}

	public HUD getmHud() {
		return mHudMenu.mHud;
	}

	public HUD getHud() {
		return mHudMenu.mHud;
	}

	public void setmHud(HUD mHud) {
		// The getters and this setter all go through mHudMenu, so they require initializeHudScene
		// to have run.
		mHudMenu.mHud = mHud;
	}
	
	private void checkBackToUpScene() {
		// Runs only after an exit path; the first pass retargets the camera to topRectangle at the
		// origin.
		if (mMenuBackToUp) {
			if (isFirstUpdateBack) {
				changeChaseShape();
				isFirstUpdateBack = false;
			}
			// Waits until the camera's left and top edges are within 5 units of the origin, so the
			// scene changes only after the pan back finishes.
			if (mContext.getEngine().getCamera().getMinX() <= 5
					&& mContext.getEngine().getCamera().getMinY() <= 5){
				// Flags are cleared before the switch so the switch happens once.
				mMenuBackToUp = false;
				isUpdate = false;
				replayGameByContext();
			}
		}
	}
	
	public void changeChaseShape() {
		// Moving the target to the origin before chasing it sends the camera back to the top-left
		// corner.
		topRectangle.setPosition(0, 0);
		mContext.getEngine().getCamera().setChaseShape(topRectangle);
	}

	public void replayGameByContext() {
		disableHud();
		
		setTouchAreaBindingEnabled(false);

		// Replay and next level both restart through startNextLevel; for "N" the inside index was
		// already advanced in setNextLevel.
		if (outGameFlg.equals("R") || outGameFlg.equals("N")) {
			// 重新开始或进入下一关
			mContext.startNextLevel();
		} else if (outGameFlg.equals("B")) {
			// The menu exit picks the sub-level screen first, then the level screen, then the main
			// menu, depending on the PortConst flags.
			if (PortConst.enableSubLevelOption) {
				mContext.setStatus(Status.SUBLEVEL_OPTION);
			} else if (PortConst.enableLevelOption) {
				mContext.setStatus(Status.LEVEL_OPTION);
			} else {
				mContext.setStatus(Status.MAINMENU);
			}

			// 清除当前Game下的Scene信息
			mContext.resetGameScene();
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		return super.onSceneTouchEvent(pScene,
				pSceneTouchEvent);
	}
	
	@Override
	public void handleTouchEvent(ArrayList<TouchEvent> touchEvents) {
		// Processing of the queued touch batch stops as soon as the game is over.
		for (int i = 0; i < touchEvents.size() && !isGameOver; i ++){
			TouchEvent pTouchEvent = touchEvents.get(i);
			touchOperation(pTouchEvent);
		}
	}
	
	@Override
	public void handleAccelerometerChangedEvent(final AccelerometerData pAccelerometerData) {
		
		// The null check comes first because accelerometer events may arrive before iniRole has
		// built the role.
		if (mGameRole == null || isGameOver || mGameRole.roleSpr.isDead) {
			return;
		} 
		
		// Only the base, ninja and cents forms steer by tilt; bubble and jump states ignore it.
		if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.NINJA_TURTLES
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_CENTS
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLES) {
			sensorX = pAccelerometerData.getX();
			// Readings between -1 and 1 form a dead zone; beyond it the role moves 6.5 units per
			// event, leftward for positive X.
			if (sensorX >= 1) {
				mGameRole.moveByTouch(mGameRole.roleSpr.getX() - 6.5f);
			} else if (sensorX <= -1) {
				mGameRole.moveByTouch(mGameRole.roleSpr.getX() + 6.5f);
			} 
		} 
		
		super.onAccelerometerChanged(pAccelerometerData);
	}

	public float touchPX;
	public float touchPY;
	public void touchOperation(TouchEvent pTouchEvent) {
		// Touch does nothing until the intro pan ends or while the role is dead.
		if (!enableTouch) {
			return;
		} else if (mGameRole == null ||mGameRole.roleSpr == null || mGameRole.roleSpr.isDead) {
			return;
		} else if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURLTE_BUBBLE) {
			// Only a press while riding a bubble records a target; further presses are ignored
			// until setRoleJump has used the first one.
			if (pTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
				if (!enableJump) {
					enableJump = true;
					
					touchPX = pTouchEvent.getX();
					touchPY = pTouchEvent.getY();
				}
			} 
		} 
	}
	
	public void setRoleJump() {
		if (enableJump) {
			enableJump = false;
			
			playSounds(SOUNDTURE.JUMP_SOUND);
			// Distance from the role's current Y to its power target height, which is powerPY plus
			// the scaled powerPositionPY offset.
			jumpDistance = Math.abs(mGameRole.roleSpr.getY() - (mGameRole.roleSpr.powerPY + mGameRole.roleSpr.powerPositionPY * RALE_SAMALL_VALUE));
			// 主角向触摸点移动
			mGameRole.moveTurtle(touchPX, touchPY);
		}
	}
	
	public void updateGameInfoStatus() {
		// A single index walks all four pools in lockstep; each category is touched only while i
		// is below that pool's size.
		for (int i = 0; i < countMax; i++) {
			if (tileCount[0] > i) {
				mToolsEntity.get(i).disappear(false);
				mToolsEntity.get(i).updateBubblePosition();
				mToolsEntity.get(i).setPowerSpeed(true, extendValue);
				setToolsSprite(mToolsEntity.get(i));
			}
			if (tileCount[1] > i) {
				mBubblesEntity.get(i).setBubbleDisappear(false);
				
				// Bubble-to-bubble pushing is resolved before the bubble's own speed is updated
				// this frame.
				checkBubble(mBubblesEntity.get(i));
				
				boolean isTop = false;
				if (mGameRole.roleSpr.mTurtleType == Const.TRANSFORM_TYPE.TURTLE_JUMP
						&& mGameRole.roleSpr.isTouchTop){
					isTop = true;
				}
				
				mBubblesEntity.get(i).setPowerSpeed(mGameRole.roleSpr.isPower, mGameRole.roleSpr.isTopPosition
						, isTop, extendValue);
				setCarriedTurtleSprite(mBubblesEntity.get(i));
			}
			if (tileCount[2] > i) {
				mBarriersEntity.get(i).setBarriersDisappear(false, false, false);
				
				// Barriers take the extra scroll speed only while the role is in a colliding
				// state.
				if (mGameRole.roleSpr.isCollide){
					mBarriersEntity.get(i).setPowerSpeed(extendValue);
				}
				
				mBarriersEntity.get(i).updateBubblePosition();
				setBarriersTurtleSprite(mBarriersEntity.get(i));
			}
			if (tileCount[3] > i) {
				mTreasureEntity.get(i).setTreasureDisAppear(false);
				mTreasureEntity.get(i).updateBubblePosition();
				mTreasureEntity.get(i).setPowerSpeed(extendValue);
				setTreasureSprite(mTreasureEntity.get(i));
			}
		}
		
		// The role updates after the pools; its top-height check is skipped during the intro pan.
		mGameRole.updateBubblePosition();
		if (enableTouch) {
			mGameRole.checkIsTopHeight();
		}
		
		// The start bubble gets the same update and pickup test as pool bubbles but takes no part
		// in checkBubble.
		mStartBubble.setBubbleDisappear(false);
		boolean isTopJump = mGameRole.roleSpr.mTurtleType == Const.TRANSFORM_TYPE.TURTLE_JUMP && mGameRole.roleSpr.isTouchTop;
		mStartBubble.setPowerSpeed(mGameRole.roleSpr.isPower, mGameRole.roleSpr.isTopPosition, isTopJump, extendValue);
		setCarriedTurtleSprite(mStartBubble);
	}
	
	public void setCarriedTurtleSprite(BubbleEntity pBubbleEntity) {
		// A bubble can be picked up only by a live role that carries nothing and is not in the
		// start, barrier-hit, falling, ninja or cents states.
		if (!mGameRole.roleSpr.isDead && !pBubbleEntity.mBubbleSpr.isRemove && !pBubbleEntity.mBubbleSpr.isCarriedTurtle  
				&& pBubbleEntity.mBubbleSpr.isVisible() 
				&& mGameRole.mCarriedBubble == null
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURLTE_START_BUBBLE
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLE_BATTER
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLES_FALL
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.NINJA_TURTLES
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLE_CENTS) {
			// When the role sprite is hidden, its powerRole stands in for the collision tests.
			if (mGameRole.roleSpr.isVisible()) {
				if (mGameRole.roleSpr.collidesWith(pBubbleEntity.mBubbleSpr)) {
					
					// Besides the plain overlap, centres must also be within both half-sizes
					// summed minus 32 scaled units on each axis, so light grazes do not count.
					if (checkCollides(mGameRole.roleSpr, pBubbleEntity.mBubbleSpr, 32)) {
						mGameRole.setCarriedBubble(pBubbleEntity);
					}
				}
			} else {
				if (mGameRole.roleSpr.powerRole.isVisible() && mGameRole.roleSpr.powerRole.collidesWith(pBubbleEntity.mBubbleSpr)) {
					if (checkCollides(mGameRole.roleSpr.powerRole, pBubbleEntity.mBubbleSpr, 32)) {
						mGameRole.setCarriedBubble(pBubbleEntity);
					}
				}
			}
		}
	}
	
	public void setBarriersTurtleSprite(BarriersEntity pBarriersEntity) {
		// Barrier hits are tested only while the role is collidable and not already hit, falling
		// or on the start bubble.
		if (!mGameRole.roleSpr.isDead && mGameRole.roleSpr.isCollide  && pBarriersEntity.mEnableCollide && pBarriersEntity.mBarriers.isVisible()
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLE_BATTER
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLES_FALL
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURLTE_START_BUBBLE) {
			boolean isLeft = false;
			// isLeft records whether the role is at or left of the barrier; it is passed along
			// with the barrier's disappear call.
			if (mGameRole.roleSpr.getX() <= pBarriersEntity.mBarriers.getX()) {
				isLeft = true;
			}
			// With a visible carried bubble, the bubble rather than the role takes the hit.
			if (mGameRole.mCarriedBubble != null
					&& mGameRole.mCarriedBubble.mBubbleSpr.isVisible()) {
				if (mGameRole.mCarriedBubble.mBubbleSpr.collidesWith(pBarriersEntity.mBarriers)) {
					
					if (checkCollides(mGameRole.mCarriedBubble.mBubbleSpr, pBarriersEntity.mBarriers, 32)) {
						
						boolean isUpBarriers = false;
						// The role counts as above the barrier when its vertical centre is higher
						// than the barrier's top edge.
						if (mGameRole.roleSpr.getY() + (mGameRole.roleSpr.getHeightScaled() / 2) < pBarriersEntity.mBarriers.getY()) {
							isUpBarriers = true;
							playSounds(SOUNDTURE.COLLIDE_UP_SOUND);
						} else {
							playSounds(SOUNDTURE.COLLIDE_DOWN_SOUND);
						}
						mGameRole.setCarriedBubbleBreak(mGameRole.roleSpr.mTurtleType, isUpBarriers);
						pBarriersEntity.setBarriersDisappear(true, isLeft, isUpBarriers);
					}
				}
			} else { 
				BaseAnimatedSprite roleTemp = mGameRole.roleSpr;
				if (!roleTemp.isVisible()) {
					roleTemp = mGameRole.roleSpr.powerRole;
				}
				if (roleTemp.collidesWith(pBarriersEntity.mBarriers)){
					
					if (checkCollides(roleTemp, pBarriersEntity.mBarriers, 32)) {
					
						// The cents form breaks barriers without losing anything itself.
						if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_CENTS) {
							pBarriersEntity.setBarriersDisappear(true, isLeft, false);
							playSounds(SOUNDTURE.COLLIDE_DOWN_SOUND);
						} else if (mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLE_CENTS 
								&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLE_BATTER) {
							boolean isUpBarriers = false;
							if (roleTemp.getY() + (roleTemp.getHeight() / 2) < pBarriersEntity.mBarriers.getY()) {
								isUpBarriers = true;
								playSounds(SOUNDTURE.COLLIDE_UP_SOUND);
							} else {
								playSounds(SOUNDTURE.COLLIDE_DOWN_SOUND);
							}
							// Any other form knocks the barrier away and also goes through
							// setCarriedBubbleBreak with the up or down result.
							pBarriersEntity.setBarriersDisappear(true, isLeft, isUpBarriers);
							mGameRole.setCarriedBubbleBreak(mGameRole.roleSpr.mTurtleType, isUpBarriers);
						}
					}
				}
			} 
		}
	} 
	public void setTreasureSprite(TreasurelEntity pTreasurelEntity) {
		// Needed depth of overlap: 20 scaled units normally, 36 for the ninja and cents forms,
		// which makes their pickups need a deeper overlap.
		float distanceValue = 20;
		if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.NINJA_TURTLES
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_CENTS) {
			distanceValue = 36;
		}
		// Treasures are collected only in the base, jump, ninja and cents forms, and only when not
		// removed or mid-animation.
		if (!mGameRole.roleSpr.isDead && !pTreasurelEntity.isRemove && !pTreasurelEntity.isModifier && pTreasurelEntity.mTreasureSpr.isVisible() 
				&& (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLES 
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP 
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.NINJA_TURTLES
				|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_CENTS)) {
			if (checkCollides(mGameRole.roleSpr, pTreasurelEntity.mTreasureSpr, distanceValue)) {
				if (mGameRole.roleSpr.collidesWith(pTreasurelEntity.mTreasureSpr)) {
					playSounds(SOUNDTURE.SCORE_SOUND);
					pTreasurelEntity.setTreasureDisAppear(true);
					// Score is added before createTextAddScore, which refreshes the HUD score from
					// mScore.
					mScore = mScore + pTreasurelEntity.mType.mScore;
					createTextAddScore(pTreasurelEntity.mTreasureSpr.getX(), pTreasurelEntity.mTreasureSpr.getY() + pTreasurelEntity.mTreasureSpr.getHeight()
							, pTreasurelEntity.mType.mScore, pTreasurelEntity.mType);
				}
			}
		}
	}
	
	public void setToolsSprite(TransformToolEntity pToolEntity) {
		if (!mGameRole.roleSpr.isDead && !pToolEntity.isRemove && pToolEntity.mTools.isVisible() 
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURLTE_BUBBLE
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLE_BATTER
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURTLES_FALL
				&& mGameRole.roleSpr.mTurtleType != TRANSFORM_TYPE.TURLTE_START_BUBBLE) {
			// Tools use only the plain sprite overlap, with no extra depth check.
			if (mGameRole.roleSpr.collidesWith(pToolEntity.mTools)) {
				pToolEntity.disappear(true);
				playSounds(SOUNDTURE.POWER_SOUND);
				mGameRole.setRolePower(pToolEntity.mToolType);
				// isShowPowerDialog is a shared static flag; after the first tool pickup sets it,
				// nothing here clears it, so the dialog appears only that once.
				if (!isShowPowerDialog) {
					isShowPowerDialog = true;
					showPowerDialog();
				}
			}
		}
	}
	
	public void showPowerDialog() {
		disableHud();
		
		TurtlePowerDialog powerDialog = 
			new TurtlePowerDialog(mContext.getEngine().getCamera(), mContext);
		setChildScene(powerDialog, false, true, true);
		mStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}
	
	public void setBubbleAppear(int pLevelNum, boolean pIsStart) {
		// Bubble settings reload only when the level changes and the table has an entry for it;
		// past the table's end the last loaded settings stay.
		if (pLevelNum != levelInfo.bubbleLevelNum) {
			if (Const.Bubble_Design.length > pLevelNum) {
				levelInfo.bubbleLevelNum = pLevelNum;
				levelInfo.setBubbleInfo(Const.Bubble_Design[levelInfo.bubbleLevelNum]);
			}
		}
		if (enableBubble || pIsStart){
			setBubbleAI(pIsStart);
		}

	}
	
	public void setBubbleAI(boolean pIsStart) {
		int nShowNum = 0;
		// Counts bubbles currently in play and tops the field up to bubbleInterval, so an interval
		// of 6 with 4 in play spawns 2.
		for (int i = 0; i < mBubblesEntity.size(); i++) {
			if (!mBubblesEntity.get(i).mBubbleSpr.isRemove) {
				nShowNum = nShowNum + 1;
			}
		}
		if (nShowNum < levelInfo.bubbleInterval) {
			setBubble(levelInfo.bubbleInterval - nShowNum, pIsStart);
		}
	}
	
	public void checkEnableTouch() {
		if (!enableTouch) {
			// The camera reaching within 2 units of the top ends the intro pan; the rectangle is
			// moved to the origin and chased, and the start hint is shown once.
			if (mContext.getEngine().getCamera().getMinY() <= 2) {
				enableTouch = true;
				topRectangle.setPosition(0, 0);
				changeChaseShape();
				showStartHint();
			}
		}
	}
	
	public void setBubble(int pNeedShowBubble, boolean pIsStart) {
		// readi to random
		int nCount = 0;
		boolean isTop = false;
		// Bubbles enter from above the screen when the role is powered or touching the top,
		// otherwise from below.
		if (mGameRole.roleSpr.isPower 
				|| (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP
				&& mGameRole.roleSpr.isTouchTop)){
			isTop = true;
		}
		ArrayList<float[]> departurePosition = getBubbleDeparture(levelInfo.bubbleDeparture, isTop);
		// Stops when the requested number has spawned or the pool runs out of removed bubbles, so
		// fewer can appear than requested.
		for (int i = 0; i < mBubblesEntity.size() && pNeedShowBubble != nCount; i++) {
			if (mBubblesEntity.get(i).mBubbleSpr.isRemove) {
				// Slots are refilled once a batch has used them all, re-reading the role's state
				// to choose top or bottom.
				if (departurePosition.size() == 0){
					if (mGameRole.roleSpr.isPower 
							|| (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_JUMP
							&& mGameRole.roleSpr.isTouchTop)){
						isTop = true;
					} else {
						isTop = false;
					}
					departurePosition = getBubbleDeparture(levelInfo.bubbleDeparture, isTop);
				}
				int randIndex = MathUtils.random(0, departurePosition.size() - 1);
				float[] selectPosition = departurePosition.get(randIndex);
				
				mBubblesEntity.get(i).setBubbleAppear(getBubbleType(), 
						selectPosition[0], selectPosition[1], pIsStart);
				nCount = nCount + 1;
				// Removing the chosen slot by reference stops two bubbles in one batch from
				// sharing a position.
				departurePosition.remove(selectPosition);
			}
		} 
	}
	
	public BUBBLE_TYPE getBubbleType() {
		BUBBLE_TYPE retValue = BUBBLE_TYPE.MIDDLE;
		// Cumulative percentages over 0..LEVEL_MAX_RANDOM_VALUE-1. With percents {10,20,40,20,10}
		// and a max of 100, a roll of 25 falls in [10,30) and yields LARGE. A roll beyond the
		// total keeps the MIDDLE default.
		float randValue = MathUtils.random(0, LEVEL_MAX_RANDOM_VALUE - 1);
		if (randValue < levelInfo.bubblePercent[0]) {
			retValue = BUBBLE_TYPE.GREATLY;
		} else if (randValue >= levelInfo.bubblePercent[0] && randValue < levelInfo.bubblePercent[1] + levelInfo.bubblePercent[0]) {
			retValue = BUBBLE_TYPE.LARGE;
		} else if (randValue >= levelInfo.bubblePercent[0] + levelInfo.bubblePercent[1] 
		   && randValue < levelInfo.bubblePercent[2] + levelInfo.bubblePercent[1] + levelInfo.bubblePercent[0]) {
			retValue = BUBBLE_TYPE.MIDDLE;
		} else if (randValue >= levelInfo.bubblePercent[0] + levelInfo.bubblePercent[1] + levelInfo.bubblePercent[2] 
		   && randValue < levelInfo.bubblePercent[3] + levelInfo.bubblePercent[2] + levelInfo.bubblePercent[1] + levelInfo.bubblePercent[0]) {
			retValue = BUBBLE_TYPE.SMALL;
		} else if (randValue >= levelInfo.bubblePercent[0] + levelInfo.bubblePercent[1] + levelInfo.bubblePercent[2] 
		      + levelInfo.bubblePercent[3] && randValue < levelInfo.bubblePercent[4] + levelInfo.bubblePercent[3] 
		      + levelInfo.bubblePercent[2] + levelInfo.bubblePercent[1] + levelInfo.bubblePercent[0] 
		      && levelInfo.bubblePercent[4] != 0) {
			// The fifth bucket also requires a non-zero percentage; rolls past the summed buckets
			// keep the MIDDLE default.
			retValue = BUBBLE_TYPE.SMALLER;
		}	
		
		return retValue;
	}
	
	public ArrayList<float[]> getDeparture(int pDepartCount, boolean pIsTop) {
		ArrayList<float[]> retValue = new ArrayList<float[]>();
		// Top entries start 100 scaled units above the screen; bottom ones start at the bottom
		// edge.
		float pY = -100 * RALE_SAMALL_VALUE;
		if (!pIsTop) {
			pY = CAMERA_HEIGHT;
		}
		
		for (int i = 0; i < pDepartCount; i++) {
			// Columns are spaced evenly from x 0, so four departures on a 480-wide camera give 0,
			// 120, 240 and 360.
			float[] position = new float[]{(float)i/pDepartCount * CAMERA_WIDTH , pY};
			retValue.add(position);
		}
		
		return retValue;
	}
	
	public ArrayList<float[]> getBarriersDeparture(int pDepartCount) {
		ArrayList<float[]> retValue = new ArrayList<float[]>();
		ArrayList<Float> positionY = new ArrayList<Float>();
		// Four heights above the screen; each column draws one without replacement, and the set
		// refills after every four columns.
		positionY.add(-150 * RALE_SAMALL_VALUE);
		positionY.add(-100 * RALE_SAMALL_VALUE);
		positionY.add(-50 * RALE_SAMALL_VALUE);
		positionY.add(-15 * RALE_SAMALL_VALUE);
		for (int i = 0; i < pDepartCount; i++) {
			if (positionY.size() == 0) {
				positionY.add(-150 * RALE_SAMALL_VALUE);
				positionY.add(-100 * RALE_SAMALL_VALUE);
				positionY.add(-50 * RALE_SAMALL_VALUE);
				positionY.add(-15 * RALE_SAMALL_VALUE);
			}
			float[] position = {(float)i/pDepartCount * CAMERA_WIDTH , positionY.get(MathUtils.random(0, positionY.size() - 1))};
			retValue.add(position);
			// Removes the drawn height by value so the next column draws from the rest.
			positionY.remove((Float)position[1]);
		}
		
		return retValue;
	}
	
	public ArrayList<float[]> getBubbleDeparture(int pDepartCount, boolean pIsTop) {
		ArrayList<float[]> retValue = new ArrayList<float[]>();
		ArrayList<Float> positionY = new ArrayList<Float>();
		// The initial top set has six heights, while the refill below adds -150 as well, giving
		// seven.
		if (pIsTop) {
			positionY.add(-100 * RALE_SAMALL_VALUE);
			positionY.add(0 * RALE_SAMALL_VALUE);
			positionY.add(50 * RALE_SAMALL_VALUE);
			positionY.add(100 * RALE_SAMALL_VALUE);
			positionY.add(150 * RALE_SAMALL_VALUE);
			positionY.add(220 * RALE_SAMALL_VALUE);
		} else {
			positionY.add(CAMERA_HEIGHT - 150 * RALE_SAMALL_VALUE);
			positionY.add(CAMERA_HEIGHT - 100 * RALE_SAMALL_VALUE);
			positionY.add(CAMERA_HEIGHT - 50 * RALE_SAMALL_VALUE);
			positionY.add((float) CAMERA_HEIGHT);
			positionY.add(CAMERA_HEIGHT + 50 * RALE_SAMALL_VALUE);
			positionY.add(CAMERA_HEIGHT + 70 * RALE_SAMALL_VALUE);
		}
		for (int i = 0; i < pDepartCount; i++) {
			if (positionY.size() == 0) {
				if (pIsTop) {
					positionY.add(-150 * RALE_SAMALL_VALUE);
					positionY.add(-100 * RALE_SAMALL_VALUE);
					positionY.add(0 * RALE_SAMALL_VALUE);
					positionY.add(50 * RALE_SAMALL_VALUE);
					positionY.add(100 * RALE_SAMALL_VALUE);
					positionY.add(150 * RALE_SAMALL_VALUE);
					positionY.add(220 * RALE_SAMALL_VALUE);
				} else {
					positionY.add(CAMERA_HEIGHT - 150 * RALE_SAMALL_VALUE);
					positionY.add(CAMERA_HEIGHT - 100 * RALE_SAMALL_VALUE);
					positionY.add(CAMERA_HEIGHT - 50 * RALE_SAMALL_VALUE);
					positionY.add((float) CAMERA_HEIGHT);
					positionY.add(CAMERA_HEIGHT + 50 * RALE_SAMALL_VALUE);
					positionY.add(CAMERA_HEIGHT + 70 * RALE_SAMALL_VALUE);
				}
			}
			float[] position = new float[2];
			// Each column is offset by 5 to 10 scaled units to a random side, so the first column
			// can start slightly left of the screen.
			position[0] = ((float)i/pDepartCount * CAMERA_WIDTH) 
					+ ((MathUtils.random(1, 2) == 1) ? -1 : 1) * MathUtils.random(5, 10) * RALE_SAMALL_VALUE;
			position[1] = positionY.get(MathUtils.random(0, positionY.size() - 1));
			retValue.add(position);
			positionY.remove((Float)position[1]);
		}
		
		return retValue;
	}
	
	public void setBattersAppear(int pLevelNum) {
		// Same reload rule as the bubbles: only on a level change with a matching table entry.
		if (pLevelNum != levelInfo.batterLevelNum) {
			if (Const.BATTER_Design.length > pLevelNum) {
				levelInfo.batterLevelNum = pLevelNum;
				levelInfo.setBatterInfo(Const.BATTER_Design[levelInfo.batterLevelNum]);
			}
		}
		
		setBattersAI();
	}
	
	public void setBattersAI() {
		// A barrier spawns each time the meter has gained batterInterval since the last one; at
		// most one per frame.
		if (mMeter - batterLastAppearMeter >= levelInfo.batterInterval) {
			batterLastAppearMeter = mMeter;
			BATTER_TYPE tempType = getBarriersType();
			// When the role is high or powered, a movable type is swapped half the time for a
			// coral on a random side.
			if ((mGameRole.roleSpr.isTopPosition || mGameRole.roleSpr.isPower)
					&& tempType.mEnableMove) {
				boolean isCoral =  MathUtils.random(1, 2) == 1 ? true : false;
				if (isCoral) {
					if (MathUtils.random(1, 2) == 1) {
						tempType = BATTER_TYPE.CORAL_LEFT;
					} else {
						tempType = BATTER_TYPE.CORAL_RIGTH;
					}
				} 
			} 
			
			if (tempType == BATTER_TYPE.CORAL_LEFT || tempType == BATTER_TYPE.CORAL_RIGTH) {
				// Two corals in a row go to opposite sides: a second left becomes right and vice
				// versa, and the choice is remembered.
				if (lastCoralLeft == tempType 
						&& lastCoralLeft == BATTER_TYPE.CORAL_LEFT) {
					tempType = BATTER_TYPE.CORAL_RIGTH;
				} else if (lastCoralLeft == tempType 
						&& lastCoralLeft == BATTER_TYPE.CORAL_RIGTH){
					tempType = BATTER_TYPE.CORAL_LEFT;
				} 
				
				lastCoralLeft = tempType;
			}
			// 获取障碍出现位置
			ArrayList<float[]> departurePosition = getBarriersDeparture(levelInfo.batterDeparture);
			int randIndex = MathUtils.random(0, departurePosition.size() - 1);
			// Movable barriers use a random departure point; fixed ones keep its height but are
			// pinned to x 0 or to the right edge less rockWidth.
			if (tempType.mEnableMove) {
				setBarriers(departurePosition.get(randIndex)[0], departurePosition.get(randIndex)[1], tempType);
			} else {
				float pY = departurePosition.get(randIndex)[1];
				float pX = 0;
				if (tempType == BATTER_TYPE.CORAL_RIGTH) {
					pX = CAMERA_WIDTH - rockWidth;
				}
				setBarriers(pX, pY, tempType);
			}
		}
	}
	
	public void setBarriers(float pX, float pY, BATTER_TYPE pType) {
		// Reuses the first removed barrier of the same type; if all of that type are in play, no
		// barrier appears.
		for (int i = 0; i < mBarriersEntity.size(); i++) {
			if (mBarriersEntity.get(i).mBarriers.isRemove 
					&& mBarriersEntity.get(i).mBarriers.batterType == pType) {
				// setting
				mBarriersEntity.get(i).setBarriersAppear(pX, pY);
				break;
			}
		}
	}

	public BATTER_TYPE getBarriersType() {
		// Percent buckets in order barrel, anchor, left coral, right coral; with {30,30,20,20} a
		// roll of 65 lands in [60,80) and gives CORAL_LEFT. Rolls past the total, or landing in a
		// zero bucket, keep the CORAL_RIGTH default.
		BATTER_TYPE retValue = BATTER_TYPE.CORAL_RIGTH;
		float randValue = MathUtils.random(0, LEVEL_MAX_RANDOM_VALUE - 1);
		if (randValue < levelInfo.batterPercent[0]  && levelInfo.batterPercent[0] != 0) {
			retValue = BATTER_TYPE.BARREL;
		} else if (levelInfo.batterPercent[0] <= randValue && randValue < (levelInfo.batterPercent[0] + levelInfo.batterPercent[1])
				&& levelInfo.batterPercent[1] != 0) {
			retValue = BATTER_TYPE.ANCHOR;
		} else if ((levelInfo.batterPercent[0] + levelInfo.batterPercent[1]) <= randValue && randValue < (levelInfo.batterPercent[0] + levelInfo.batterPercent[1] + levelInfo.batterPercent[2])
				&& levelInfo.batterPercent[2] != 0) {
			retValue = BATTER_TYPE.CORAL_LEFT;
		} else if ((levelInfo.batterPercent[0] + levelInfo.batterPercent[1] + levelInfo.batterPercent[2]) <= randValue && randValue < (levelInfo.batterPercent[0] + levelInfo.batterPercent[1] + levelInfo.batterPercent[2] + levelInfo.batterPercent[3])
				&& levelInfo.batterPercent[3] != 0) {
			retValue = BATTER_TYPE.CORAL_RIGTH;
		}
		
		return retValue;
	}
	
	public BATTER_TYPE getRandomBarrier(BATTER_TYPE pType) {
		BATTER_TYPE type = BATTER_TYPE.BARREL;
		// A bag of the four barrier types: the passed type is removed, a random survivor is drawn
		// and removed, and the bag is rebuilt without the passed type once only one entry is left.
		if (moveBarrierList.size() == 0) {
			moveBarrierList.add(BATTER_TYPE.ANCHOR);
			moveBarrierList.add(BATTER_TYPE.BARREL);
			moveBarrierList.add(BATTER_TYPE.CORAL_LEFT);
			moveBarrierList.add(BATTER_TYPE.CORAL_RIGTH);
		}
		
		if (moveBarrierList.size() > 1) {
			moveBarrierList.remove(pType);
		} else {
			moveBarrierList.clear();
			
			moveBarrierList.add(BATTER_TYPE.ANCHOR);
			moveBarrierList.add(BATTER_TYPE.BARREL);
			moveBarrierList.add(BATTER_TYPE.CORAL_LEFT);
			moveBarrierList.add(BATTER_TYPE.CORAL_RIGTH);
			moveBarrierList.remove(pType);
		}
		
		BATTER_TYPE retValue = moveBarrierList.get(MathUtils.random(0, moveBarrierList.size() - 1));
		moveBarrierList.remove(retValue);
		return retValue;
	}
	
	public void setTreasureAppear(int pLevelNum) {
		// Same reload rule as the bubbles for the treasure settings.
		if (pLevelNum != levelInfo.treasureLevelNum) {
			if (Const.TREASURE_Design.length > pLevelNum) {
				levelInfo.treasureLevelNum = pLevelNum;
				levelInfo.setTreasureInfo(Const.TREASURE_Design[levelInfo.treasureLevelNum]);
			}
		}
		setTreasureAI();
	}
	
	public void setTreasureAI() {
		// Spawns levelInfo.time treasures per interval. Each pick removes its slot, so time must
		// not exceed treasureDeparture and no two treasures in a batch share a column.
		if (mMeter - treasureLastAppearMeter >= levelInfo.treasureInterval) {
			treasureLastAppearMeter = mMeter;
			// Treasures always enter from above the screen.
			ArrayList<float[]> departurePosition = getDeparture(levelInfo.treasureDeparture, true);
			for (int i = 0; i < levelInfo.time; i++){
				int randIndex = MathUtils.random(0, departurePosition.size() - 1);
				setTreasure(departurePosition.get(randIndex)[0], 
						departurePosition.get(randIndex)[1]);
				departurePosition.remove(randIndex);
			}
		}
	}
	
	public void setTreasure(float pX, float pY) {
		// The type is rolled per treasure; if no removed, idle entry of that type is left, nothing
		// spawns.
		TREASURE_TYPE tempType = getTreasureType();
		for (int i = 0; i < mTreasureEntity.size(); i++) {
			// A pooled treasure is reusable only when it is both removed and has its isModifier
			// flag set, and only if it matches the rolled type.
			if (mTreasureEntity.get(i).isRemove && mTreasureEntity.get(i).isModifier 
					&& tempType == mTreasureEntity.get(i).mType) {
				// setting
				mTreasureEntity.get(i).setTreasureAppear(pX, pY);
				break;
			}
		}
	}

	public TREASURE_TYPE getTreasureType() {
		// Buckets are gold, small chest, large chest; with {50,30,20} a roll of 60 falls in
		// [50,80) and gives SMALL_CHEST, and rolls past the total stay GOLD.
		TREASURE_TYPE retValue = TREASURE_TYPE.GOLD;
		float randValue = MathUtils.random(0, LEVEL_MAX_RANDOM_VALUE - 1);
		if (randValue < levelInfo.treasurePercent[0]) {
			retValue = TREASURE_TYPE.GOLD;
		} else if (levelInfo.treasurePercent[0] <= randValue && randValue < (levelInfo.treasurePercent[0] + levelInfo.treasurePercent[1])
				&& levelInfo.treasurePercent[1] != 0) {
			retValue = TREASURE_TYPE.SMALL_CHEST;
		} else if ((levelInfo.treasurePercent[0] + levelInfo.treasurePercent[1]) <= randValue && randValue < (levelInfo.treasurePercent[0] + levelInfo.treasurePercent[1] + levelInfo.treasurePercent[2])
				&& levelInfo.treasurePercent[2] != 0) {
			retValue = TREASURE_TYPE.LARGE_CHEST;
		}
		
		return retValue;
	}
	
	public void setToolsAppear(int pLevelNum) {
		// Same reload rule as the bubbles for the tool settings.
		if (pLevelNum != levelInfo.toolsLevelNum) {
			if (Const.Tools_Design.length > pLevelNum) {
				levelInfo.toolsLevelNum = pLevelNum;
				levelInfo.setToolsInfo(Const.Tools_Design[levelInfo.toolsLevelNum]);
			}
		}
		setToolsAI();
	}
	
	public void setToolsAI() {
		if (mMeter - toolsLastAppearMeter >= levelInfo.toolsInterval) {
			// The interval timer resets even when no tool spawns.
			toolsLastAppearMeter = mMeter;
		
			// No tool spawns while the role is already in the ninja or cents form.
			if (!(mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.NINJA_TURTLES
					|| mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_CENTS)) {
				ArrayList<float[]> departurePosition = getDeparture(levelInfo.toolsDeparture, true);
				int randIndex = MathUtils.random(0, departurePosition.size() - 1);
				setTools(departurePosition.get(randIndex)[0], 
						departurePosition.get(randIndex)[1]);
			}
		}
	}
	
	public void setTools(float pX, float pY) {
		TRANSFORM_TYPE tempType = getToolsType();
		for (int i = 0; i < mToolsEntity.size(); i++) {
			// Reuses the first removed tool of the rolled type; none appears if all of that type
			// are in play.
			if (mToolsEntity.get(i).isRemove 
					&& tempType == mToolsEntity.get(i).mToolType) {
				// setting
				mToolsEntity.get(i).appear(pX, pY);
				break;
			}
		}
	}

	public TRANSFORM_TYPE getToolsType() {
		// Two buckets, ninja then cents; rolls past both, or in an empty first bucket, give
		// NINJA_TURTLES.
		TRANSFORM_TYPE retValue = TRANSFORM_TYPE.NINJA_TURTLES;
		float randValue = MathUtils.random(0, LEVEL_MAX_RANDOM_VALUE - 1);
		if (randValue < levelInfo.toolsPercent[0] && levelInfo.toolsPercent[0] != 0) {
			retValue = TRANSFORM_TYPE.NINJA_TURTLES;
		} else if (levelInfo.toolsPercent[0] <= randValue && randValue < (levelInfo.toolsPercent[0] + levelInfo.toolsPercent[1])
				&& levelInfo.toolsPercent[1] != 0) {
			retValue = TRANSFORM_TYPE.TURTLE_CENTS;
		}
		
		return retValue;
	}
	
	private void doRemoveEntity(){
		// At most one queued sprite is removed per frame, on the update thread, instead of inside
		// the modifier callback.
		synchronized (removedSpriteList) {
			RemovedObject rs =  removedSpriteList.poll();
			if (rs != null) {
				getLayer(rs._layer).removeEntity(rs._sprite);
			}
		}
	}
	
	private void createTextAddScore(float pX, float pY, int pScore, TREASURE_TYPE pType) {
		float moveTime = 0.5f;
		// The pop-up starts 30 units below the given point, with capacity equal to its text
		// length.
		ChangeableText mGetScore = new ChangeableText(pX, pY + 30, mFontScoreHint, String.format("+ %d", pScore),
				String.format("+ %d", pScore).length());
		// HUD score is refreshed only here, on treasure pickup, and is padded to SCORE_LENGTH
		// digits.
		mHudMenu.scoreText.setText(getScoreFormatString(mScore, SCORE_LENGTH));
		// Scale from 0.2 to 1.2 runs first, then a fade from opaque to clear, each 0.5 s, so the
		// pop-up lasts about 1 s.
		mGetScore.addShapeModifier(
				new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IShape> pShapeModifier,
								IShape pShape) {
							ChangeableText ct = (ChangeableText)pShape;
							// 隐藏后加入待移除队列
							ct.setVisible(false);
							
							synchronized (removedSpriteList) {
								// Queued with roleLayerIndex, the layer it was added to, so
								// doRemoveEntity detaches it from the right layer.
								removedSpriteList.offer(new RemovedObject(ct,
										roleLayerIndex));
							}
						}
					},  new ScaleModifier(moveTime, 0.2f, 1.2f)
						, new AlphaModifier(moveTime, 1.0f, 0.0f)
					));
	
		getLayer(roleLayerIndex).addEntity(mGetScore);
	}
	
	private String getScoreFormatString(int pValue,int pLength) {
		String str= String.valueOf(pValue);
		 int length=str.length();
		  // Left-pads with zeros: 42 with length 6 gives "000042". Values already as long as
		  // pLength or longer are returned unchanged.
		  for (int i = 0; i < pLength-length; i++) {
		   str="0"+str;
		  }
		  return str;
	}
	
	public void checkPassLevel() {
		if (levelInfo != null) {
			// With distances {100,300,600}, the level becomes 1 at meter 100 and 2 at 300; level 2
			// is the last index, so it never advances further. At most one level per frame.
			for (int i = 0; i < LEVEL_DISTANCE.length; i++) {
				if (levelInfo.levelNum < LEVEL_DISTANCE.length - 1
						&& levelInfo.levelNum == i
						&& mMeter >= LEVEL_DISTANCE[i]) {
					passLevelOperation();
					return;
				}
			}
		}
	}
	
	public void passLevelOperation() {
		// The new level number takes effect on the next frame, when each set…Appear method reloads
		// its design entry.
		levelInfo.levelNum++;
		playSounds(SOUNDTURE.PASSLEVLE_SOUND);
	}
	
	private boolean checkCollides(Shape pShape) {
		// Horizontal-only test against the role: centres must be within both half-widths minus 29
		// scaled units, or 45 for the ninja and cents forms.
		float centerx = mGameRole.roleSpr.getX() + mGameRole.roleSpr.getWidthScaled() / 2;
		
		float sprite_centerx = pShape.getX() + pShape.getWidthScaled() / 2;
		float limitExt = 29 * RALE_SAMALL_VALUE;
		if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.NINJA_TURTLES) {
			limitExt = 45 * RALE_SAMALL_VALUE;
		} else if (mGameRole.roleSpr.mTurtleType == TRANSFORM_TYPE.TURTLE_CENTS) {
			limitExt = 45 * RALE_SAMALL_VALUE;
		}
		float collideLimitDistance = 
			mGameRole.roleSpr.getWidthScaled() / 2 + pShape.getWidthScaled() / 2 - limitExt;
		
		return Math.abs(sprite_centerx - centerx) <= collideLimitDistance;
	}
	
	public boolean checkCollides(Shape pFirstShape, Shape pSecondShape, float pDistance) {
		float centerx = pFirstShape.getX() + pFirstShape.getWidthScaled() / 2;
		float centery = pFirstShape.getY() + pFirstShape.getHeightScaled() / 2;
		
		float sprite_centerx = pSecondShape.getX() + pSecondShape.getWidthScaled() / 2;
		float sprite_centery = pSecondShape.getY() + pSecondShape.getHeightScaled() / 2;
		// Two 64-wide shapes at scale 1 with pDistance 32 need centres within 32 units
		// horizontally, half the 64 of a plain touch; the same rule applies vertically.
		float distanceX = pFirstShape.getWidthScaled() / 2 + pSecondShape.getWidthScaled() / 2
			- RALE_SAMALL_VALUE * pDistance;
		float distanceY = pFirstShape.getHeightScaled() / 2 + pSecondShape.getHeightScaled() / 2
		- RALE_SAMALL_VALUE * pDistance;
		return Math.abs(sprite_centerx - centerx) <= distanceX 
			&& Math.abs(sprite_centery - centery) <= distanceY;
	}
	
	
	public void setStartGame(int pLayerIndex) {
		// start position
		float bubbleStartPX = 0;
		// The start bubble sits 135 scaled units above the bottom edge; its last constructor
		// argument is false, unlike the pool bubbles.
		float bubbleStartPY = CAMERA_HEIGHT - 135 * RALE_SAMALL_VALUE;
		// ini mSingle BubbleEntity
		mStartBubble = new BubbleEntity(mContext.mResource.getTiledTextureRegionByKey(
				TILEDTURE.GAME_BUBBLE.mKey).clone(), bubbleStartPX, bubbleStartPY, this, pLayerIndex, RALE_SAMALL_VALUE
				, BUBBLE_TYPE.LARGE, false);
		
		// Centring needs the sprite's width, so it happens after construction.
		bubbleStartPX = (CAMERA_WIDTH - mStartBubble.mBubbleSpr.getWidth()) / 2;
		mStartBubble.setBubbleAppearNew(BUBBLE_TYPE.LARGE, bubbleStartPX, bubbleStartPY);
		// The role begins the level riding this bubble.
		mGameRole.setCarriedBubble(mStartBubble);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void initializeBoundCamera(float pCameraWidth, float pCameraHeight) {
		((SmoothCamera) mContext.getEngine().getCamera()).setBounds(0, pCameraWidth, 0, pCameraHeight);
		((SmoothCamera) mContext.getEngine().getCamera()).setBoundsEnabled(true);
		// 相机移动速度设置
		((SmoothCamera) mContext.getEngine().getCamera()).setMaxVelocityX(pCameraWidth, pCameraHeight);
	}
}
