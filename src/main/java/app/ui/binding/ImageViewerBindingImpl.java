/*
 * Binds an ImageItem's media URL into a SubsamplingScaleImageView with androidx data binding.
 * setViewModel marks bit 0x1 and requests a rebind. executeBindings then reads mediaUrl and hands
 * it to ImageBindingsKt.setUrl together with fixed boolean arguments and drawables.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.di.ImageBindingsKt;
import me.solririx.tweetfabmedias.R;

public class ImageViewerBindingImpl extends ImageViewerBinding  {

    public ImageViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No ids are mapped, so both views are found by their binding tags: the frame goes in slot
        // 0 and the image view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ImageViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) bindings[1]
            );
        this.container.setTag(null);
        this.imageView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is inside the 0x3 mask of executeBindings, so a full invalidate
                // passes the URL to setUrl again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.media.adapter.MediaDetailsAdapter.ImageItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORed so that a pending invalidate-all bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // id of the viewModel variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so changes inside the ImageItem are not seen until
        // setViewModel is called again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.media.adapter.MediaDetailsAdapter.ImageItem viewModel = this.viewModel;
        java.lang.String viewModelMediaUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With no item, the URL stays null and is still passed to setUrl.
                if (viewModel != null) {
                    // read viewModel.mediaUrl
                    viewModelMediaUrl = viewModel.mediaUrl;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both drawable arguments are the same unknown-image resource, looked up from the
            // image view's context on every bind.
            ImageBindingsKt.setUrl(this.imageView, viewModelMediaUrl, false, true, false, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.drawable_unknown_image), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.drawable_unknown_image));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
