/*
 * Concrete binding for a media grid item that loads the item's URI into the thumbnail and shows a
 * selection overlay for selected items. setMediaItem sets bit 1 and invalidateAll sets bit 2;
 * executeBindings rereads the item whenever either bit is set. The item is a plain property, not
 * LiveData, so a later change to its selection shows only after setMediaItem is called again or
 * the binding is invalidated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ImageBindingsKt;
import app.media.adapter.StorageEntryGridAdapter;
import me.solririx.tweetfabmedias.R;

public class MediaItemBindingImpl extends MediaItemBinding  {


	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 2 marks a full pass; together with bit 1 from setMediaItem it forms the 0x3 mask
			// checked in executeBindings.
			dirtyFlags = 2;
		}
		requestRebind();
	}
	// Listener utilities.

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

		// No observables are registered, so every change id returns false.
		switch (localFieldId) {
		}
		return false;
	}

	@Override
	public void executeBindings() {

		long dirtyFlags = 0;
		synchronized (this) {

			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		int mediaItemSelectedViewVISIBLEViewGONE = 0;
		StorageEntryGridAdapter.MediaItem mediaItem = this.mediaItem;
		android.net.Uri mediaItemUri = null;
		boolean mediaItemSelected = false;

		if ((dirtyFlags & 0x3L) != 0) {
			// A null item leaves the URI null and the item unselected.
			if (mediaItem != null) {
				// read mediaItem.isSelected(): the overlay marks a selected item
				mediaItemSelected = mediaItem.isSelected();
				// read mediaItem.getUri()
				android.net.Uri mediaItemGetUri = mediaItem.getUri();
				mediaItemUri = mediaItemGetUri;
			}


			if((dirtyFlags & 0x3L) != 0) {
				if(mediaItemSelected) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}
				// read mediaItem.isSelected() ? View.VISIBLE : View.GONE
				mediaItemSelectedViewVISIBLEViewGONE = (mediaItemSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
		}
		// batch finished
		if ((dirtyFlags & 0x3L) != 0) {
			// The same unknown-image drawable is passed for both drawable arguments, resolved from
			// the thumbnail's context on every pass.
			ImageBindingsKt.setUrl(this.thumbnail, mediaItemUri, true, false, false, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnail.getContext(), R.drawable.drawable_unknown_image), androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnail.getContext(), R.drawable.drawable_unknown_image));
			// The overlay is VISIBLE for a selected item and GONE otherwise, including when no
			// item is set, so it then takes no layout space.
			this.frameLayout.setVisibility(mediaItemSelectedViewVISIBLEViewGONE);
		}
	}

	public long dirtyFlags = -1L;

	public final FrameLayout frameLayout;
	public MediaItemBindingImpl(DataBindingComponent bindingComponent, View view) {
		// A null id map: all 3 views are found by tag, the container at 0, the thumbnail at 1 and
		// the overlay at 2.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
	}

    private MediaItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // Slot 0 is the root container and slot 1 the thumbnail; the local field count is 0
        // because nothing is observed.
        super(bindingComponent, view, 0, (FrameLayout) bindings[0], (ImageView) bindings[1]);
        this.container.setTag(null);
        this.thumbnail.setTag(null);
        this.frameLayout = (FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

	@Override
	public void setMediaItem(StorageEntryGridAdapter.MediaItem mediaItem) {
		this.mediaItem = mediaItem;
		synchronized (this) {
			// Bit 1 alone matches the 0x3 mask, so the next pass rebinds both the thumbnail and
			// the overlay.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}
}
