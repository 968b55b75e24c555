/*
 * Abstract data-binding base for the media details screen. It holds the bottom panel, an ExoPlayer
 * PlayerControlView, a RecyclerView, a SwipeBackLayout, a title text and a toolbar. It also holds
 * a MediaDetailsViewModel that subclasses set through setViewModel and bind views from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.gw.swipeback.SwipeBackLayout;

import me.solririx.tweetfabmedias.ui.viewmodel.activity.MediaDetailsViewModel;

public abstract class MediaDetailsBinding extends ViewDataBinding {

    public final ConstraintLayout bottomContents;

    public final PlayerControlView playerControl;

    public final RecyclerView recyclerView;

    public final SwipeBackLayout swipeBackLayout;

    public final TextView titleText;

    public final Toolbar toolBar;

    /**
     * Protected so a subclass can store the model it receives in setViewModel and read it back
     * when binding.
     */
    protected MediaDetailsViewModel viewModel;


    /**
     * Returns whatever a subclass last stored in viewModel, or null before that.
     */
    public MediaDetailsViewModel getViewModel() {

    
    return viewModel;

    }

    /**
     * _root is the inflated top view handed to ViewDataBinding; bottomContents is the ConstraintLayout
     * of that id.
     */
    public MediaDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout bottomContents, PlayerControlView playerControl, RecyclerView recyclerView, SwipeBackLayout swipeBackLayout, TextView titleText, Toolbar toolBar, LinearLayout tweetContents) {
        // The view references are final and fixed at construction, so the layout's views cannot be
        // swapped later.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContents = bottomContents;
        this.playerControl = playerControl;
        this.recyclerView = recyclerView;
        this.swipeBackLayout = swipeBackLayout;
        this.titleText = titleText;
        this.toolBar = toolBar;
    }

    public abstract void setViewModel(MediaDetailsViewModel viewModel);

}
