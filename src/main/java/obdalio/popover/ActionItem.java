package obdalio.popover;

/**
 * One entry of a QuickAction: the id handed back on a tap, and the title shown.
 */
public class ActionItem {
	final int actionId;
	final String title;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}
}
