/*
 * Full-screen canvas that runs the game loop on its own thread: about every 100 ms, unless paused,
 * it updates the current screen and repaints it at once. Painting clears the clip area, then draws
 * the screen and its overlay. Key codes become one-bit masks, and each key goes first to an open
 * question, then to the game's tryKeyInGame, then to back-to-exit, and finally to handleKeyPress.
 * The current screen is held statically and must also implement GameCallback.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 全屏画布：每秒约十帧，先更新再重画；把键值变成一位掩码交给游戏
 */
public class GameCanvas extends Canvas implements Runnable {
	public static GameCanvas instance;
	/**
	 * Must be set with setGame before start, because run, paint and keyPressed use it directly.
	 */
	static BaseScreen game;

	private boolean paused;

	/**
	 * The midlet isn't kept; the static instance points to the last canvas built.
	 */
	public GameCanvas(MIDlet midlet) {
		instance = this;
		setFullScreenMode(true);
	}

	public static void setGame(BaseScreen screen) {
		game = screen;
	}

	public void start() {
		new Thread(this).start();
	}

	public synchronized void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getScreenWidth() {
		return getWidth();
	}

	public int getScreenHeight() {
		return getHeight();
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			// Holding the lock makes setPaused wait until a running update and paint have
			// finished.
			synchronized (this) {
				if (!paused) {
					game.updateScreen();
					repaint();
					// serviceRepaints waits for the paint to finish, so the next update never
					// overlaps a paint.
					serviceRepaints();
				}
			}
		}
	}

	protected void paint(Graphics g) {
		Tools.fillScreen(g, 0); // 屏幕比游戏画面高时下边留黑
		game.renderScreen(g);
		game.paintOverlay(g);
	}

	protected void keyPressed(int keyCode) {
		int key = toMask(keyCode);
		// The cast fails unless the screen also implements GameCallback.
		GameCallback callback = (GameCallback) game;
		if (game.answer(key) || callback.tryKeyInGame(key)) {
			return;
		}
		// The right soft key exits only when the game allows it; otherwise it goes to the screen
		// like any other key.
		if (Tools.isKey(key, 0x10000) && callback.canExitByBack()) {
			GameEvents.post(GameEvents.EXIT);
		} else {
			game.handleKeyPress(key);
		}
	}

	/** 数字键 1<<数字；上下左右确定 0x400..0x4000；左右软键 0x8000、0x10000 */
	private int toMask(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			// KEY_NUM5 maps to 1 << 5 = 0x20.
			return 1 << (keyCode - KEY_NUM0);
		} else if (keyCode == Platform.leftSoftKey) {
			return 0x8000;
		} else if (keyCode == Platform.rightSoftKey) {
			return 0x10000;
		}
		// Codes that are neither a digit nor a soft key fall back to game actions; unknown ones
		// give 0, which no mask test matches.
		switch (getGameAction(keyCode)) {
		case UP:
			return 0x400;
		case DOWN:
			return 0x800;
		case LEFT:
			return 0x1000;
		case RIGHT:
			return 0x2000;
		case FIRE:
			return 0x4000;
		default:
			return 0;
		}
	}

	/**
	 * Music follows visibility: off when the canvas is hidden and on when it is shown.
	 */
	protected void hideNotify() {
		((GameCallback) game).setMusicEnabled(false);
	}

	protected void showNotify() {
		((GameCallback) game).setMusicEnabled(true);
	}
}
