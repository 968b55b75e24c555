package ui.widget;

public interface ClickHandler {

	/**
	 * Single click callback that receives the widget instance that was clicked.
	 */
	void onClick(t.b.h.a.a_2 widget);

}
