/*
 * Parses one comma-separated data line into a plant or a zombie and draws it from a horizontal
 * frame strip. Plant lines carry cost, health, attack, interval, recharge and kind in fields 3 to
 * 8; zombie lines carry health, attack and interval in fields 3 to 5. The same object also holds
 * the chooser flags and the battle cooldown, so the chooser, the seed bar and the lawn all share
 * its state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * arms.bin（植物）或 zombie.bin（僵尸）的一行。
 * 植物：名称,图片,帧数,阳光,生命,攻击,间隔,冷却,类型；僵尸：名称,图片,帧数,生命,攻击,移动间隔
 */
public final class Creature {
	/** 植物类型：射击、产阳光、爆炸；2 是只挡路的 */
	public static final int SHOOT = 0, SUN = 1, BURST = 3;

	public String name;
	String image;
	int frames;
	public int cost, health, attack, interval, recharge, kind;
	/** 还要冷却的帧数 */
	public int cooldown;
	private boolean selected, locked;

	public Creature(String line, boolean isPlant) {
		String[] f = Tools.split(line, ",");
		name = f[0];
		image = f[1];
		frames = Integer.parseInt(f[2]);
		// Health, attack and interval start at field 4 for plants and at field 3 for zombies.
		int i = isPlant ? 4 : 3;
		health = Integer.parseInt(f[i]);
		attack = Integer.parseInt(f[i + 1]);
		interval = Integer.parseInt(f[i + 2]);
		// Zombies leave cost, recharge and kind at 0.
		if (isPlant) {
			cost = Integer.parseInt(f[3]);
			recharge = Integer.parseInt(f[7]);
			kind = Integer.parseInt(f[8]);
		}
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}

	/** 动画由这些数据生成 */
	public Creature getSpriteData() {
		return this;
	}

	/** 画帧条里的第 frame 帧 */
	void drawFrame(Graphics g, int frame, int x, int y, int anchor) {
		// The strip comes from the Tools image cache, so repeated draws don't reload it. Each
		// frame is width / frames wide: a 96-pixel strip of 4 frames gives 24-pixel frames, cut at
		// frame * 24.
		Image strip = Tools.loadImage(image);
		int fw = strip.getWidth() / frames;
		Tools.drawRegion(g, strip, frame * fw, 0, fw, strip.getHeight(), 0, x, y, anchor);
	}

	public void drawIcon(Graphics g, int x, int y) {
		drawFrame(g, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	/** 卡片：没拥有的是灰的空卡，选中的是黄底 */
	public void drawCard(Graphics g, int x, int y) {
		// Locked takes priority over selected, so a locked card stays grey.
		g.setColor(locked ? 0x505050 : selected ? 0xE0C040 : 0x70A050);
		g.fillRect(x - 13, y - 11, 26, 22);
		if (!locked) {
			drawIcon(g, x, y - 2);
			g.setColor(0);
			g.drawString(String.valueOf(cost), x + 12, y + 11, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	/** 战斗种子栏：冷却的阴影和阳光数 */
	public void drawInfo(Graphics g, int x, int y) {
		if (cooldown > 0) {
			g.setColor(0x303030);
			// The shadow shrinks with the remaining cooldown, 24 * cooldown / recharge: 15 of 30
			// frames left gives 12 pixels.
			g.fillRect(x - 13, y - 12, 26, 24 * cooldown / recharge);
		}
		g.setColor(0xFFFFFF);
		g.drawString(String.valueOf(cost), x + 13, y + 12, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/** 战斗开始时冷却清零 */
	public void reset() {
		cooldown = 0;
	}
}
