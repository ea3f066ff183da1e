/*
 * Handles the payment result: when paid, it calls PlantZombieGame.saveRecord(0, 0) and switches to
 * the new-game screen; otherwise nothing changes.
 */
package com.valroto.jiang;

import unnamed.ConfirmListener;

/**
 * 付费结果：付了就存下购买记录并开始加载；没付就留在主菜单
 */
public final class PaymentListener implements ConfirmListener {
	private final PlantZombieGame game;

	public PaymentListener(PlantZombieGame game) {
		this.game = game;
	}

	public void confirmed(boolean paid) {
		if (paid) {
			PlantZombieGame.saveRecord(0, 0);
			game.setState(PlantZombieGame.GAME_SCREEN_NEW_GAME);
		}
	}
}
