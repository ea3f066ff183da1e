/*
 * Holds the soft-key codes that GameCanvas.toMask compares against; any type other than 1 leaves
 * both at 0.
 */
package unnamed;

/**
 * 机型平台：决定软键键值
 */
public final class Platform {
	public static int leftSoftKey;
	public static int rightSoftKey;

	public static void init(int type) {
		// 1: 左软键 -6，右软键 -7
		if (type == 1) {
			leftSoftKey = -6;
			rightSoftKey = -7;
		}
	}
}
