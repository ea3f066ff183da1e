/*
 * Wraps text character by character into lines that fit a width, also breaking at newlines, and
 * draws only the rows that fit its height, starting from a scroll offset.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 按字折行（中文没有空格）的滚动文字框
 */
public final class TextPanel {
	Vector lines = new Vector();
	private Font font = Tools.font;
	private int x, y, rows, colour, offset;

	public void init(String text, Font font, int x, int y, int w, int h, int flags) {
		this.font = font;
		this.x = x;
		this.y = y;
		// rows is how many whole lines fit: 60 pixels with a 13-pixel font gives 4.
		rows = h / font.getHeight();
		// Old lines are cleared, but the offset is kept; reset returns to the top.
		lines.removeAllElements();
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				lines.addElement(text.substring(start, i));
				start = i + 1;
			} else if (font.substringWidth(text, start, i + 1 - start) > w) {
				lines.addElement(text.substring(start, i));
				start = i;
			}
		}
		// The rest of the text always becomes the last line, an empty one after a trailing
		// newline.
		lines.addElement(text.substring(start));
	}

	public void setTextColor(int colour) {
		this.colour = colour;
	}

	public void setScrollOffset(int offset) {
		this.offset = offset;
	}

	public void scrollUp() {
		if (canScrollUp()) {
			offset--;
		}
	}

	public void scrollDown() {
		if (canScrollDown()) {
			offset++;
		}
	}

	public boolean canScrollUp() {
		return offset > 0;
	}

	public boolean canScrollDown() {
		// Down is allowed while lines remain below the window, so 6 lines in 4 rows allow offsets
		// 0 to 2.
		return offset + rows < lines.size();
	}

	/** 回到顶部 */
	public void reset() {
		offset = 0;
	}

	/** 画放得下的几行 */
	public void paint(Graphics g) {
		g.setColor(colour);
		g.setFont(font);
		for (int i = 0; i < rows && offset + i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(offset + i), x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
	}
}
