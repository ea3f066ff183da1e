/*
 * A CreatureSprite for zombies that adds nothing to the shared frame-strip playback.
 */
package unnamed;

/**
 * 僵尸动画
 */
public class ZombieSprite extends CreatureSprite {
	public ZombieSprite(Creature data) {
		super(data);
	}
}
