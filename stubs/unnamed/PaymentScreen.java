/*
 * 替身（stand-in）：计费 SDK 的短信支付界面。不发短信、不收费。
 * 确定和返回都回答“未付费”，并把屏幕还给游戏画布；
 * 只有测试自己调用 setPaidForTest(true)，确定才回答“已付费”。
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class PaymentScreen extends Form implements CommandListener {
	private static boolean paidForTest;

	private final Display display;
	private final Displayable back;
	private final Command ok = new Command("确定", Command.OK, 1);
	private ConfirmListener listener;

	public PaymentScreen(MIDlet midlet, Displayable back, String number, String code, String title, String fee,
			int flag, String gameName, String text, String hotline) {
		super(gameName);
		display = Display.getDisplay(midlet);
		this.back = back;
		append(text);
		addCommand(ok);
		addCommand(new Command("返回", Command.BACK, 1));
		setCommandListener(this);
	}

	/** 只供测试 */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	public void commandAction(Command c, Displayable d) {
		display.setCurrent(back);
		listener.confirmed(c == ok && paidForTest);
	}
}
