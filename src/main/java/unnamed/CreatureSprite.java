/*
 * Plays a creature's frame strip one frame per draw, anchored at bottom centre; start rewinds it,
 * and draw advances it, either looping or holding the last frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 植物和僵尸共用的动画：按帧条一帧帧播放，脚底在 (x, y)
 */
public class CreatureSprite {
	private final Creature data;
	private int frame;
	private boolean playing;

	public CreatureSprite(Creature data) {
		this.data = data;
	}

	public void start() {
		frame = 0;
		playing = true;
	}

	/** loop 为 true 时播完从头再来，否则停在最后一帧 */
	public void draw(Graphics g, int x, int y, boolean loop) {
		data.drawFrame(g, frame, x, y, Graphics.HCENTER | Graphics.BOTTOM);
		// Until start is called it keeps showing frame 0. A non-looping run stops at frames - 1,
		// so 4 frames end on frame 3, and later draws repeat it.
		if (playing && ++frame == data.frames) {
			frame = loop ? 0 : frame - 1;
			playing = loop;
		}
	}

	public String getName() {
		return data.name;
	}
}
