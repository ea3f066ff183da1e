/*
 * Handles game events: on the exit event it destroys the MIDlet through the shared instance and
 * then tells the platform it is done.
 */
package com.valroto.jiang;

import unnamed.GameEvents;

/**
 * 游戏事件处理：退出事件结束 MIDlet
 */
public final class EventHandler implements GameEvents.Handler {
	public void handleEvent(int event) {
		if (event == GameEvents.EXIT) {
			GameMidlet midlet = GameMidlet.getInstance();
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
	}
}
