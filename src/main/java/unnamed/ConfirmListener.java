/*
 * Callback that receives the answer to a yes/no question: true means yes.
 */
package unnamed;

/**
 * 是否问题（确认框、付费界面）的回答
 */
public interface ConfirmListener {
	void confirmed(boolean yes);
}
