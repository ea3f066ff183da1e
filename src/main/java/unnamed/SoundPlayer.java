/*
 * Lazy singleton that plays one MIDI resource at a time through MMAPI, taking its enabled flag and
 * volume from GameSettings when first created.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 背景音乐（MMAPI）；没有声音的机器照样玩
 */
public final class SoundPlayer {
	private static SoundPlayer instance;

	boolean enabled;
	private int volume;
	private Player player;

	private SoundPlayer() {
		enabled = GameSettings.getInstance().isSoundEnabled();
		volume = GameSettings.getInstance().getVolume();
	}

	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	public void play(String resource, int loops) {
		// While disabled, play returns at once and leaves any current player running.
		if (!enabled) {
			return;
		}
		// The previous player is closed first, so only one plays at a time.
		stop();
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/midi");
			player.realize();
			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			if (vc != null) {
				// Volume is set only where the device offers a volume control.
				vc.setLevel(volume);
			}
			player.setLoopCount(loops);
			player.start();
		} catch (Exception e) {
			stop();
		}
	}

	public void stop() {
		if (player != null) {
			player.close();
			player = null;
		}
	}

	public void setEnabled(boolean enabled) {
		// Only affects later play calls; it doesn't stop music that is already playing.
		this.enabled = enabled;
	}
}
