package app.media.adapter;

import app.ui.binding.DownloadItemBinding;

/**
 * Pushes each TweetMediaItem it is given into the held DownloadItemBinding as its view model.
 */
public final class SelectionForwarder extends g.x.c.l implements g.x.b.l {
    public final /* synthetic */ DownloadItemBinding target;

    @Override // g.x.b.l
    public Object y(Object obj) {
        TweetMediaAdapter.TweetMediaItem mediaItem = (TweetMediaAdapter.TweetMediaItem) obj;
        g.x.c.j.e(mediaItem, "it");
        this.target.setViewModel(mediaItem);
        return g.r.a;
    }

    public SelectionForwarder(DownloadItemBinding binding) {
        super(1);
        this.target = binding;
    }
}
