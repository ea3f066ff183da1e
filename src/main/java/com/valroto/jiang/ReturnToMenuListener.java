/*
 * Answers the return-to-menu question from the pause menu: yes switches to the main menu screen,
 * and no leaves the game as it was.
 */
package com.valroto.jiang;

import unnamed.ConfirmListener;

/**
 * 暂停菜单返回主菜单：是则回到主菜单
 */
public final class ReturnToMenuListener implements ConfirmListener {
	private final PlantZombieGame game;

	public ReturnToMenuListener(PlantZombieGame game) {
		this.game = game;
	}

	public void confirmed(boolean yes) {
		if (yes) {
			game.setState(PlantZombieGame.GAME_SCREEN_MAIN);
		}
	}
}
