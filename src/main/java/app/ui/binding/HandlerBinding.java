/*
 * Abstract data-binding base for layouts that take a HandlerViewModel. Subclasses decide what
 * setHandler does with it and how views are bound.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import me.solririx.tweetfabmedias.ui.viewmodel.activity.HandlerViewModel;

public abstract class HandlerBinding extends ViewDataBinding {
    public HandlerBinding(Object _bindingComponent, View _root, int _localFieldCount) {super(_bindingComponent, _root, _localFieldCount);}
    public abstract void setHandler(HandlerViewModel handlerViewModel);
}
