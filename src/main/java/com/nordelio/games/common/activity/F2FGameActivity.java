/*
 * Android activity on AndEngine's BaseGameActivity. It builds a camera-sized engine, loads the
 * settings and all resources, and shows the main menu first. setStatus switches the engine between
 * the one main menu scene and a game scene that is made new each time. The Menu key opens the game
 * scene's context menu only during live play. The background music follows resume and pause.
 */
package com.nordelio.games.common.activity;

import static com.nordelio.games.common.CommonConst.CAMERA_HEIGHT;
import static com.nordelio.games.common.CommonConst.CAMERA_WIDTH;
import static com.nordelio.games.common.CommonConst.GAME_MUSIC_ON;

import android.view.KeyEvent;

import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource;
import com.nordelio.games.res.Resource.MUSICTURE;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher: loads the resources and the settings, shows the main menu and switches between it
 * and the game. The background music plays while the activity is resumed and the music setting is
 * on.
 */
public class F2FGameActivity extends BaseGameActivity {

	public enum Status {
		MAINMENU, LEVEL_OPTION, SUBLEVEL_OPTION, GAME
	}

	public Resource mResource;
	public CommonResource commonResource;

	private GameInfo mGameInfo = new GameInfo();
	private Status mStatus = Status.MAINMENU;
	private MainMenuScene mMainMenuScene;
	private GameScene mGameScene;

	@Override
	public Engine onLoadEngine() {
		return new Engine(new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT));
	}

	@Override
	public void onLoadResources() {
		// The settings load first, so GAME_MUSIC_ON holds the saved value before onResume reads
		// it.
		mGameInfo.loadGameInfo(this);
		mResource = new Resource(getEngine(), this);
		commonResource = new CommonResource(getEngine(), this);
		// The game's own resources load before the shared fonts in commonResource.
		mResource.loadMainMenuResource();
		mResource.loadGameResource();
		mResource.loadCommonResource();
		commonResource.loadCommonResource();
	}

	@Override
	public Scene onLoadScene() {
		mMainMenuScene = new MainMenuScene(this);
		return mMainMenuScene;
	}

	@Override
	public void onLoadComplete() {
		// The music starts in onResume, which follows.
	}

	@Override
	protected void onResume() {
		// super runs first; playMusic needs mResource, which onLoadResources creates.
		super.onResume();
		// This static import reads the current field value on every call, so toggling the setting
		// takes effect at the next resume.
		if (GAME_MUSIC_ON) {
			mResource.playMusic(MUSICTURE.BACKGROUD_MUSIC);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// It pauses whatever the setting, so turning music off while playing is covered too.
		mResource.pauseMusic(MUSICTURE.BACKGROUD_MUSIC);
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Only during play: not over a dialog, nor once the game is left.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && mStatus == Status.GAME && mGameScene != null
				&& !mGameScene.isGameOver && !mGameScene.hasChildScene()) {
			mGameScene.showContextMenu();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Shows the screen of pStatus. There are no level screens, so LEVEL_OPTION and SUBLEVEL_OPTION
	 * only change the status.
	 */
	public void setStatus(Status pStatus) {
		mStatus = pStatus;
		switch (pStatus) {
		case MAINMENU:
			// The main menu scene made in onLoadScene is reused, so it keeps its state between
			// visits.
			getEngine().setScene(mMainMenuScene);
			break;
		case GAME:
			// A fresh GameScene on every entry, so a replay or the next level starts from a clean
			// scene; the previous one is only dropped.
			mGameScene = new GameScene(this);
			getEngine().setScene(mGameScene);
			break;
		default:
			break;
		}
	}

	public void startNextLevel() {
		setStatus(Status.GAME);
	}

	public void resetGameScene() {
		// With mGameScene null, onKeyDown no longer opens the menu, and getmGameScene returns null
		// to callers such as the dialogs.
		mGameScene = null;
	}

	public GameScene getmGameScene() {
		return mGameScene;
	}

	public GameInfo getMGameInfo() {
		return mGameInfo;
	}

	/**
	 * Saves the settings of CommonConst.
	 */
	public void setGameInfo() {
		// Writes the current CommonConst settings; call it after changing them, or they are lost
		// when the process ends.
		mGameInfo.saveGameInfo(this);
	}
}
