/*
 * A one-argument Kotlin function object that binds each TweetMediaItem it receives to one
 * DownloadItemBinding, replacing the previous view model on every call. A null argument throws
 * before the binding is touched.
 */
package app.media.adapter;

import app.ui.binding.DownloadItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Pushes each TweetMediaItem it is given into the held DownloadItemBinding as its view model.
 */
public final class CardItemUpdater extends Lambda<Unit> implements Function1<TweetMediaAdapter.TweetMediaItem, Unit> {
    public final /* synthetic */ DownloadItemBinding target;

    @Override
    public Unit invoke(TweetMediaAdapter.TweetMediaItem mediaItem) {
        Intrinsics.checkNotNullParameter(mediaItem, "it");
        this.target.setViewModel(mediaItem);
        return Unit.INSTANCE;
    }

    public CardItemUpdater(DownloadItemBinding binding) {
        super(1);
        this.target = binding;
    }
}
