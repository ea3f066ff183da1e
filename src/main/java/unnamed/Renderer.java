/*
 * Draws a soft-key label chosen by id, at the point and anchor BaseScreen passes in.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏的绘制器：按编号画软键文字
 */
public interface Renderer {
	void drawSoftKey(Graphics g, int id, int x, int y, int anchor);
}
