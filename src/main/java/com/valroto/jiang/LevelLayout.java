/*
 * Holds the map points for each level and two drawing helpers. The background helper fills the
 * screen with colour 0, and the flag helper draws a flag image at a given point. PlantManager
 * calls drawFlag to mark the highlighted card, icon or slot.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;

import unnamed.Tools;

public final class LevelLayout {
	/**
	 * 每个关卡的地图格子摆放点
	 */
	public static final int levelPoints[][];

	static {
		// 描述
		String[] levelDescriptions = {"在寒冷的极地生活着一群可爱的企鹅，这里罕无人迹，他们生活自由、快乐。然而有些时候，还是比较危险的...",
				"阿文的朋友去海里捕食的时候，不幸遭到鲨鱼的袭击，虽然鲨口逃生，但受了重伤，现在停在一处浮冰上，阿文决定去救他...",
				"只是，看似平静的水域，有很多危险。浮冰、鲨鱼等等任何未知的东西都隐藏在水底，一不小心就会丢失性命..."};

		int[][] levelCosts = {{50, 100, 200, 400},
				{300, 800, 1800, 3000}, {1000, 3000, 5000, 10000}};

		// Seven x,y pairs, one point on the map each.
		levelPoints = new int[][]{{105, 82}, {105, 102},
				{105, 122}, {105, 142}, {45, 181}, {130, 177}, {148, 182}};

		int[][] shovelPositions = {{66, 35}, {0, 70},
				{65, 104}, {0, 142}, {131, 141}, {65, 179}};

		int[] goldReward = {10000, 20000, 50000, 80000, 100000,
				200000};
		int[] monsterReward = {10000, 30000, 100000, 200000,
				400000, 600000};
	}

	/**
	 * 每个关卡的背景
	 */
	public static void drawBackground(Graphics g) {
		// 画背景
		Tools.fillScreen(g, 0);
	}

	/**
	 * 在地图上画旗子
	 */
	public static void drawFlag(Graphics g, int x, int y) {
		// Loads the image on every call and draws it with anchor 0.
		Tools.drawImage(g, Tools.loadImage("/flag.png"), x, y, 0);
	}
}
