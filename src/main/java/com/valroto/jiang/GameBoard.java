/*
 * Runs one level's battle. load builds the lawn grids and a random zombie wave once progress
 * reaches 100. handleKey first moves the plant-chooser cursor until the start marker is fired,
 * then moves the lawn cursor and plants. Each frame, update advances sun, cooldowns, spawning,
 * plant actions, bullets and zombies until a win or a loss switches to the game-over screen.
 * Plants sit in per-cell grids with parallel health and timer arrays, and zombies and bullets are
 * plain int arrays kept in vectors. The chosen seeds and the sun counter live in the shared
 * PlantManager.
 */
package com.valroto.jiang;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Animations;
import unnamed.Creature;
import unnamed.Tools;

/**
 * 一关的战斗：加载、选植物、草坪上的植物和僵尸、胜负
 */
public final class GameBoard {
	/**
	 * A 5-by-6 lawn of 24x36 cells; LAWN_RIGHT works out to 30 + 6 * 24 = 174, and zombies appear
	 * one pixel inside it.
	 */
	private static final int LANES = 5, COLS = 6, CELL_W = 24, CELL_H = 36;
	/** 草坪在种子栏右边 */
	private static final int LAWN_X = 30, LAWN_Y = 26, LAWN_RIGHT = LAWN_X + COLS * CELL_W;

	private final PlantZombieGame game;
	/** 结算画面画奖励，和 game.codexBook 是同一个 */
	public final PlantManager rewardPanel;
	/** 开场动画，放完才收按键 */
	public final Animations loader = new Animations(20);

	/**
	 * Zero-based level read from GameData at load; it is painted as stage + 1.
	 */
	private int stage;
	/** 这一关要来的僵尸类型 */
	private int[] wave = new int[0];
	/**
	 * spawned indexes the next wave entry; frame counts battle frames since start and paces sun
	 * and spawning.
	 */
	private int spawned, frame;
	/**
	 * Each cell holds the selected Creature object itself, so the cooldown set in plant belongs to
	 * the seed; health and timer keep per-cell state beside it.
	 */
	private Creature[][] plants;
	private int[][] health, timer;
	/** 僵尸 {类型, 行, x, 生命, 计时} 和子弹 {行, x, 伤害} */
	private Vector walkers = new Vector(), bullets = new Vector();
	/** 选植物的光标，20 是开始标记 */
	private int cursor;
	/** 战斗光标：行、列（-1 是种子栏）、种子 */
	private int lane, col, slot;

	/**
	 * rewardPanel is captured once here, so game.codexBook must already exist when the board is
	 * built.
	 */
	public GameBoard(PlantZombieGame game) {
		this.game = game;
		rewardPanel = game.codexBook;
	}

	/** 进度到 100 时建好这一关并放开场动画 */
	public void load(int progress) {
		// Any progress below 100 returns without change, so only a call with 100 or more builds
		// the level.
		if (progress < 100) {
			return;
		}
		stage = game.gameData.getLevel();
		// New grids on each load drop every plant, health and timer from the previous level.
		plants = new Creature[LANES][COLS];
		health = new int[LANES][COLS];
		timer = new int[LANES][COLS];
		walkers.removeAllElements();
		bullets.removeAllElements();
		// 关卡越高僵尸越多，每两关多开放一种
		wave = new int[4 + stage * 2];
		// top caps the zombie type index: stage 5 gives min(2, count - 1), and its wave has 4 + 2
		// * 5 = 14 entries.
		int top = Math.min(stage / 2, PlantManager.zombies.length - 1);
		for (int i = 0; i < wave.length; i++) {
			wave[i] = Tools.random(0, top);
		}
		spawned = 0;
		cursor = 0;
		// Rewinds the intro sweep so paintIntro shows the level title until its 20 frames run out.
		loader.reset(true);
	}

	public void start() {
		rewardPanel.resetSelected();
		frame = 0;
		// The lawn cursor starts on the middle lane (5 / 2 = 2), the first column and the first
		// seed; resetting frame makes sun and spawn timing count from zero.
		lane = LANES / 2;
		col = 0;
		slot = 0;
	}

	public void handleKey(int key) {
		// Each direction tests two mask bits, a keypad digit and the matching game action: 0x404
		// is digit 2 (1 << 2) or UP, 0x900 is digit 8 or DOWN, and 0x4020 is digit 5 or FIRE.
		boolean up = Tools.isKey(key, 0x404), down = Tools.isKey(key, 0x900);
		boolean left = Tools.isKey(key, 0x1010), right = Tools.isKey(key, 0x2040), fire = Tools.isKey(key, 0x4020);
		// Outside battle the keys drive the chooser: positions 0..19 are cards and 20 is the start
		// marker, so the cursor wraps over 21 positions.
		if (game.getState() != PlantZombieGame.GAME_SCREEN_GAME) { // 选植物：四张一行
			if (right) {
				cursor = (cursor + 1) % 21;
			} else if (left) {
				// Adding 20 mod 21 steps back one without going negative, so 0 becomes 20.
				cursor = (cursor + 20) % 21;
			} else if (down) {
				// Down jumps a row of four and clamps at the marker (18 goes to 20); from the
				// marker it wraps to 0.
				cursor = cursor == 20 ? 0 : Math.min(cursor + 4, 20);
			} else if (up) {
				// Up mirrors this: 0 goes to the marker and 2 clamps to 0.
				cursor = cursor == 0 ? 20 : Math.max(cursor - 4, 0);
			} else if (fire && cursor < 20) {
				rewardPanel.toggleSelection(cursor);
			} else if (fire && rewardPanel.checkEmpty() == 0) {
				game.setState(PlantZombieGame.GAME_SCREEN_GAME);
			}
		} else if (left && col >= 0) {
			col--;
		} else if (right && col < COLS - 1) {
			col++;
		} else if ((up || down) && col < 0) {
			int n = rewardPanel.selected.size();
			// Adding n - 1 mod n steps back one seed, so up from slot 0 goes to the last chosen
			// seed.
			slot = (slot + (up ? n - 1 : 1)) % n;
		} else if (up || down) {
			// Lanes wrap the same way, so up from lane 0 goes to lane 4.
			lane = (lane + (up ? LANES - 1 : 1)) % LANES;
		} else if (fire && col >= 0) {
			// Fire in the seed bar (col -1) plants nothing.
			plant((Creature) rewardPanel.selected.elementAt(slot));
		}
	}

	/** 空格子、阳光够、冷却完才种得下 */
	private void plant(Creature p) {
		// On success the seed's cooldown restarts at recharge and the cost is taken through addSun
		// with a negative amount; if any check fails, nothing changes.
		if (plants[lane][col] == null && PlantManager.sunCount >= p.cost && p.cooldown == 0) {
			plants[lane][col] = p;
			health[lane][col] = p.health;
			timer[lane][col] = 0;
			p.cooldown = p.recharge;
			rewardPanel.addSun(-p.cost);
		}
	}

	public void update() {
		if (game.getState() != PlantZombieGame.GAME_SCREEN_GAME) {
			return;
		}
		// Every 80th frame adds 25 sun, about every 8 seconds at the canvas's 100 ms pace.
		if (++frame % 80 == 0) {
			rewardPanel.addSun(25);
		}
		// Cooldowns tick on the selected seeds themselves, one per frame, down to 0.
		for (int i = 0; i < rewardPanel.selected.size(); i++) {
			Creature p = (Creature) rewardPanel.selected.elementAt(i);
			if (p.cooldown > 0) {
				p.cooldown--;
			}
		}
		// One zombie every 60 frames, in wave order, on a random lane at x 173, with its type's
		// full health and a zero timer.
		if (spawned < wave.length && frame % 60 == 0) {
			int type = wave[spawned++];
			walkers.addElement(new int[] { type, Tools.random(0, LANES - 1), LAWN_RIGHT - 1,
					PlantManager.zombies[type].health, 0 });
		}
		for (int l = 0; l < LANES; l++) {
			for (int c = 0; c < COLS; c++) {
				Creature p = plants[l][c];
				// The pre-increment counts this frame, so a plant with interval 10 acts on every
				// 10th frame and its timer then restarts.
				if (p == null || ++timer[l][c] < p.interval) {
					continue;
				}
				timer[l][c] = 0;
				// x is the cell centre: column 2 gives 30 + 48 + 12 = 90.
				int x = LAWN_X + c * CELL_W + CELL_W / 2;
				// hit with damage 0 only tests for a zombie between the shooter and the lawn edge,
				// so a shooter fires only when one is ahead in its lane.
				if (p.kind == Creature.SHOOT && hit(l, x, LAWN_RIGHT, 0)) {
					bullets.addElement(new int[] { l, x, p.attack });
				} else if (p.kind == Creature.SUN) {
					rewardPanel.addSun(p.attack);
				} else if (p.kind == Creature.BURST) {
					// A burst plant damages zombies within one cell on either side and leaves its
					// cell after this one action.
					hit(l, x - CELL_W, x + CELL_W, p.attack);
					plants[l][c] = null;
				}
			}
		}
		// Walks backwards so that removing an element doesn't shift ones not yet visited.
		for (int i = bullets.size() - 1; i >= 0; i--) {
			int[] b = (int[]) bullets.elementAt(i);
			b[1] += 6;
			// The bullet tests the 6-pixel span it just crossed, so a zombie inside that step is
			// not skipped; it goes on hitting or leaving the lawn.
			if (b[1] > LAWN_RIGHT || hit(b[0], b[1] - 6, b[1], b[2])) {
				bullets.removeElementAt(i);
			}
		}
		for (int i = walkers.size() - 1; i >= 0; i--) {
			int[] z = (int[]) walkers.elementAt(i);
			Creature zombie = PlantManager.zombies[z[0]];
			// c is used only after z[2] >= LAWN_X is checked, which keeps it in 0..5.
			int c = (z[2] - LAWN_X) / CELL_W;
			// Zombies killed earlier in this update are removed on this pass.
			if (z[3] <= 0) {
				walkers.removeElementAt(i);
			} else if (z[2] >= LAWN_X && plants[z[1]][c] != null) { // 啃前面的植物
				// A blocked zombie bites on every 10th timer tick for its attack, and the cell
				// empties once the plant's health reaches 0.
				if (++z[4] % 10 == 0 && (health[z[1]][c] -= zombie.attack) <= 0) {
					plants[z[1]][c] = null;
				}
			} else if (++z[4] % zombie.interval == 0 && --z[2] < LAWN_X - 8) { // 进了家门
				game.setGameResult(PlantZombieGame.GAME_RESULT_FAILED);
				game.setState(PlantZombieGame.GAME_SCREEN_GAME_OVER);
				return;
			}
		}
		// The level is won once every wave entry has spawned and no zombie is left.
		if (spawned == wave.length && walkers.isEmpty()) {
			game.setGameResult(PlantZombieGame.GAME_RESULT_PASSED);
			game.setState(PlantZombieGame.GAME_SCREEN_GAME_OVER);
		}
	}

	/** 伤害这一行 from..to 之间的僵尸，有打中返回 true */
	private boolean hit(int l, int from, int to, int damage) {
		boolean hit = false;
		// Every zombie in the span is damaged, not just the first one, so a single burst or bullet
		// can hurt several.
		for (int i = 0; i < walkers.size(); i++) {
			int[] z = (int[]) walkers.elementAt(i);
			if (z[1] == l && z[2] >= from && z[2] <= to) {
				z[3] -= damage;
				hit = true;
			}
		}
		return hit;
	}

	/** 选植物画面和开场 */
	public void paintIntro(Graphics g) {
		Tools.fillScreen(g, 0x204020);
		rewardPanel.drawOwnedPlants(g, cursor);
		rewardPanel.drawSelectedSlots(g);
		if (!loader.isFinished()) {
			g.setColor(0xFFFFFF);
			// The stored level is zero-based, so stage 0 shows as level 1.
			g.drawString("第" + (stage + 1) + "关", 88, 90, Graphics.HCENTER | Graphics.TOP);
			loader.setPosition(70, 90);
			loader.paint(g);
		}
	}

	public void paint(Graphics g) {
		// Drawn in order: lawn cells and plants, zombies, bullets, seed bar, cursor flag and sun,
		// so each later item covers the earlier ones.
		LevelLayout.drawBackground(g);
		for (int l = 0; l < LANES; l++) {
			for (int c = 0; c < COLS; c++) {
				int x = LAWN_X + c * CELL_W, y = LAWN_Y + l * CELL_H;
				// Checkerboard: cells where lane + column is even get the darker green.
				g.setColor(((l + c) & 1) == 0 ? 0x3C8C3C : 0x4CA04C);
				g.fillRect(x, y, CELL_W, CELL_H);
				if (plants[l][c] != null) {
					plants[l][c].drawIcon(g, x + CELL_W / 2, y + CELL_H / 2);
				}
			}
		}
		for (int i = 0; i < walkers.size(); i++) {
			int[] z = (int[]) walkers.elementAt(i);
			PlantManager.zombies[z[0]].drawIcon(g, z[2], LAWN_Y + z[1] * CELL_H + CELL_H / 2);
		}
		g.setColor(0xC0FF60);
		for (int i = 0; i < bullets.size(); i++) {
			int[] b = (int[]) bullets.elementAt(i);
			// Bullets are 4x4 squares centred on their x and their lane's middle.
			g.fillRect(b[1] - 2, LAWN_Y + b[0] * CELL_H + CELL_H / 2 - 2, 4, 4);
		}
		rewardPanel.drawSelectedPlants(g, slot);
		// The flag marks a lawn cell only while the cursor is not in the seed bar.
		if (col >= 0) {
			LevelLayout.drawFlag(g, LAWN_X + col * CELL_W, LAWN_Y + lane * CELL_H);
		}
		rewardPanel.drawSun(g, 0, 0);
	}
}
