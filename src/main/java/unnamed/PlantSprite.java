/*
 * A CreatureSprite for plants that adds nothing to the shared frame-strip playback.
 */
package unnamed;

/**
 * 植物动画
 */
public class PlantSprite extends CreatureSprite {
	public PlantSprite(Creature data) {
		super(data);
	}
}
