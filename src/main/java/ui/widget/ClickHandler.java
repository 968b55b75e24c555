package ui.widget;

import androidx.appcompat.view.ActionMode;

public interface ClickHandler {

	/**
	 * Single click callback that receives the widget instance that was clicked.
	 */
	void onClick(ActionMode.Callback widget);

}
