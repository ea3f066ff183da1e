/*
 * Drives the game's screen-level state machine. handleKeyPress, updateScreen and renderScreen each
 * switch on the current state byte, and setState moves between states, does per-state setup and
 * then releases the image cache. A splash runs into the sound setting, whose first exit leads to a
 * cover loading screen and then the main menu. Starting a game goes through a timed load phase, an
 * intro run by GameBoard, and then play, with pause, help, settings and codex reachable along the
 * way. A three-int record kept in RMS gates new games from the menu, and a PaymentScreen alert is
 * shown when that gate fails.
 */
package com.valroto.jiang;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.Animations;
import unnamed.BaseScreen;
import unnamed.GameCallback;
import unnamed.GameCanvas;
import unnamed.PaymentScreen;
import unnamed.PlantSprite;
import unnamed.SoundPlayer;
import unnamed.TextPanel;
import unnamed.Tools;
import unnamed.Transition;
import unnamed.ZombieSprite;

public final class PlantZombieGame extends BaseScreen implements GameCallback {

	/**
	 * State bytes switched on by every screen method; the package-visible ones are also set from
	 * outside this class.
	 */
	private static final byte GAME_SCREEN_INIT = 2;
	static final byte GAME_SCREEN_MAIN = 3;
	private static final byte GAME_SCREEN_HELP = 4;
	private static final byte GAME_SCREEN_ABOUT = 5;
	private static final byte GAME_SCREEN_SETTING = 7;
	static final byte GAME_SCREEN_NEW_GAME = 13;
	static final byte GAME_SCREEN_GAME = 14;
	private static final byte GAME_SCREEN_GAME_PASSED = 15;
	static final byte GAME_SCREEN_GAME_OVER = 21;
	private static final byte GAME_SCREEN_GAME_READY = 22;
	private static final byte GAME_SCREEN_GAME_CODEX = 30;
	private static final byte GAME_SCREEN_GAME_LOADDING = 31;
	private static final byte GAME_SCREEN_SPALSH = 41;

	private int menuIndex = 0;
	/**
	 * Pause menu entries, filled as {0, 1, 2, 4} by the constructor; each value is both the action
	 * code in the pause switch and the frame row drawn from pause.png.
	 */
	private int[] pauseMenuItems = new int[4];
	private int pauseMenuCursor = 0;
	private GameBoard gameBoard = null;
	/**
	 * True until the sound setting is left once; the first exit goes to the cover loading screen
	 * and later exits go to the main menu.
	 */
	private boolean firstRun = true;
	private HelpPanel helpPanel = null;
	/**
	 * Progress percentage stepped by 5 per update tick; the cover screen caps it at 100, while the
	 * new-game load runs it past 100 to end.
	 */
	private int loadProgress = 0;
	private final static byte CODEX_PAGE_MAIN = 0;
	private final static byte CODEX_PAGE_PLANT = 1;
	private final static byte CODEX_PAGE_ZOMBIE = 2;
	/**
	 * Which codex page is shown; codexIndex is the selected entry on that page and is reset to 0
	 * on every page change.
	 */
	private int codexPage = CODEX_PAGE_MAIN;
	private int codexIndex = 0;
	public PlantManager codexBook = null;
	/**
	 * State that was current before the last setState call, used by the codex back key to return
	 * where it was opened from.
	 */
	private byte previousState = 0;
	private byte gameResult = 0;
	static final byte GAME_RESULT_FAILED = 1;
	static final byte GAME_RESULT_PASSED = 0;
	private String description = "本作集成了即时战略、塔防御战和卡片收集等要素。游戏的内容是玩家控制植物，抵御僵尸的进攻，保护这片植物园。花园具有20种植物，切换他们不同的功能，诸如辣椒炸弹或强悍的食人花，可更加快速有效的将僵尸阻挡在入侵的道路上。多达12种不同的僵尸，使得游戏更加具有挑战性。";
	/**
	 * Update ticks spent on the splash; frames 0 to 20 show logo0 on white, 21 to 39 show logo1 on
	 * black, and tick 40 leaves the splash.
	 */
	private int splashFrames = 0;
	public GameData gameData;
	/**
	 * Shared buffer filled by loadRecord and written by saveRecord; before any record exists it
	 * stays all zeros, so its first value differs from defaultRecordData[0].
	 */
	public static int[] recordData = new int[3];
	public static int[] defaultRecordData = {
		1, 1, 1
	};

	public PlantZombieGame() {
		pauseMenuItems[1] = 1;
		pauseMenuItems[2] = 2;
		pauseMenuItems[3] = 4;
		this.gameData = GameData.getInstance();
		// The splash is entered through setState, so previousState and the cache release behave as
		// for any other state change.
		setState(GAME_SCREEN_SPALSH);
		setRenderer(new ScreenRenderer());
		this.codexBook = new PlantManager();
		gameBoard = new GameBoard(this);
		this.setTransition(Transition.create(3));
	}

	public final boolean canExitByBack() {
		return false;
	}

	public final void setMusicEnabled(boolean aEnabled) {
		if (aEnabled) {
			SoundPlayer.getInstance().play("/bg.mid", -1);
		} else {
			SoundPlayer.getInstance().stop();
		}
	}

	/**
	 * Lets other code route a key straight to the board during unpaused play when it matches mask
	 * 0x3D54; returns whether the key was consumed.
	 */
	public final boolean tryKeyInGame(int key) {
		if (getState() == GAME_SCREEN_GAME && !isPaused()) {
			if (Tools.isKey(key, 0x3D54)) {
				this.gameBoard.handleKey(key);
				return true;
			}
		}
		return false;
	}

	/**
	 * Dispatches one key press by current state; Tools.isKey tests the key against a bit mask, so
	 * one branch can match several keys.
	 */
	public final void handleKeyPress(int key) {
		switch (this.state) {
		case GAME_SCREEN_INIT:
			if (loadProgress == 100) {
				if (Tools.isKey(key, 0x4020)) {
					setState(GAME_SCREEN_MAIN);
				}
			}
			break;
		case GAME_SCREEN_MAIN:
			if (Tools.isKey(key, 0x1414)) {
				// Adds the length before taking the modulo so that moving up from entry 0 wraps to
				// the last entry instead of going negative.
				menuIndex = (menuIndex - 1 + LevelLayout.levelPoints.length) % LevelLayout.levelPoints.length;
			} else if (Tools.isKey(key, 0x2940)) {
				menuIndex = (menuIndex + 1) % LevelLayout.levelPoints.length;
			} else if (Tools.isKey(key, 0xC020)) {
				switch (menuIndex) {
				case 0:
					// Refreshes the record before the check; a saved record has first value 1,
					// equal to defaultRecordData[0], so only an unsaved or different record
					// reaches the alert.
					recordData[0] = loadRecord()[0];
					if (gameData.getLevel() > 0) {
						// A game already past level 0 needs confirmation first, because starting
						// over drops that progress.
						showConfirm(new NewGameConfirmListener(this), "", "将删除原记录\n你确定开始新游戏?");
					} else if (defaultRecordData[0] != recordData[0]) {
						showAlert("00", description, 4);
					} else {
						setState(GAME_SCREEN_NEW_GAME);
					}
					break;
				case 1:

					recordData[0] =	loadRecord()[0];
					if(defaultRecordData[0] != recordData[0]){
						showAlert("00", description, 4);
						return;
					} 
					setState(GAME_SCREEN_NEW_GAME);

					break;
				case 2:
					setState(GAME_SCREEN_SETTING);
					break;
				case 3:
					setState(GAME_SCREEN_GAME_CODEX);
					break;
				case 4:
					setState(GAME_SCREEN_HELP);
					break;
				case 5:
					setState(GAME_SCREEN_ABOUT);
					break;
				case 6:
					showConfirm(new ExitConfirmListener(this), "", "退出游戏？");
					break;
				}
			}
			break;
		case GAME_SCREEN_HELP:
			if (Tools.isKey(key, 0x404)) {
				textPanel.scrollUp();
			} else if (Tools.isKey(key, 0x900)) {
				textPanel.scrollDown();
			} else if (Tools.isKey(key, 0x10000)) {
				textPanel.reset();
				// When help was opened from the pause menu, it returns to play by plain
				// assignment, so setState does not run GameBoard.start again and the game stays
				// paused.
				if(isPaused()){
					// back to the paused game without re-entering the state
					this.state = GAME_SCREEN_GAME;
					return;
				}
				this.setState(GAME_SCREEN_MAIN);
			}
			break;

		case GAME_SCREEN_ABOUT:
			if (Tools.isKey(key, 0x404)) {
				textPanel.scrollUp();
			} else if (Tools.isKey(key, 0x900)) {
				textPanel.scrollDown();
			} else if (Tools.isKey(key, 0x10000)) {
				this.setState(GAME_SCREEN_MAIN);
				textPanel.reset();
			}
			break;
		case GAME_SCREEN_SETTING:
			// Both sound choices share the same exit logic, returning to the paused game directly,
			// or else going to the cover screen on the first visit and the main menu afterwards.
			if (Tools.isKey(key, 32768)) {
				SoundPlayer.getInstance().setEnabled(true);
				SoundPlayer.getInstance().play("/bg.mid", -1);
				if(isPaused() ){
					this.state = GAME_SCREEN_GAME;
					return;
				}
				if (firstRun) {
					firstRun = !firstRun;
					setState(GAME_SCREEN_INIT);

				} else {
					setState(GAME_SCREEN_MAIN);

				}
			} else if (Tools.isKey(key, 65536)) {
				SoundPlayer.getInstance().setEnabled(false);
				SoundPlayer.getInstance().stop();
				if(isPaused() ){
					this.state = GAME_SCREEN_GAME;
					return;
				}
				if (firstRun) {
					firstRun = !firstRun;
					setState(GAME_SCREEN_INIT);

				} else {
					setState(GAME_SCREEN_MAIN);

				}
			}
			break;
		case GAME_SCREEN_GAME:
			if (isPaused()) {

				if (Tools.isKey(key, 0x900)) {
					// Cursor wraps at both ends over the four pause entries, so from entry 3 it
					// goes to 0 and from 0 it goes to 3.
					pauseMenuCursor = pauseMenuCursor == pauseMenuItems.length - 1 ? 0 : pauseMenuCursor + 1;
				} else if (Tools.isKey(key, 0x404)) {
					pauseMenuCursor = pauseMenuCursor == 0 ? pauseMenuItems.length - 1 : pauseMenuCursor - 1;
				} else if (Tools.isKey(key, 0x4020)) {
					switch (pauseMenuItems[pauseMenuCursor]) {
					case 0x00:
						setPaused(false);
						break;
					case 0x1:
						setState(GAME_SCREEN_SETTING);
						break;
					case 0x2:
						setState(GAME_SCREEN_HELP);
						break;
					case 0x4:
						showConfirm(new ReturnToMenuListener(this), "", "确定要返回主菜单？");
						break;
					default:
						break;
					}
					// Ends the case after a selection so that no later branch runs for the same
					// key.
					break;
				}
			} else {
				// Any key other than this mask goes to the board while play is running.
				if (Tools.isKey(key, 0x8000)) {
					this.setPaused(true);
				} else {
					this.gameBoard.handleKey(key);
				}
			}
			break;
		case GAME_SCREEN_GAME_PASSED:
			if (Tools.isKey(key, 0x10000)) {
				setState(GAME_SCREEN_MAIN);
			} else if (Tools.isKey(key, 32768)) {
				setState(GAME_SCREEN_NEW_GAME);
			}
			break;
		case GAME_SCREEN_GAME_OVER:
			if (Tools.isKey(key, 0xC020)) {
				setState(GAME_SCREEN_NEW_GAME);
			} else if (Tools.isKey(key, 0x10000)) {
				setState(GAME_SCREEN_MAIN);
			}
			break;
		case GAME_SCREEN_GAME_CODEX:

			switch (codexPage) {
			case CODEX_PAGE_MAIN:
				if (Tools.isKey(key, 0xC00)) {
					codexIndex = codexIndex == 0 ? 1 : 0;
				} else if (Tools.isKey(key, 0x4020)) {
					setCodexPage(codexIndex == 0 ? CODEX_PAGE_PLANT : CODEX_PAGE_ZOMBIE);
				} else if (Tools.isKey(key, 0x10000)) {
					// Back returns to the state stored on entry; the loading intro is restored by
					// plain assignment because setState for that state would call enterStage again
					// and reset the transition.
					if(this.previousState==GAME_SCREEN_GAME_LOADDING){
						this.state = this.previousState;
					}else{
						setState(this.previousState);
					}
					
				}
				break;
			case CODEX_PAGE_PLANT:
				if (Tools.isKey(key, 0x10000)) {
					setCodexPage(CODEX_PAGE_MAIN);
				} else if (Tools.isKey(key, 0x2040)) {

					// Plant entries form a 20-cell grid of rows of 4. Left and right step by 1 and
					// up and down by 4, all modulo 20, so from 18, down gives 22 % 20 = 2.
					codexIndex = (codexIndex + 1) % 20;
					codexBook.selectPlant(codexIndex);
				} else if (Tools.isKey(key, 0x1010)) {
					codexIndex = (codexIndex + 20 - 1) % 20;
					codexBook.selectPlant(codexIndex);
				} else if (Tools.isKey(key, 0x900)) {// 下
					codexIndex = (codexIndex + 4) % 20;
					codexBook.selectPlant(codexIndex);
				} else if (Tools.isKey(key, 0x404)) {// 上
					codexIndex = (codexIndex + 20 - 4) % 20;
					codexBook.selectPlant(codexIndex);
				}
				break;
			case CODEX_PAGE_ZOMBIE:
				if (Tools.isKey(key, 0x10000)) {
					setCodexPage(CODEX_PAGE_MAIN);
				} else if (Tools.isKey(key, 0x2040)) {

					// Zombie entries use the same grid of rows of 4 over 12 cells, so from 10,
					// down gives 14 % 12 = 2.
					codexIndex = (codexIndex + 1) % 12;
					codexBook.selectZombie(codexIndex);
				} else if (Tools.isKey(key, 0x1010)) {
					codexIndex = (codexIndex + 12 - 1) % 12;
					codexBook.selectZombie(codexIndex);
				} else if (Tools.isKey(key, 0x900)) {// 下
					codexIndex = (codexIndex + 4) % 12;
					codexBook.selectZombie(codexIndex);
				} else if (Tools.isKey(key, 0x404)) {// 上
					codexIndex = (codexIndex + 12 - 4) % 12;
					codexBook.selectZombie(codexIndex);
				}
				break;
			default:
				break;
			}

			break;

			
		case GAME_SCREEN_GAME_LOADDING:
			// Keys are ignored until the board's loader reports it has finished; after that,
			// unmatched keys go to the board.
			if (this.gameBoard.loader.isFinished()) {
				if (Tools.isKey(key, 0x8000)) {
					this.setState(GAME_SCREEN_GAME_CODEX);
				}else if(Tools.isKey(key, 0x10000)){
					this.setState(GAME_SCREEN_MAIN);
				}else{
					this.gameBoard.handleKey(key);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Paints the current state each frame; it reads the state fields but does not change any
	 * state.
	 */
	public final void renderScreen(Graphics g) {
		g.setFont(Tools.font);
		switch (this.state) {
		case GAME_SCREEN_INIT:
			Tools.drawImage(g, loadImage("/cover.png"), 0, 0, 0);
			drawLoadingBar(g);
			if (loadProgress == 100) {
				g.setFont(context.getFont());
				g.setColor(0xFFFFFF);
				g.drawString("按确定继续", width / 2, 140, Graphics.HCENTER | Graphics.TOP);
			}
			break;

		case GAME_SCREEN_MAIN:
			Tools.drawImage(g, Tools.getImage("/mainbg.png"), 0, 0, 0); // 背景图片

			int startX = LevelLayout.levelPoints[menuIndex][0];
			// The random term from Tools.random(0, 1) makes the menu flag jitter vertically from
			// frame to frame.
			int startY = LevelLayout.levelPoints[menuIndex][1] + Tools.random(0, 1);
			LevelLayout.drawFlag(g, startX, startY);
			break;
		case GAME_SCREEN_HELP:
			Tools.fillScreen(g, 0);
			Tools.drawImage(g, loadImage("/help.png"), (GameCanvas.instance.getScreenWidth() >> 1), (GameCanvas.instance.getScreenHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER);
			this.drawSoftKeys(g, -1, 1);
			break;
		case GAME_SCREEN_ABOUT:
			drawBackground(g);
			textPanel.paint(g);
			if (textPanel.canScrollUp()) {
				Tools.drawImage(g, Tools.getImage("/xx.png"),
						(width >> 1) - 10,
						height - 2, Graphics.HCENTER | Graphics.TOP);
			}
			if (textPanel.canScrollDown()) {
				Tools.drawImage(g, Tools.getImage("/ss.png"),
						(width >> 1) + 10,
						height - 2, Graphics.HCENTER | Graphics.TOP);
			}
			this.drawSoftKeys(g, -1, 1);
			break;
		case GAME_SCREEN_SETTING:
			drawBackground(g);
			Tools.drawImage(g, Tools.getImage("/sound.png"), width >> 1, 75, Graphics.HCENTER | Graphics.TOP);
			this.drawSoftKeys(g, 3, 4);
			break;
		case GAME_SCREEN_NEW_GAME:
			Tools.fillScreen(g, 0);
			drawLoadingBar(g);
			break;
		case GAME_SCREEN_GAME_OVER:
			gameBoard.paint(g);
			drawMask(g);
			startX = context.getCenterX();
			startY = context.getCenterY();
			// Shows the loss or win image over the masked board, and the win case also draws the
			// reward panel near the bottom.
			if (gameResult == GAME_RESULT_FAILED) {
				Tools.drawImage(g, loadImage("/fail.png"), startX, startY, Graphics.HCENTER | Graphics.VCENTER);
			} else if (gameResult == GAME_RESULT_PASSED) {
				Tools.drawImage(g, loadImage("/win.png"), startX + 10 , startY, Graphics.HCENTER | Graphics.VCENTER);

				this.gameBoard.rewardPanel.drawReward(g, width >> 1, height - 30);
			}
			drawSoftKeys(g, 6, 1);
			break;
		case GAME_SCREEN_GAME_CODEX:
			Tools.drawImage(g, loadImage("/tujianbg.png"), 0, 0, 0);

			startX = GameCanvas.instance.getScreenWidth() >> 1;
			switch (codexPage) {
			case CODEX_PAGE_MAIN:
				startY = 70;
				drawTitle(g, 1);
				Tools.drawImage(g, loadImage("/tj_zw.png"), startX, 70, Graphics.HCENTER | Graphics.VCENTER);

				this.codexBook.getPlantSprite().draw(g, startX, 80, true);
				// The zombie button sits 20 pixels below the bottom of the plant button, taken
				// from the height of tj_zw.png. The flag is drawn 15 pixels below whichever button
				// codexIndex selects.
				int zombieY = 70 + (loadImage("/tj_zw.png").getHeight() + 20);// 图鉴高度+20的距离
				if (codexIndex == 1) {
					startY = zombieY;
				}
				Tools.drawImage(g, loadImage("/tj_js.png"), startX, zombieY, Graphics.HCENTER | Graphics.VCENTER);
				this.codexBook.getZombieSprite().draw(g, startX, zombieY + 10, true);
				startY += 15;
				LevelLayout.drawFlag(g, startX, startY);
				this.drawSoftKeys(g, -1, 1);
				break;
			case CODEX_PAGE_PLANT:
				drawTitle(g, 3);
				codexBook.drawOwnedPlants(g, codexIndex);
				PlantSprite mPlant = codexBook.getPlantSprite();
				startY = 120;
				startX = 10;
				Tools.drawImage(g, Tools.getImage("/tjzwjs.png"), startX, startY, 0x00);
				mPlant.draw(g, 38,170, true);
				g.setColor(0xFF0000);
				g.drawString(mPlant.getName(), 81, 140, Graphics.LEFT | Graphics.TOP);
				// The name effect restarts whenever it finishes, so it loops under the selected
				// name.
				Animations.nameEffect.setPosition(81,140);
				if(Animations.nameEffect.isFinished()){
					Animations.nameEffect.reset(true);
				}
				Animations.nameEffect.paint(g);
				this.drawSoftKeys(g, -1, 1);
				break;
			case CODEX_PAGE_ZOMBIE:
				drawTitle(g, 0);
				PlantManager.drawZombies(g, codexIndex);
				ZombieSprite mZombie = codexBook.getZombieSprite();
				startY = 120;
				startX = 10;
				Tools.drawImage(g, Tools.getImage("/tjjsjs.png"), startX, startY, 0x00);
				mZombie.draw(g, 38,170, true);
				g.setColor(0xFF0000);
				g.drawString(mZombie.getName(), 81, 140, Graphics.LEFT | Graphics.TOP);
				Animations.nameEffect.setPosition(81,140);
				if(Animations.nameEffect.isFinished()){
					Animations.nameEffect.reset(true);
				}
				Animations.nameEffect.paint(g);
				this.drawSoftKeys(g, -1, 1);
				break;
			default:
				this.drawSoftKeys(g, -1, 1);
				break;
			}
			break;
		// The ready state falls through to share the intro painting of the loading state.
		case GAME_SCREEN_GAME_READY:

		case GAME_SCREEN_GAME_LOADDING:
			gameBoard.paintIntro(g);
			break;
		case GAME_SCREEN_GAME:
			gameBoard.paint(g);
			if (isPaused()) {
				drawMask(g);
				startX = width >> 1;
				startY = 40;
				// Pause entries are stacked 40 pixels apart from y = 40, so the four entries sit
				// at 40, 80, 120 and 160.
				for (int i = 0; i < pauseMenuItems.length; i++) {
					int item = pauseMenuItems[i];
					this.drawFrame(g, item, i == pauseMenuCursor,
							startX, startY);
					startY += 40;// 高度
				}
			}
			break;
		case GAME_SCREEN_SPALSH:
			// At exactly 20 frames the first branch still wins, so the black screen starts at
			// frame 21.
			if (splashFrames <= 20) {
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, width, height);
				g.setColor(0xFFFFFF);
				g.drawImage(Tools.getImage("/logo0.png"), width >> 1,
						height >> 1, Graphics.HCENTER | Graphics.VCENTER);
			} else if (splashFrames >= 20) {
				g.setColor(0x000000);
				g.fillRect(0, 0, width, height);
				g.setColor(0x000000);
				g.drawImage(Tools.getImage("/logo1.png"), width >> 1,
						height >> 1, Graphics.HCENTER | Graphics.VCENTER);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * load.png holds two stacked halves: the top is the empty track and the bottom is the filled
	 * bar, drawn clipped to the progress width.
	 */
	private void drawLoadingBar(Graphics g) {
		Image bar = loadImage("/load.png");
		int bw = bar.getWidth();
		int bh = bar.getHeight() / 2;
		Tools.drawRegion(g, bar, 0, 0, bw, bh, 0, 10, 145, Graphics.LEFT | Graphics.BOTTOM);
		// The fill width is scaled to the image width less 30 so the loading1 marker fits; with a
		// width of 130 and progress 50 this gives 50 * 100 / 100 = 50.
		int scw = loadProgress * (bw - 30) / 100;
		// At 100 the bar is drawn full width and the marker and loading text are dropped.
		if(loadProgress==100){
			Tools.drawRegion(g, bar, 0, bh, 
					(bw * loadProgress) / 100,
					bh, 0, 10, 145, Graphics.LEFT | Graphics.BOTTOM);
		}else{
			Tools.drawRegion(g, bar, 0, bh, 
					scw,
					bh, 0, 10, 145, Graphics.LEFT | Graphics.BOTTOM);
			Tools.drawImage(g, loadImage("/loading1.png"), 
					scw, 124, Graphics.LEFT | Graphics.BOTTOM);
			g.setColor(0xCCCCCC);
			g.drawString("加载中...", 88, 140, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * A type of 3 uses its own title image; the other types pick one of the three rows stacked in
	 * biaoti.png, so type 1 draws the middle row.
	 */
	private void drawTitle(Graphics g, int nType) {
		int startX = GameCanvas.instance.getScreenWidth() >> 1;
		if(nType==3){
			Tools.drawImage(g, loadImage("/tjzhiwubiaoti.png"), startX,  15, Graphics.HCENTER | Graphics.VCENTER);
		}else{
			Tools.drawImage(g, loadImage("/titlebg.png"), startX,  15, Graphics.HCENTER | Graphics.VCENTER);
			Image title = loadImage("/biaoti.png");
			int kw = title.getWidth();
			int kh = title.getHeight() / 3;
			Tools.drawRegion(g, title, 0, nType * kh, kw, kh, 0, startX,  15, Graphics.HCENTER | Graphics.VCENTER);
		}
	} 

	private void drawBackground(Graphics g) {
		Tools.drawImage(g, Tools.getImage("/tujianbg.png"), 0,0, 0);
	}

	/**
	 * pause.png holds five stacked rows and n picks the row; the selected entry also gets a flag
	 * drawn just past its right edge.
	 */
	private void drawFrame(Graphics g, int n, boolean selected, int x, int y) {
		Image p = Tools.getImage("/pause.png");
		int kw = p.getWidth();
		int kh = p.getHeight() / 5;
		if (selected) {
			Tools.drawRegion(g, p, 0, n * kh, kw, kh, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
			Tools.drawImage(g, Tools.getImage("/flag.png"), x + (kw >> 1), y, Graphics.LEFT | Graphics.VCENTER);
		} else {
			Tools.drawRegion(g, p, 0, n * kh, kw, kh, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}

	}

	public final void setState(byte state) {
		// The outgoing state is saved before switching, which is what the codex back key relies
		// on.
		this.previousState = this.state;
		this.state = state;
		switch (this.state) {
		case GAME_SCREEN_INIT:
			// The cover screen resets its progress, then falls through to the loading case, so it
			// also calls enterStage and sets the same transition.
			loadProgress = 0;
		case GAME_SCREEN_GAME_LOADDING:
			this.codexBook.enterStage(gameData.getLevel());
			setTransition(Transition.create(3, 0));
			break;
		case GAME_SCREEN_MAIN:
			if (helpPanel == null) {
				helpPanel = new HelpPanel();
			}
			helpPanel.setPage(2);
			// Reaching the menu always clears the pause, so a game left through the pause menu
			// does not come back paused.
			this.setPaused(false);
			setTransition(Transition.createRange(24, 30));
			break;
		case GAME_SCREEN_HELP:
			setTransition(Transition.create(3, 0));
			break;
		case GAME_SCREEN_ABOUT:
			if (textPanel == null) {
				textPanel = new TextPanel();
			}
			textPanel.init(context.getAboutText(), context.getFont(), 20, 50, width - 2 * 20, height - 2 * 45, 0);
			textPanel.setTextColor(0);
			textPanel.setScrollOffset(0);
			setTransition(Transition.create(3, 0));
			break;
		case GAME_SCREEN_NEW_GAME:
			loadProgress = 0;
			break;
		case GAME_SCREEN_GAME:
			// Entering play through setState starts the board; the direct assignments elsewhere
			// avoid this call.
			this.gameBoard.start();
			this.setPaused(false);
			break;
		case GAME_SCREEN_GAME_CODEX:
			setCodexPage(CODEX_PAGE_MAIN);
			setTransition(Transition.create(3));
			break;
		default:
			break;
		}
		// Every state change drops the Tools image cache and requests garbage collection, so
		// images for the new state load again on first use.
		Tools.releaseCache();
		System.gc();
	}

	/**
	 * Advances the current state by one tick; unpaused play and the ready and loading intros
	 * update the board.
	 */
	public final void updateScreen() {
		switch (state) {
		case GAME_SCREEN_SPALSH:
			splashFrames++;
			if(splashFrames>=40){
				splashFrames=0;
				this.setState(GAME_SCREEN_SETTING);
			}
			break;
		case GAME_SCREEN_INIT:
			// The cover load reaches 100 after 20 ticks and then waits for a key.
			loadProgress += 5;
			if (loadProgress >= 100) {
				loadProgress = 100;
			}
			break;
		case GAME_SCREEN_NEW_GAME:
			// The board is loaded in steps with progress 0, 5 and so on up to 100, which is 21
			// calls. At 105 the load ends and the loading intro begins.
			this.gameBoard.load(this.loadProgress);
			this.loadProgress += 5;
			if ( loadProgress > 100) {
				this.setState(GAME_SCREEN_GAME_LOADDING);
			}
			break;
		case GAME_SCREEN_GAME:
			if (!isPaused()) {
				this.gameBoard.update();
			}
			break;
		case GAME_SCREEN_GAME_READY:
		case GAME_SCREEN_GAME_LOADDING:
			this.gameBoard.update();
			break;
		default:
			break;
		}
	}

	/**
	 * Every pause or resume also puts the pause menu cursor back on its first entry.
	 */
	public final void setPaused(boolean pause) {
		super.setPaused(pause);

		this.pauseMenuCursor = 0;
	}

	/**
	 * Any page change resets the index and selects entry 0, and the main page resets both lists so
	 * both buttons show their first sprite.
	 */
	private void setCodexPage(int page) {
		codexPage = page;
		codexIndex = 0;
		switch (page) {
		case CODEX_PAGE_MAIN:
			codexBook.selectZombie(0);
			codexBook.selectPlant(0);
			break;
		case CODEX_PAGE_PLANT:
			codexBook.selectPlant(0);
			break;
		case CODEX_PAGE_ZOMBIE:
			codexBook.selectZombie(0);
			break;

		}
	}

	/**
	 * A passed result moves the saved level up by one; the game-over screen reads the stored
	 * result to choose its image.
	 */
	public final void setGameResult(byte result) {
		this.gameResult = result;
		if (result == GAME_RESULT_PASSED) {// 通过游戏
			gameData.setLevel(gameData.getLevel() + 1);
		}
	}

	/**
	 * Replaces the current display with a PaymentScreen that carries the given title and text. Its
	 * PaymentListener is handed this game, and the nFlag argument is not read.
	 */
	public final void showAlert(String title, String text, int nFlag) {
		PaymentScreen alert = new PaymentScreen(GameMidlet.getInstance(), GameCanvas.instance,
				"125", "030", title,"000",0x04,
				"植物大战僵尸2013-完美升级版", text,"000-00000000");
		alert.setListener(new PaymentListener(this));
		Display.getDisplay(GameMidlet.getInstance()).setCurrent(alert);
	}

	/**
	 * Serialises recordData as three ints into record 1, replacing it if the store has records and
	 * adding it otherwise; the first value is forced to 1 before writing.
	 */
	public static void saveRecord(int param1, int param2  ) {
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		DataOutputStream dataOutput = new DataOutputStream(byteOutput);
		RecordStore rs = null;
		try {
			recordData[0]= 1;
			for (int i = 0; i < recordData.length; i++) {
				dataOutput.writeInt(recordData[i]);
			}
			dataOutput.flush();
			byte[] buf = byteOutput.toByteArray();
			rs = RecordStore.openRecordStore("ZhiWuDaZhanJiangShi_N73Paydssa", true);

			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, buf, 0, buf.length);
			} else {
				rs.addRecord(buf, 0, buf.length);
			}
			byteOutput.close();
			dataOutput.close();
			rs.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
	 	}
	}

	/**
	 * Reads the three ints from record 1 into the shared recordData and returns that same array.
	 * When the store is empty the array keeps its previous values.
	 */
	private static int[] loadRecord() { 
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("ZhiWuDaZhanJiangShi_N73Paydssa", true);
			if (rs.getNumRecords() > 0) {
				byte[] buf = rs.getRecord(1);
				ByteArrayInputStream byteInput = new ByteArrayInputStream(buf);
				DataInputStream dataInput = new DataInputStream(byteInput);
				for (int i = 0; i < recordData.length; i++) {
					recordData[i] = dataInput.readInt();
				}
				dataInput.close();
				byteInput.close();
			}
			if(rs != null) rs.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
	 	}
		return recordData;
	}

	/**
	 * Gives code in this package access to the private game description text used in the menu
	 * alert.
	 */
	static String getDescription(PlantZombieGame game) {
		return game.description;
	}
}
