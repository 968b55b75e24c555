/*
 * Holds a constraint layout and the PlayerView inside it as final fields set once by the
 * constructor; subclasses supply setViewModel, which takes a VideoItem.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import app.media.adapter.MediaDetailsAdapter.VideoItem;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull public final ConstraintLayout container;
  /**
   * Found by id rather than by binding tag in VideoPlayerBindingImpl.
   */
  @NonNull public final PlayerView playerView;

  public VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.playerView = playerView;
  }

  public abstract void setViewModel(@Nullable VideoItem viewModel);
}
