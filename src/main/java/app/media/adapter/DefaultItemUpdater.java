/*
 * Function object that sets each received TweetMediaItem as the view model of the held
 * DownloadItemAltBinding and returns Unit. A null item throws before any assignment happens.
 */
package app.media.adapter;

import app.ui.binding.DownloadItemAltBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same as CardItemUpdater, but targets a DownloadItemAltBinding. Any argument that is not a
 * TweetMediaItem fails the cast.
 */
public final class DefaultItemUpdater extends Lambda<Unit> implements Function1<TweetMediaAdapter.TweetMediaItem, Unit> {
    public final /* synthetic */ DownloadItemAltBinding target;

    @Override
    public Unit invoke(TweetMediaAdapter.TweetMediaItem mediaItem) {
        Intrinsics.checkNotNullParameter(mediaItem, "it");
        this.target.setViewModel(mediaItem);
        return Unit.INSTANCE;
    }

    public DefaultItemUpdater(DownloadItemAltBinding binding) {
        super(1);
        this.target = binding;
    }
}
