/*
 * Base for game screens. Subclasses supply key handling, drawing and updating; this class keeps
 * the state byte, a pause flag, the renderer for soft-key labels, a one-shot transition and a
 * yes/no question. The canvas sends each key to answer first, which swallows keys while a question
 * is open, and it calls paintOverlay after the screen so the transition and dialog are drawn on
 * top. Size and font come from the shared GameSettings.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏画面的基类：状态、暂停、软键、换屏效果和确认框
 */
public abstract class BaseScreen {
	protected byte state;
	protected GameSettings context = GameSettings.getInstance();
	/**
	 * Width and height are copied when the object is built, so GameSettings must already hold the
	 * screen size by then.
	 */
	protected int width = context.getScreenWidth();
	protected int height = context.getScreenHeight();
	protected TextPanel textPanel = new TextPanel();

	private boolean paused;
	private Renderer renderer;
	private Transition transition;
	private Image maskRow;
	// 确认框
	private ConfirmListener listener;
	private String title;
	private TextPanel question = new TextPanel();

	public byte getState() {
		return state;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}

	public void setTransition(Transition transition) {
		this.transition = transition;
	}

	public Image loadImage(String name) {
		return Tools.loadImage(name);
	}

	/** 左右软键文字的编号，-1 不画 */
	public void drawSoftKeys(Graphics g, int left, int right) {
		if (left >= 0) {
			// Labels sit 2 pixels in from the bottom corners, and the renderer must be set before
			// this is called.
			renderer.drawSoftKey(g, left, 2, height - 2, Graphics.LEFT | Graphics.BOTTOM);
		}
		if (right >= 0) {
			renderer.drawSoftKey(g, right, width - 2, height - 2, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	/** 把已画的内容压暗：一行半透明的黑，逐行画 */
	public void drawMask(Graphics g) {
		// The row is built once and reused, since width doesn't change; alpha 0xA0 is about 63%
		// opaque.
		if (maskRow == null) {
			int[] row = new int[width];
			for (int i = 0; i < width; i++) {
				row[i] = 0xA0000000;
			}
			maskRow = Image.createRGBImage(row, width, 1, true);
		}
		for (int y = 0; y < height; y++) {
			g.drawImage(maskRow, 0, y, 0);
		}
	}

	/** 是否问题：左软键或确定为是，右软键为否；回答后回到游戏画面再通知 listener */
	public void showConfirm(ConfirmListener listener, String title, String text) {
		this.listener = listener;
		this.title = title;
		// The question wraps in a box 60 pixels high, 20 pixels in from each side, starting 20
		// pixels above the centre.
		question.init(text, context.getFont(), 20, height / 2 - 20, width - 40, 60, 0);
		question.setTextColor(0xFFFFFF);
	}

	/** 确认框打开时按键归它，返回 true */
	boolean answer(int key) {
		if (listener == null) {
			return false;
		}
		// Only fire and the two soft keys (0x4000 | 0x8000 | 0x10000 = 0x1C000) answer: the right
		// soft key 0x10000 means no and the others mean yes. Every other key is swallowed.
		if (Tools.isKey(key, 0x1C000)) {
			ConfirmListener l = listener;
			// The listener is cleared before the call so that the callback can open a new question
			// without it being wiped.
			listener = null;
			l.confirmed(!Tools.isKey(key, 0x10000));
		}
		return true;
	}

	/** 画在游戏画面上面的：换屏效果、确认框 */
	void paintOverlay(Graphics g) {
		// The transition paints one frame per repaint and is dropped once it reports that it is
		// done.
		if (transition != null && !transition.paint(g, width, height)) {
			transition = null;
		}
		if (listener != null) {
			drawMask(g);
			g.setColor(0xFFFFFF);
			g.setFont(context.getFont());
			g.drawString(title, width / 2, height / 2 - 24, Graphics.HCENTER | Graphics.BOTTOM);
			question.paint(g);
			g.drawString("是", 2, height - 2, Graphics.LEFT | Graphics.BOTTOM);
			g.drawString("否", width - 2, height - 2, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	public abstract void handleKeyPress(int key);

	public abstract void renderScreen(Graphics g);

	public abstract void updateScreen();
}
