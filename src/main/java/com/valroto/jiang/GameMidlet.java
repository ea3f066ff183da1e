package com.valroto.jiang;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.GameEvents;
import unnamed.GameSettings;
import unnamed.Platform;
import unnamed.Tools;

public class GameMidlet extends MIDlet {
	/**
	 * 构造函数
	 * 当程序被加载时此函数被调用，但是此时还没有*
	 * 图形界面和相应的数据处理器被装入，所以*
	 * 在这个函数中仅处理相关设置参数的保存
	 */
	public GameMidlet() {
		// Platform setup runs before anything else so the settings and handler below are applied
		// to an initialised platform.
		Platform.init(1);
		// The static instance is set in the constructor, so getInstance returns null until the
		// MIDlet has been constructed.
		instance = this;

		settings = GameSettings.getInstance();
		settings.setScreenWidth(176);
		settings.setScreenHeight(208);
		settings.setUseMoveKeys(false);
		settings.setSoundEnabled(false);
		settings.setVolume(80);
		settings.setVibrationEnabled(true);
		settings.setSplashTime(500);

		settings.setDebug(false);
		settings.setGameCode("anozauidfas");
		settings.setAboutText("客服邮箱：support@studio.example\n开发商：示例工作室");
		settings.setMode(0);

		settings.setFont(Tools.defaultFont);

		GameEvents.setHandler(new EventHandler());
	}

	/**
	 * 暂停程序时调用
	 */
	protected void pauseApp() {
		if (canvas != null) {
			canvas.setPaused(true);
		}
	}

	/**
	 * 开始程序时调用
	 */
	public void startApp() {
		// startApp can run again after pauseApp; the canvas and game are created only on the first
		// call, later calls reshow the canvas and resume its loop.
		if (canvas == null) {
			canvas = new GameCanvas(this);

			// The game is handed to the canvas before start, so the canvas has a game from its
			// first frame.
			GameCanvas.setGame(new PlantZombieGame());

			canvas.start();
		}
		canvas.setPaused(false);

		try {
			Display.getDisplay(this).setCurrent(canvas);
		} catch (Exception e) {
			System.out.println("Exception " + e);
		}
	}

	/**
	 * 当程序结束时调用此函数
	 * 
	 * @param arg
	 *            是否强制结束 true为强制结束 false为非强制结束
	 */
	public void destroyApp(boolean arg) {

	}

	public static GameMidlet getInstance() {
		return instance;
	}

	// 游戏画布
	private GameCanvas canvas;
	private static GameMidlet instance;
	private GameSettings settings = null;

}
