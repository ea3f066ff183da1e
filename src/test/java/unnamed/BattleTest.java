/*
 * Drives battles through the shared harness by pressing keys and stepping frames, then checks the
 * state, sun counter, saved level and screen pixels. The tests cover the chooser, the planting
 * rules, a loss when a zombie reaches the house, a win with its reward and next level, and the
 * pause menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.valroto.jiang.PlantManager;

public class BattleTest extends GameHarness {
	/** 选植物 0（松果手，100 阳光，冷却 30 帧）开战 */
	private static void toBattle() throws Exception {
		toChooser();
		// Fire chooses card 0, up moves from card 0 to the start marker, and fire starts the
		// battle.
		press(FIRE, UP, FIRE);
	}

	private static void stepUntilOver() {
		// Steps one frame at a time for at most 3000 frames, stopping as soon as the battle leaves
		// the game state.
		for (int i = 0; i < 3000 && game.getState() == GAME; i++) {
			step(1);
		}
		assertEquals(OVER, game.getState());
	}

	@Test
	public void chooseTwoAndStart() throws Exception {
		toChooser();
		press(UP, FIRE); // 开始标记，没选植物
		assertEquals(LOADING, game.getState());
		// Down from the marker wraps to card 0 and right moves to card 1, so two cards get chosen.
		press(DOWN, FIRE, RIGHT, FIRE);
		press(LSOFT, RSOFT); // 图鉴来回，选择还在
		assertEquals(LOADING, game.getState());
		assertEquals(2, game.codexBook.selected.size());
		// Two lefts go from 1 to 0 to 20, the start marker.
		press(LEFT, LEFT, FIRE);
		assertEquals(GAME, game.getState());
	}

	@Test
	public void plantingRules() throws Exception {
		toBattle();
		int sun = PlantManager.sunCount;
		// The battle cursor starts at lane 2, column 0, seed 0, so this plants in that cell.
		press(FIRE);
		assertEquals(sun - 100, PlantManager.sunCount);
		press(RIGHT, FIRE); // 还在冷却
		// Waits out the seed's 30-frame recharge.
		step(30);
		press(LEFT, FIRE); // 格子有了
		assertEquals(sun - 100, PlantManager.sunCount);
		// Sun just below the 100 cost.
		PlantManager.sunCount = 99;
		press(RIGHT, FIRE); // 阳光不够
		assertEquals(99, PlantManager.sunCount);
		PlantManager.sunCount = 500;
		press(FIRE); // 格子一直空着
		// Only this plant was paid for: 500 - 100.
		assertEquals(400, PlantManager.sunCount);
	}

	@Test
	public void zombieReachesTheHouse() throws Exception {
		toBattle();
		stepUntilOver();
		assertEquals(colour("/fail.png"), pixel(88, 104));
		assertEquals(0, game.gameData.getLevel());
		press(RSOFT);
		assertEquals(MAIN, game.getState());
	}

	@Test
	public void allZombiesDead() throws Exception {
		toBattle();
		// The cursor stays in column 0 and moves up one lane per plant, 2, 1, 0, 4, 3, so five
		// plants cover every lane.
		press(FIRE); // 每一行种一棵
		for (int i = 0; i < 4; i++) {
			// Each wait lets the 30-frame cooldown pass before the next plant.
			step(30);
			press(UP, FIRE);
		}
		stepUntilOver();
		assertEquals(1, game.gameData.getLevel());
		assertEquals(colour("/win.png"), pixel(98, 104));
		// The game-over screen shows card 5's image as the reward.
		assertEquals(colour(game.codexBook.plants[5].image), pixel(88, 170)); // 奖励
		press(FIRE); // 下一关
		step(21);
		assertEquals(LOADING, game.getState());
		assertFalse(game.codexBook.plants[5].isLocked());
	}

	@Test
	public void pauseMenu() throws Exception {
		toBattle();
		press(LSOFT);
		assertTrue(game.isPaused());
		press(FIRE); // 继续
		assertFalse(game.isPaused());
		// From the pause menu, three downs reach return-to-menu, fire opens the question, and the
		// left soft key answers yes.
		press(LSOFT, DOWN, DOWN, DOWN, FIRE, LSOFT); // 返回主菜单，是
		assertEquals(MAIN, game.getState());
	}
}
