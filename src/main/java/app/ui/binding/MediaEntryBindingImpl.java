/*
 * Binds a ShowcaseItem to a media card. The liked state goes to the like button, and the item's
 * author supplies the profile image URL, the name and a formatted screen name. setViewModel marks
 * bit 0x1 and requests a rebind. executeBindings reads everything in one pass and sets all four
 * views together, since every value depends on the same view model bit or on the invalidate-all
 * bit. Nothing in the item is observed, so later changes to it show only after setViewModel is
 * called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.di.ImageBindingsKt;
import app.media.adapter.FavoriteMediaAdapter.ShowcaseItem;
import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.datasource.model.api.User;

public class MediaEntryBindingImpl extends MediaEntryBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding tags are found by id and placed in slots 5 to 9, after the tagged
        // views in slots 0 to 4.
        sViewsWithIds.put(R.id.imageContainer, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.userContainer, 7);
        sViewsWithIds.put(R.id.actionContainer, 8);
        sViewsWithIds.put(R.id.downloadButton, 9);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView screenNameText;

    public MediaEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are ten slots: the card root, image, name, screen name and like button come from
        // binding tags, and the rest come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private MediaEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.like.LikeButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Only the tag-mapped views have their placeholder tags cleared; views found by id are
        // left as they are.
        this.likeButton.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.screenNameText = (android.widget.TextView) bindings[3];
        this.screenNameText.setTag(null);
        this.imageView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(@Nullable ShowcaseItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // id of the viewModel variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLiked = false;
        java.lang.String viewModelUserName = null;
        ShowcaseItem viewModel = this.viewModel;
        java.lang.String labelScreenNamePrefixViewModelUserScreenName = null;
        User viewModelUser = null;
        java.lang.String viewModelUserScreenName = null;
        java.lang.String viewModelUserProfileImageUrlHttps = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // With no item, liked stays false and the author is treated as missing.
                    if (viewModel != null) {
                        // read viewModel.user
                        viewModelUser = viewModel.getAuthor();
                        // read viewModel.liked
                        viewModelLiked = viewModel.getFavorited();
                    }


                    // A null author leaves the name, screen name and image URL null.
                    if (viewModelUser != null) {
                        // read viewModel.user.name
                        viewModelUserName = viewModelUser.getName();
                        // read viewModel.user.screenName
                        viewModelUserScreenName = viewModelUser.getScreen_name();
                        // read viewModel.user.profileImageUrlHttps
                        viewModelUserProfileImageUrlHttps = viewModelUser.getProfile_image_url_https();
                    }


                    // read @string/label_screen_name_prefix formatted with viewModel.user.screenName
                    labelScreenNamePrefixViewModelUserScreenName = screenNameText.getResources().getString(R.string.label_screen_name_prefix, viewModelUserScreenName);
        }
        // Every view depends on bit 0x1 or 0x2, so both blocks share the 0x3 mask. The label above
        // is formatted from the resource even when the screen name is null.
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, after invalidateAll alone (0x2) with a null item, the button is set
            // unliked and the image gets a null URL with the unknown-profile drawables. The name
            // text gets null, and the label is the resource formatted with null.
            this.likeButton.setLiked(viewModelLiked);
            // Both drawables are the same unknown-profile resource, taken from the image view's
            // context.
            ImageBindingsKt.setUrl(this.imageView, viewModelUserProfileImageUrlHttps, true, false, false, true, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.drawable_unknown_profile), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.drawable_unknown_profile));
            // TextViewBindingAdapter.setText skips the update when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.screenNameText, labelScreenNamePrefixViewModelUserScreenName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
