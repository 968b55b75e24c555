/*
 * Abstract data binding for a media grid item, exposing the container and thumbnail views and
 * holding the StorageEntryGridAdapter.MediaItem shown in them. The subclass implements
 * setMediaItem so storing an item also schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.media.adapter.StorageEntryGridAdapter;

public abstract class MediaItemBinding extends ViewDataBinding {

	public MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
							   FrameLayout container, ImageView thumbnail) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
		this.thumbnail = thumbnail;
	}

	public abstract void setMediaItem(StorageEntryGridAdapter.MediaItem mediaItem);
	public final FrameLayout container;

	public final ImageView thumbnail;

	/**
	 * Null until setMediaItem is called; the subclass then binds no image and treats the item as
	 * unselected.
	 */
	protected StorageEntryGridAdapter.MediaItem mediaItem;


	public StorageEntryGridAdapter.MediaItem getMediaItem() {

	
	return mediaItem;

	}
}
