/*
 * Static helpers shared across the game: an image cache keyed by resource name, drawing of strip
 * regions and digit-strip numbers, resource reading, string splitting, key-mask testing and one
 * shared random generator.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片缓存、绘制和常用工具
 */
public final class Tools {
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font defaultFont = Font.getDefaultFont();

	private static Hashtable cache = new Hashtable();
	private static Random random = new Random();

	public static Image loadImage(String name) {
		Image img = (Image) cache.get(name);
		// Each name is loaded once and stays cached until releaseCache; a missing image throws a
		// RuntimeException carrying the name.
		if (img == null) {
			try {
				img = Image.createImage(name);
			} catch (IOException e) {
				throw new RuntimeException(name);
			}
			cache.put(name, img);
		}
		return img;
	}

	public static Image getImage(String name) {
		return loadImage(name);
	}

	public static void releaseCache() {
		cache.clear();
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	/** 空区域不画（进度为 0 的进度条） */
	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y,
			int anchor) {
		if (w > 0 && h > 0) {
			g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
		}
	}

	/**
	 * 用数字图画数：图里十个等宽的数字；signed 时第一帧是符号，负数才画
	 */
	public static void drawNumber(Graphics g, Image strip, boolean signed, int value, int x, int y, int anchor) {
		int first = signed ? 1 : 0;
		// Frame width splits the strip into 10 digits, plus a sign frame when signed, so a
		// 110-pixel signed strip gives 10-pixel frames.
		int fw = strip.getWidth() / (10 + first);
		int fh = strip.getHeight();
		String digits = String.valueOf(Math.abs(value));
		boolean sign = signed && value < 0;
		// The width counts the sign only for negatives, so anchoring fits the number actually
		// drawn: -42 with 10-pixel frames is 30 wide, and HCENTER moves x left by 15.
		int w = (digits.length() + (sign ? 1 : 0)) * fw;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= fh / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= fh;
		}
		if (sign) {
			drawRegion(g, strip, 0, 0, fw, fh, 0, x, y, Graphics.LEFT | Graphics.TOP);
			x += fw;
		}
		for (int i = 0; i < digits.length(); i++) {
			// Digit d sits at frame d + first, so in a signed strip 0 is frame 1.
			drawRegion(g, strip, (digits.charAt(i) - '0' + first) * fw, 0, fw, fh, 0, x + i * fw, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	public static void fillScreen(Graphics g, int colour) {
		g.setColor(colour);
		// Fills only the current clip area, not the whole screen.
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
	}

	public static byte[] readResource(String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = Tools.class.getResourceAsStream(name);
			byte[] buf = new byte[512];
			// Reads in 512-byte chunks until read returns 0 or less; an IOException ends the loop
			// and returns whatever was read.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/** CLDC 没有 String.split */
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int from = 0;
		// Empty pieces are kept: "a,,b" gives three parts, and "a," gives "a" and "".
		for (int i; (i = text.indexOf(separator, from)) >= 0; from = i + separator.length()) {
			parts.addElement(text.substring(from, i));
		}
		parts.addElement(text.substring(from));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	public static boolean isKey(int key, int mask) {
		// True when any bit of the mask is set, so one mask can cover both a digit and a game
		// action.
		return (key & mask) != 0;
	}

	/** min 到 max，两端都含 */
	public static int random(int min, int max) {
		// nextInt gets the size of the range, so random(0, 4) calls nextInt(5).
		return min + random.nextInt(max - min + 1);
	}
}
