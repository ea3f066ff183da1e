/*
 * Holds only the current help page number, which is set from outside.
 */
package com.valroto.jiang;

/**
 * 帮助页
 */
public final class HelpPanel {
	private int page;

	public void setPage(int page) {
		this.page = page;
	}
}
