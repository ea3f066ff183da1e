/*
 * Drives the codex from the main menu by key presses and checks which zombie or plant sprite the
 * cursor lands on. It then calls PlantManager directly to check the plants each stage unlocks, the
 * reward drawn for a stage, and selection toggling against ownership and a six-plant limit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.valroto.jiang.PlantManager;

public class CodexTest extends GameHarness {
	@Test
	public void codexPagesFromTheMenu() throws Exception {
		toMenu();
		// Starting from entry 1, three DOWNs reach entry 4, the codex.
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(CODEX, game.getState());
		press(DOWN, FIRE, RIGHT); // 僵尸页
		assertEquals(PlantManager.zombies[1].name, game.codexBook.getZombieSprite().getName());
		press(UP); // 1 - 4 绕回 9
		assertEquals(PlantManager.zombies[9].name, game.codexBook.getZombieSprite().getName());
		press(RSOFT, FIRE, LEFT, DOWN, '4'); // 植物页：0 左到 19，下到 3，4 键左到 2
		assertEquals(game.codexBook.plants[2].name, game.codexBook.getPlantSprite().getName());
		press(RSOFT, RSOFT);
		assertEquals(MAIN, game.getState());
	}

	@Test
	public void stageUnlocksAndSelection() throws Exception {
		start();
		PlantManager pm = new PlantManager();
		pm.enterStage(3); // 0..3 行：0, 1, 5, 11, 8
		for (int i = 0; i < 20; i++) {
			// Of the 20 plants, only the five granted by stages 0 to 3 are unlocked.
			assertEquals(i != 0 && i != 1 && i != 5 && i != 11 && i != 8, pm.plants[i].isLocked());
		}
		// Stage 3 rewards plant 2, so the sampled pixel matches that image's colour.
		assertEquals(colour(pm.plants[2].image), rewardPixel(pm)); // 第 4 行的奖励
		pm.enterStage(8); // 第 9 行没有奖励
		// White is the blank fill of a new mutable image, so nothing was drawn at the sampled
		// point.
		assertEquals(0xFFFFFF, rewardPixel(pm));

		pm.toggleSelection(13); // 没拥有
		assertEquals(1, pm.checkEmpty());
		// Seven owned plants meet a six-slot limit, so plant 7, toggled last, is refused.
		int[] owned = { 0, 1, 5, 11, 8, 2, 7 };
		for (int i = 0; i < owned.length; i++) {
			pm.toggleSelection(owned[i]);
		}
		assertEquals(6, pm.selected.size());
		assertFalse(pm.plants[7].isSelected());
		// Toggling an already selected plant removes it, taking the count from 6 to 5.
		pm.toggleSelection(0);
		assertEquals(5, pm.selected.size());
	}

	private static int rewardPixel(PlantManager pm) {
		// The sample at (88,170) lies 8 pixels above the anchor passed to drawReward.
		Image img = Image.createImage(176, 208);
		pm.drawReward(img.getGraphics(), 88, 178);
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, 88, 170, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
