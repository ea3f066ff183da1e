/*
 * Supplies the soft-key labels that BaseScreen.drawSoftKeys asks for, drawn in white and looked up
 * by id in a fixed table.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;

import unnamed.Renderer;

/**
 * 游戏的绘制器：软键文字
 */
public final class ScreenRenderer implements Renderer {
	/** 1 返回，3 开启声音，4 关闭声音，6 再玩一次 */
	private static final String[] LABELS = { null, "返回", null, "开启", "关闭", null, "再玩一次" };

	public void drawSoftKey(Graphics g, int id, int x, int y, int anchor) {
		g.setColor(0xFFFFFF);
		// The id indexes LABELS directly, so only ids 1, 3, 4 and 6 carry text.
		g.drawString(LABELS[id], x, y, anchor);
	}
}
