/*
 * Reads plant and zombie records from two text resources into Creature arrays. It tracks which
 * plants the reached stage unlocks and which ones the player picks for battle, and it draws the
 * card, icon and slot screens. enterStage must run before toggleSelection or the slot drawing
 * methods, because it creates the selected list. The zombies array and the sun count are static,
 * so they are shared with the static drawZombies and with other code.
 */
package com.valroto.jiang;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Creature;
import unnamed.GameComponent;
import unnamed.GameSettings;
import unnamed.PlantSprite;
import unnamed.Tools;
import unnamed.ZombieSprite;

public final class PlantManager implements GameComponent {
	/**
	 * Row i lists the plant indices that stage i makes available, and -1 means none. enterStage
	 * reads rows 0 to stage and also row stage+1, so with 30 rows the stage can be at most 28.
	 */
	private static int[][] stageUnlocks = {{0, 1}, // 默认开放
			{5}, {11}, {8}, {2}, {7}, {9}, {12}, {3}, {-1}, {13}, {16}, {10},
			{6}, {-1}, {18}, {17}, {4}, {-1}, {15}, {14}, {19}, {-1},
			{-1}, {-1}, {-1}, {-1}, {-1}, {-1}, {-1}

	};

	/**
	 * 所有的植物
	 */
	public Creature[] plants = null;

	/**
	 * 所有的僵尸，同上面植物一样
	 */
	public static Creature[] zombies = null;

	/**
	 * 僵尸动画
	 */
	private ZombieSprite zombieSprite = null;
	/**
	 * 植物动画
	 */
	private PlantSprite plantSprite = null;
	/**
	 * 初始化加载数据
	 */
	public PlantManager() {
		loadData();
	}

	/**
	 * 读取数据
	 */
	private void loadData() {
		// Each remaining line of a file becomes one Creature; the flag is true for plants and
		// false for zombies.
		Vector lines = readLines("/arms.bin");
		plants = new Creature[lines.size()];
		for (int i = 0; i < plants.length; ++i)
			plants[i] = new Creature((String) lines.elementAt(i), true);

		// Because zombies is static, building another manager replaces the array used by
		// drawZombies.
		lines = readLines("/zombie.bin");
		zombies = new Creature[lines.size()];
		for (int i = 0; i < zombies.length; ++i)
			zombies[i] = new Creature((String) lines.elementAt(i), false);
	}

	/**
	 * 当前选中的植物
	 */
	public Vector selected = null;
	/**
	 * 进入当前关卡
	 */
	public final void enterStage(int stage) {
		if (selected == null)
			selected = new Vector();
		else
			selected.removeAllElements();

		for (int i = 0; i < zombies.length; ++i)
			zombies[i].setSelected(false);

		for (int i = 0; i < plants.length; ++i) {
			plants[i].setSelected(false); // 没有选择
			plants[i].setLocked(true); // 没有拥有
		}

		// For example, stage 2 walks rows 0, 1 and 2 and unlocks plants 0, 1, 5 and 11.
		for (int i = 0; i < stage + 1; ++i) {
			for (int j = 0; j < stageUnlocks[i].length; ++j) {
				if (stageUnlocks[i][j] != -1) {
					plants[stageUnlocks[i][j]].setLocked(false); // 设置为已拥有
				}
			}
		}
		// The first entry of the next row is the plant shown as the reward preview; stage 0
		// previews plant 5.
		if (stageUnlocks[stage + 1][0] != -1)
			rewardSprite = new PlantSprite(plants[stageUnlocks[stage + 1][0]]
					.getSpriteData());
		else
			rewardSprite = null;

		// Every stage entry overrides the field's initial value of 50.
		sunCount = 5000; // 设定初始的阳光值
	}

	private static Vector readLines(String filename) {
		String s = null;
		try {
			// If the decoding throws, the exception is printed and s stays null.
			s = new String(Tools.readResource(filename), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String[] lines = Tools.split(s, "\r\n");
		Vector v = new Vector();
		// Starts at 1, so the first line of each file is skipped.
		for (int i = 1; i < lines.length; ++i) {
			if (lines.length > 2) {
				v.addElement(lines[i].trim());
			}
		}
		return v;
	}

	/**
	 * 绘制已经开放植物的内容
	 */
	public final void drawOwnedPlants(Graphics g, int selectedIndex) {

		// Starts the cards at (51,55). Each of the 20 cards is placed 30 to the right of the last;
		// after every fourth card x goes back by 90 and y moves down by 25. An index of 20 puts
		// the flag below the grid.
		int px = 30;
		int py = 25;

		// 装饰边框
		Tools.drawImage(g, Tools.loadImage("/zhiwubg.png"), px, py,
				Graphics.LEFT | Graphics.TOP);

		if (selectedIndex == 20) {
			LevelLayout.drawFlag(g, px + 76, py + 159);
		}

		px += 21;
		py -= 5;
		py += 35;
		for (int i = 0; i < 20; ++i) {
			plants[i].drawCard(g, px, py);

			if (i == selectedIndex) {
				LevelLayout.drawFlag(g, px, py);
			}
			if (i % 4 == 3) {
				py += 25;
				px -= 90;
			} else {
				px += 30;
			}
		}
	}

	/**
	 * 绘制僵尸
	 */
	public static void drawZombies(Graphics g, int selectedIndex) {
		// Draws 12 icons, four per row, 35 apart, with rows 26 apart, so zombies must hold at
		// least 12 entries.
		int px = 25;
		int py = 43;
		for (int i = 0; i < 12; ++i) {
			zombies[i].drawIcon(g, px, py);

			if (selectedIndex == i) {
				LevelLayout.drawFlag(g, px, py);
			}
			if (i % 4 == 3) {
				py += 26;
				px = 25;
			} else {
				px += 35;
			}
		}
	}

	/**
	 * Draws 20 icons, five per row, 32 apart, with rows 23 apart; the stage argument is the icon
	 * index that gets the flag.
	 */
	public final void drawPlantIcons(Graphics g, int stage) {
		int px = 25;
		int py = 40;
		for (int i = 0; i < 20; ++i) {
			plants[i].drawIcon(g, px, py);

			if (stage == i) {
				LevelLayout.drawFlag(g, px, py);
			}
			if (i % 5 == 4) {
				py += 23;
				px = 25;
			} else {
				px += 32;
			}
		}
	}

	/**
	 * Each call builds and starts a new sprite, replacing the one getPlantSprite returns.
	 */
	public final void selectPlant(int index) { // 选中的植物
		plantSprite = new PlantSprite(plants[index].getSpriteData());
		plantSprite.start();
	}

	public final void selectZombie(int index) { // 选中的僵尸
		zombieSprite = new ZombieSprite(zombies[index].getSpriteData());
		zombieSprite.start();
	}

	public final ZombieSprite getZombieSprite() {
		return zombieSprite;
	}

	public final PlantSprite getPlantSprite() {
		return plantSprite;
	}

	/**
	 * Locked plants are ignored. The flag is flipped first; if that selects the plant while six
	 * are already chosen, it is flipped back, so at most six are ever selected.
	 */
	public final void toggleSelection(int index) {
		if (plants[index].isLocked())
			return;

		plants[index].setSelected(!plants[index].isSelected());

		if (plants[index].isSelected()) {
			if (selected.size() == 6) {
				plants[index].setSelected(!plants[index].isSelected());
			} else
				selected.addElement(plants[index]);
		} else
			selected.removeElement(plants[index]);
	}

	/**
	 * 绘制准备要放入战斗的植物
	 */
	public final void drawSelectedSlots(Graphics g) {
		Creature plant = null;
		Image slot = Tools.loadImage("/zhiwukuang.png");

		// Slots are drawn at their centre, stacked down the left edge, each slot
		// height plus 10 apart.
		int sx = slot.getWidth() / 2;
		int sy = slot.getHeight() / 2;

		int size = selected.size();
		for (int i = 0; i < 6; ++i) {
			Tools.drawImage(g, slot, sx, sy, Graphics.HCENTER | Graphics.VCENTER);
			if (i < size) {
				plant = (Creature) selected.elementAt(i);
				plant.drawIcon(g, sx, sy);
			}
			sy += slot.getHeight() + 10;
		}

	}

	/**
	 * Unlike drawSelectedSlots, this draws only the filled slots, adds each plant's info, and
	 * flags the slot at index.
	 */
	public final void drawSelectedPlants(Graphics g, int index) {
		Creature plant = null;
		Image slot = Tools.loadImage("/zhiwukuang.png");

		int sx = slot.getWidth() / 2;
		int sy = slot.getHeight() / 2;

		int size = selected.size();
		for (int i = 0; i < size; ++i) {
			Tools.drawImage(g, slot, sx, sy, Graphics.HCENTER | Graphics.VCENTER);
			if (i < size) {
				plant = (Creature) selected.elementAt(i);
				plant.drawIcon(g, sx, sy);

				plant.drawInfo(g, sx, sy);
			}

			if (index == i) {
				LevelLayout.drawFlag(g, sx, sy);
			}
			sy += slot.getHeight() + 10;
		}

	}

	/**
	 * Returns 1 when no plant is chosen and 0 otherwise.
	 */
	public final int checkEmpty() {
		if (selected.size() == 0)
			return 1;
		return 0;
	}

	public final void resetSelected() {
		Creature plant = null;

		for (int i = 0; i < selected.size(); ++i) {
			plant = (Creature) selected.elementAt(i);
			if (plant != null) {
				plant.reset();
			}
		}
	}

	// 阳光
	public static int sunCount = 50;

	private PlantSprite rewardSprite = null;
	private int feedbackTimer = 0, sunChange = 0;

	/**
	 * Stores the change and starts a 10-frame counter that drawSun uses to show it.
	 */
	public final void addSun(int s) {
		sunChange = s;
		sunCount += s;
		feedbackTimer = 10;
	}

	public final void drawSun(Graphics g, int id, int size) {
		// 画出阳光
		Tools.drawImage(g, Tools.loadImage("/yangguang.png"), 40, 0,
				Graphics.LEFT | Graphics.TOP);
		Tools.drawNumber(g, Tools.loadImage("/constnum.png"), false, sunCount, 70, 12,
				Graphics.HCENTER | Graphics.BOTTOM);

		// Each call counts the timer down and draws the change at y = timer*2, so the number rises
		// from 18 to 0 over ten frames.
		if (feedbackTimer > 0) {
			--feedbackTimer;
			// 响应阳光值变化
			if (sunChange > 0) {
				Tools.drawNumber(g, Tools.loadImage("/add.png"), true, -sunChange, 60, feedbackTimer << 1,
						Graphics.HCENTER | Graphics.TOP);
			} else {
				Tools.drawNumber(g, Tools.loadImage("/del.png"), true, sunChange, 60, feedbackTimer << 1,
						Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	public final void drawReward(Graphics g, int x, int y) {
		if (rewardSprite != null) {
			// Shown only while a reward plant exists, with the frame centred at half the screen
			// width and its bottom at y+10.
			Tools.drawImage(g, Tools.loadImage("/jianglikuang.png"), GameSettings.getInstance().getScreenWidth() >> 1
					, y + 10, Graphics.HCENTER | Graphics.BOTTOM);
			rewardSprite.draw(g, x, y, true);
		}
	}
}
