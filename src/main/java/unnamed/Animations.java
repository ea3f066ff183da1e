/*
 * A frame-counted highlight sweep: each paint draws a two-line slanted stroke 5 pixels further
 * right and advances one frame, until the frame count is reached and it counts as finished.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 按帧计数的小动画：一道高光从左到右扫过，每画一次走一帧
 */
public final class Animations {
	/** 图鉴里扫过名字的高光 */
	public static final Animations nameEffect = new Animations(12);

	private final int frames;
	private int frame, x, y;

	public Animations(int frames) {
		this.frames = frames;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean isFinished() {
		return frame >= frames;
	}

	/** play 为 true 从头再放，否则停在结束 */
	public void reset(boolean play) {
		// reset(false) jumps to the end, so nothing is drawn until the next reset(true).
		frame = play ? 0 : frames;
	}

	public void paint(Graphics g) {
		if (!isFinished()) {
			// The frame advances inside paint, so speed follows the paint rate; with 20 frames the
			// stroke moves from x to x + 95.
			int hx = x + frame++ * 5;
			g.setColor(0xFFFFA0);
			g.drawLine(hx, y, hx + 4, y + 12);
			g.drawLine(hx + 1, y, hx + 5, y + 12);
		}
	}
}
