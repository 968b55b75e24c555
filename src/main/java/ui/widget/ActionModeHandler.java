/*
 * Lets a widget ask its host to start an action mode.
 */
package ui.widget;

import androidx.appcompat.view.ActionMode;

public interface ActionModeHandler {

	/**
	 * Asked to start an action mode driven by the given callback.
	 */
	void onActionModeRequested(ActionMode.Callback callback);

}
