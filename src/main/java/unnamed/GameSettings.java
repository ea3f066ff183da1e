/*
 * Lazy singleton holding game-wide configuration (screen size, font, sound, volume and other
 * flags), written by setters at start-up and read by screens and the sound player.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 游戏设置
 */
public final class GameSettings {
	private static GameSettings instance;

	/**
	 * Values stay 0, false or null until set, so readers that copy them, such as BaseScreen and
	 * SoundPlayer, must be created after the setters run.
	 */
	private int screenWidth, screenHeight, volume, splashTime, mode;
	private boolean useMoveKeys, soundEnabled, vibrationEnabled, debug;
	private String gameCode, aboutText;
	private Font font;

	/**
	 * The first call creates the instance; it is not synchronized.
	 */
	public static GameSettings getInstance() {
		if (instance == null) {
			instance = new GameSettings();
		}
		return instance;
	}

	public void setScreenWidth(int w) {
		screenWidth = w;
	}

	public void setScreenHeight(int h) {
		screenHeight = h;
	}

	public void setUseMoveKeys(boolean b) {
		useMoveKeys = b;
	}

	public void setSoundEnabled(boolean b) {
		soundEnabled = b;
	}

	public void setVolume(int v) {
		volume = v;
	}

	public void setVibrationEnabled(boolean b) {
		vibrationEnabled = b;
	}

	public void setSplashTime(int t) {
		splashTime = t;
	}

	public void setDebug(boolean b) {
		debug = b;
	}

	public void setGameCode(String code) {
		gameCode = code;
	}

	public void setAboutText(String text) {
		aboutText = text;
	}

	public void setMode(int m) {
		mode = m;
	}

	public void setFont(Font f) {
		font = f;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public Font getFont() {
		return font;
	}

	public String getAboutText() {
		return aboutText;
	}

	/**
	 * Integer half of the size, so a width of 176 gives 88.
	 */
	public int getCenterX() {
		return screenWidth / 2;
	}

	public int getCenterY() {
		return screenHeight / 2;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public int getVolume() {
		return volume;
	}
}
