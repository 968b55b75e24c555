/*
 * Page callback of the welcome pager that copies the selected WelcomeData page's background
 * drawable resource id into the view model's backgroundResId, leaving it unchanged when the
 * selected page holds another item type.
 */
package app.ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem;
import me.solririx.tweetfabmedias.ui.activity.AuthenticationActivity;

import app.media.adapter.WelcomeAdapter;

/**
 * Sets the view model background from the selected page.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AuthenticationActivity activity;

    public PageChangeListener(AuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public void onPageSelected(int position) {
        WelcomeAdapter welcomeAdapter = this.activity.adapter;
        Object selectedItem = null;
        if (welcomeAdapter != null) {
            // items.get throws for a position outside the list, unlike the getOrNull lookups used
            // by the media details callbacks.
            AdapterItem adapterItem = welcomeAdapter.items.get(position);
            if (adapterItem instanceof WelcomeAdapter.WelcomeData) {
                selectedItem = adapterItem;
            }
            WelcomeAdapter.WelcomeData welcomeData = (WelcomeAdapter.WelcomeData) selectedItem;
            if (welcomeData != null) {
                this.activity.getViewModel().getBackgroundResId().setValue(welcomeData.backgroundDrawableResId);
                return;
            }
            return;
        }
        // Reached only while the activity's adapter field is still null, so the activity must
        // assign adapter before the pager reports a selection; this call throws.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
