package app.media.adapter;

import app.ui.binding.DownloadItemAltBinding;

/**
 * Same as SelectionForwarder, but targets a DownloadItemAltBinding. Any argument that is not a
 * TweetMediaItem fails the cast.
 */
public final class ActionForwarder extends g.x.c.l implements g.x.b.l {
    public final /* synthetic */ DownloadItemAltBinding target;

    @Override // g.x.b.l
    public Object y(Object obj) {
        TweetMediaAdapter.TweetMediaItem mediaItem = (TweetMediaAdapter.TweetMediaItem) obj;
        g.x.c.j.e(mediaItem, "it");
        this.target.setViewModel(mediaItem);
        return g.r.a;
    }

    public ActionForwarder(DownloadItemAltBinding binding) {
        super(1);
        this.target = binding;
    }
}
