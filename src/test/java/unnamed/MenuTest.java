/*
 * Walks the menu by key presses and checks where the game lands: the startup sound choice, the
 * seven-entry menu wrapping around, the exit question, settings, help, about scrolling, and the
 * payment gate in front of new and continued games. It also checks that the reached stage survives
 * restarting the MIDlet in the same host.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.valroto.jiang.GameMidlet;

public class MenuTest extends GameHarness {
	@Test
	public void soundScreenThenCover() throws Exception {
		start();
		step(40);
		// LSOFT turns sound on here, while toMenu uses RSOFT.
		press(LSOFT);
		assertTrue(SoundPlayer.getInstance().enabled);
		press(FIRE); // 进度条没满，不理
		assertEquals(INIT, game.getState());
		// Counting the frame each press steps, 60 frames have passed once this step finishes,
		// enough for the cover's bar to fill.
		step(18);
		press(FIRE);
		assertEquals(MAIN, game.getState());
	}

	@Test
	public void flagWrapsOverSevenEntries() throws Exception {
		toMenu();
		press(UP, FIRE); // 第 7 项：退出的问题
		assertEquals(MAIN, game.getState());
		// The exit question is drawn on the canvas, so no other screen is shown.
		assertSame(GameCanvas.instance, current());
		press(RSOFT); // 否
		// RSOFT answers no, and the MIDlet keeps running.
		assertSame(GameMidlet.getInstance(), MIDletBridge.getCurrentMIDlet());
		press(DOWN, FIRE); // 回到第 1 项：新游戏，没有购买记录
		assertTrue(current() instanceof PaymentScreen);
	}

	@Test
	public void paymentScreenUnpaidThenPaid() throws Exception {
		toMenu();
		press(FIRE);
		assertTrue(current() instanceof PaymentScreen);
		pay(true); // 替身未付费
		// While the paid flag is false, OK still returns to the canvas and the state stays MAIN.
		assertSame(GameCanvas.instance, current());
		assertEquals(MAIN, game.getState());
		press(DOWN, FIRE); // 继续游戏
		assertTrue(current() instanceof PaymentScreen);
		pay(false);
		// Back also returns to the canvas.
		assertSame(GameCanvas.instance, current());
		PaymentScreen.setPaidForTest(true);
		press(FIRE);
		pay(true);
		// With the flag set, OK starts the new game.
		assertEquals(NEW_GAME, game.getState());
		step(21);
		// NEW_GAME lasts 21 frames before LOADING.
		assertEquals(LOADING, game.getState());
		step(20);
		press(RSOFT, FIRE); // 有了购买记录，继续游戏直接加载
		assertEquals(NEW_GAME, game.getState());
		// Continue now skips the payment screen entirely.
		assertSame(GameCanvas.instance, current());
	}

	@Test
	public void newGameOverSavedProgress() throws Exception {
		toMenu();
		game.gameData.setLevel(3);
		press(FIRE);
		assertEquals(MAIN, game.getState());
		press(LSOFT);
		// LSOFT answers yes to the question, clears the saved level to 0, and starts a new game.
		assertEquals(0, game.gameData.getLevel());
		assertEquals(NEW_GAME, game.getState());
	}

	@Test
	public void settingsFromMenu() throws Exception {
		toMenu();
		press(DOWN, DOWN, FIRE);
		assertEquals(SETTING, game.getState());
		press(LSOFT);
		assertTrue(SoundPlayer.getInstance().enabled);
		assertEquals(MAIN, game.getState());
		// The flag still rests on settings, so FIRE re-enters it and RSOFT turns sound off.
		press(FIRE, RSOFT);
		assertFalse(SoundPlayer.getInstance().enabled);
		assertEquals(MAIN, game.getState());
	}

	@Test
	public void help() throws Exception {
		toMenu();
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		assertEquals(HELP, game.getState());
		step(10);
		// The centre of the 176x220 screen shows the help image.
		assertEquals(colour("/help.png"), pixel(88, 110));
		press(RSOFT);
		assertEquals(MAIN, game.getState());
	}

	@Test
	public void aboutScrollsBothWays() throws Exception {
		toMenu();
		press(UP, UP, FIRE);
		assertEquals(ABOUT, game.getState());
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < game.textPanel.lines.size(); i++) {
			text.append(game.textPanel.lines.elementAt(i));
		}
		// Joining the wrapped lines rebuilds the about text minus its newlines, so wrapping drops
		// and adds nothing else.
		assertEquals(GameSettings.getInstance().getAboutText().replace("\n", ""), text.toString());
		// At most 20 presses, so a panel that never stops scrolling fails the assert instead of
		// looping forever.
		for (int i = 0; i < 20 && game.textPanel.canScrollDown(); i++) {
			press(DOWN);
		}
		assertFalse(game.textPanel.canScrollDown());
		for (int i = 0; i < 20 && game.textPanel.canScrollUp(); i++) {
			press(UP);
		}
		assertFalse(game.textPanel.canScrollUp());
		press(RSOFT);
		assertEquals(MAIN, game.getState());
	}

	@Test
	public void exitYesDestroysTheMidlet() throws Exception {
		toMenu();
		// LSOFT answers yes, so the host no longer runs the game MIDlet.
		press(UP, FIRE, LSOFT);
		assertNotSame(GameMidlet.getInstance(), MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void stageSurvivesRestart() throws Exception {
		toMenu();
		PaymentScreen.setPaidForTest(true);
		press(FIRE);
		pay(true);
		// Result 0 wins the stage and raises the level to 1, which then survives the restart.
		game.setGameResult((byte) 0); // 过关
		restart();
		assertEquals(1, game.gameData.getLevel());
		step(40);
		press(RSOFT);
		step(20);
		press(FIRE, DOWN, FIRE); // 继续游戏
		step(21);
		assertEquals(LOADING, game.getState());
		// Stage 1 unlocks plant 5, matching the codex table.
		assertFalse(game.codexBook.plants[5].isLocked()); // 第 1 关开放的
		game.gameData.setLevel(40);
		// The level is capped, so 40 is stored as 28.
		assertEquals(28, game.gameData.getLevel());
	}
}
