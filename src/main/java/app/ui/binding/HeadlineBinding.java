package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.media.adapter.WelcomeAdapter;

/**
 * Base binding for a headline row that keeps the WelcomeAdapter.WelcomeData passed to setHeadline.
 */
public abstract class HeadlineBinding extends ViewDataBinding {
    protected WelcomeAdapter.WelcomeData item;

    public WelcomeAdapter.WelcomeData getItem() {
        return item;
    }

    public HeadlineBinding(Object obj, View view, int visible, LinearLayout linearLayout) {
        super(obj, view, visible);
    }

    public abstract void setHeadline(WelcomeAdapter.WelcomeData welcomeData);
}
