/*
 * Screen transition drawn from BaseScreen's overlay: each paint advances one of six frames and
 * draws two bars of one colour from opposite edges, shrinking each frame, then returns false so it
 * is dropped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 换屏效果：几帧纯色遮挡，向两边拉开露出新画面
 */
public final class Transition {
	private static final int FRAMES = 6;

	private final int type;
	private final int colour;
	private int frame = 0;

	private Transition(int type, int colour) {
		this.type = type;
		this.colour = colour;
	}

	public static Transition create(int type) {
		return create(type, 0);
	}

	public static Transition create(int type, int colour) {
		return new Transition(type, colour);
	}

	/** 在 from..to 中随机一种 */
	public static Transition createRange(int from, int to) {
		// Both ends of the range can be picked.
		return create(Tools.random(from, to));
	}

	/** 画一帧，结束后返回 false */
	boolean paint(Graphics g, int w, int h) {
		// The frame is counted before use, so the first paint covers 5/6 of the screen, the sixth
		// draws zero-size bars, and the seventh returns false.
		int left = FRAMES - ++frame;
		if (left < 0) {
			return false;
		}
		g.setColor(colour);
		if (type % 2 == 0) { // 左右拉开
			// Each bar is half of the remaining share: width 176 with 3 frames left gives 176 * 3
			// / 6 / 2 = 44 pixels on each side.
			int cw = w * left / FRAMES / 2;
			g.fillRect(0, 0, cw, h);
			g.fillRect(w - cw, 0, cw, h);
		} else { // 上下拉开
			int ch = h * left / FRAMES / 2;
			g.fillRect(0, 0, w, ch);
			g.fillRect(0, h - ch, w, ch);
		}
		return true;
	}
}
