/*
 * A single registered handler receives each posted event at once; with no handler set the event is
 * dropped, and setting a new handler replaces the old one.
 */
package unnamed;

/**
 * 游戏事件，交给登记的处理器
 */
public final class GameEvents {
	public static final int EXIT = 1;

	public interface Handler {
		void handleEvent(int event);
	}

	private static Handler handler;

	public static void setHandler(Handler h) {
		handler = h;
	}

	public static void post(int event) {
		if (handler != null) {
			handler.handleEvent(event);
		}
	}
}
