/*
 * Checks that the canvas shows first and the splash lasts exactly 40 frames before the sound
 * setting screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest extends GameHarness {
	@Test
	public void splashThenSoundScreen() throws Exception {
		start();
		assertSame(GameCanvas.instance, current());
		step(39);
		assertEquals(SPLASH, game.getState());
		step(1);
		assertEquals(SETTING, game.getState());
	}
}
