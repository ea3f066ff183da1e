package unnamed;

/**
 * 游戏对画布的回调
 */
public interface GameCallback {
	/** 返回键能否直接退出 */
	boolean canExitByBack();

	/** 画布隐藏或显示时开关音乐 */
	void setMusicEnabled(boolean enabled);

	/** 游戏先处理按键，处理了返回 true */
	boolean tryKeyInGame(int key);
}
