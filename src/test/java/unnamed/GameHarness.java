/*
 * Boots the game MIDlet in the headless MicroEmulator host and pauses the canvas's own loop, so
 * tests inject raw key codes and advance frames by hand. start or restart must run before step,
 * press or pixel, because they set the static game and screen fields. press sends one key and then
 * steps one frame. current waits for the host's event thread before reading the displayed screen,
 * and pay triggers the payment screen's OK or back command through reflection.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import com.valroto.jiang.GameMidlet;
import com.valroto.jiang.PlantZombieGame;

/**
 * 像主机那样启动游戏；画布自己的循环停住，测试按真实键值按键、自己走帧
 */
public abstract class GameHarness {
	/**
	 * These are raw key codes as phone hosts report them, passed straight to keyPressed rather
	 * than game actions.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSOFT = -6, RSOFT = -7;
	/** PlantZombieGame 的状态 */
	static final byte INIT = 2, MAIN = 3, HELP = 4, ABOUT = 5, SETTING = 7, NEW_GAME = 13, GAME = 14, OVER = 21,
			CODEX = 30, LOADING = 31, SPLASH = 41;

	static PlantZombieGame game;
	static Image screen;

	static void start() throws Exception {
		// This pauses a canvas left over from an earlier test; attach later pauses the newly
		// created one.
		pauseLoop();
		// Loading the MIDlet with the system class loader lets the test and the game share the
		// same classes and static fields.
		Headless.main(new String[] { "--usesystemclassloader", "com.valroto.jiang.GameMidlet" });
		attach();
	}

	/** 结束 MIDlet，在同一个主机里重新启动，记录库还在 */
	static void restart() throws Exception {
		GameMidlet.getInstance().notifyDestroyed();
		pauseLoop();
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		attach();
	}

	private static void pauseLoop() {
		if (GameCanvas.instance != null) {
			GameCanvas.instance.setPaused(true);
		}
	}

	private static void attach() {
		pauseLoop();
		game = (PlantZombieGame) GameCanvas.game;
		PlantZombieGame.recordData = new int[3]; // 同一个 JVM 里重启，静态的购买记录回到初值
		// This is an off-screen 176x220 target; every step paints into it so pixel can read what
		// was drawn.
		screen = Image.createImage(176, 220);
	}

	static void step(int frames) {
		for (int i = 0; i < frames; i++) {
			// One frame is an update followed by a paint, so counts given to step, such as the 40
			// splash frames, are frame counts.
			game.updateScreen();
			GameCanvas.instance.paint(screen.getGraphics());
		}
	}

	static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			GameCanvas.instance.keyPressed(keys[i]);
			// Each key gets its own frame, so the game handles it before the next key arrives.
			step(1);
		}
	}

	/** setCurrent 在主机的事件线程里生效：排在它后面的一件事做完再看 */
	static Displayable current() throws InterruptedException {
		Display display = Display.getDisplay(GameMidlet.getInstance());
		final Object done = new Object();
		synchronized (done) {
			// The lock is taken before queuing, so run() cannot notify before wait() releases the
			// monitor. wait(5000) bounds the wait if run() never executes.
			display.callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			done.wait(5000);
		}
		return display.getCurrent();
	}

	/** 主菜单：片头，关声音，封面加载完按确定 */
	static void toMenu() throws Exception {
		start();
		step(40);
		press(RSOFT);
		step(20);
		press(FIRE);
	}

	/** 在付费界面按确定（ok）或返回 */
	static void pay(boolean ok) throws Exception {
		Displayable d = current();
		// getCommands is not public MIDP API, hence the reflective lookup and setAccessible.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector v = (Vector) commands.invoke(d);
		for (int i = 0; i < v.size(); i++) {
			Command c = (Command) v.elementAt(i);
			// With ok true this picks the first OK command; with false, the first non-OK one, such
			// as back. If neither exists, nothing happens.
			if ((c.getCommandType() == Command.OK) == ok) {
				((CommandListener) d).commandAction(c, d);
				return;
			}
		}
	}

	/** 付过费，加载完，开场放完：选植物画面 */
	static void toChooser() throws Exception {
		toMenu();
		PaymentScreen.setPaidForTest(true);
		press(FIRE);
		pay(true);
		// 41 frames are the 21 of NEW_GAME plus the 20 of LOADING seen in MenuTest.
		step(41);
	}

	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** 占位图的颜色 */
	static int colour(String image) {
		int[] rgb = new int[1];
		// Only the top-left pixel is read, with alpha masked off.
		Tools.loadImage(image).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/**
	 * Resets the static paid flag so that one test's setting cannot carry into the next.
	 */
	@After
	public void unpaid() {
		PaymentScreen.setPaidForTest(false);
	}
}
