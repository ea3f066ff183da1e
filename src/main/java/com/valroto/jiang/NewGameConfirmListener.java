/*
 * Answers the new-game question when a save exists: yes resets the saved level to 0 and switches
 * to the new-game screen, and no keeps everything.
 */
package com.valroto.jiang;

import unnamed.ConfirmListener;

/**
 * 有存档时开始新游戏：是则从第 0 关重来
 */
public final class NewGameConfirmListener implements ConfirmListener {
	private final PlantZombieGame game;

	public NewGameConfirmListener(PlantZombieGame game) {
		this.game = game;
	}

	public void confirmed(boolean yes) {
		if (yes) {
			game.gameData.setLevel(0);
			game.setState(PlantZombieGame.GAME_SCREEN_NEW_GAME);
		}
	}
}
