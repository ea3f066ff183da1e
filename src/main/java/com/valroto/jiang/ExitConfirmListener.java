/*
 * Answers the quit question: yes posts the exit event, so the registered event handler ends the
 * app, and no does nothing.
 */
package com.valroto.jiang;

import unnamed.ConfirmListener;
import unnamed.GameEvents;

/**
 * 退出游戏：是则发出退出事件
 */
public final class ExitConfirmListener implements ConfirmListener {
	public ExitConfirmListener(PlantZombieGame game) {
	}

	public void confirmed(boolean yes) {
		if (yes) {
			GameEvents.post(GameEvents.EXIT);
		}
	}
}
