/*
 * Abstract data-binding base for a headline row backed by a WelcomeAdapter.WelcomeData item.
 * Subclasses store the item in the protected field through setHeadline and read it back when
 * binding views. getItem returns null until then.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.media.adapter.WelcomeAdapter;

public abstract class HeadlineBinding extends ViewDataBinding {
    protected WelcomeAdapter.WelcomeData item;

    public WelcomeAdapter.WelcomeData getItem() {
        return item;
    }

    public HeadlineBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setHeadline(WelcomeAdapter.WelcomeData welcomeData);
}
