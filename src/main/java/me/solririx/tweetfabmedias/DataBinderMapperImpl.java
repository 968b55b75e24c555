/*
 * Turns a layout resource id and an inflated view into the binding object for that layout. The
 * static block fills layoutIds once, when the class loads. getDataBinder looks up the id there,
 * reads the view's tag and uses a switch on the looked-up number to pick and build a binding
 * class. The tag must match a fixed string for the layout, and for one layout it also chooses
 * between two variants. collectDependencies returns one more mapper from the data binding base
 * adapters library, and the View[] overload does the same lookup but reads only the first view's
 * tag.
 */
package me.solririx.tweetfabmedias;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.ui.binding.AuthenticationBindingImpl;
import app.ui.binding.StorageEntryBindingImpl;
import app.ui.binding.HowToBindingImpl;
import app.ui.binding.UserItemBindingImpl;
import app.ui.binding.MediaItemBindingImpl;
import app.ui.binding.CoordinatorHandlerBinding;
import app.ui.binding.ImageFrameItemBinding;
import app.ui.binding.SubsamplingItemBinding;
import app.ui.binding.MainDrawerBinding;
import app.ui.binding.ProfileItemBindingImpl;
import app.ui.binding.HeadlineConstraintBinding;
import app.ui.binding.HeadlineLinearBinding;
import app.ui.binding.MediaDetailsBindingImpl;
import app.ui.binding.UserIconBinding;
import app.ui.binding.StatusesUpdateBinding;
import app.ui.binding.ListsItemBinding;
import app.ui.binding.UserMediaListBindingImpl;
import app.ui.binding.MediaEntryBindingImpl;
import app.ui.binding.StorageEntryViewerBindingImpl;
import app.ui.binding.FrameRecyclerBindingImpl;
import app.ui.binding.FavoriteListBindingImpl;
import app.ui.binding.ImageViewerBindingImpl;
import app.ui.binding.VideoPlayerBindingImpl;
import app.ui.binding.FriendListBindingImpl;
import app.ui.binding.FrameLayoutBindingImpl;
import app.ui.binding.HomeTimelineBindingImpl;
import app.ui.binding.DownloadItemBindingImpl;
import app.ui.binding.ListsFragmentBindingImpl;
import app.ui.binding.DownloadItemAltBindingImpl;
import app.ui.binding.FragmentListsContentBinding;

/**
 * Maps layout resource ids to their binding classes. Each layout gets a small key in layoutIds,
 * and the switch in getDataBinder turns that key plus the view tag into a binding instance. For
 * layouts it does not know, both getDataBinder methods return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids; values are the case numbers 1 to 30 used in getDataBinder. Zero
     * must stay unused, because SparseIntArray.get returns 0 for a missing key and getDataBinder treats
     * any value not above zero as an unknown layout. The capacity of 30 matches the number of
     * entries, so a new layout needs an entry here and a matching case in getDataBinder.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(30);

    static {
        // The numbers run from 1 to 30 in layout-name order. Each one must equal a case label in
        // getDataBinder, or that layout falls through the switch and getDataBinder returns null.
        layoutIds.put(R.layout.activity_authentication, 1);
        layoutIds.put(R.layout.activity_edit_lists_item, 2);
        layoutIds.put(R.layout.activity_handler, 3);
        layoutIds.put(R.layout.activity_main, 4);
        layoutIds.put(R.layout.activity_media_details, 5);
        layoutIds.put(R.layout.activity_statuses_update, 6);
        layoutIds.put(R.layout.activity_user_media_list, 7);
        layoutIds.put(R.layout.dialog_storage_entry_viewer, 8);
        layoutIds.put(R.layout.fragment_favorite_list, 9);
        layoutIds.put(R.layout.fragment_friend_list, 10);
        layoutIds.put(R.layout.fragment_home_timeline, 11);
        layoutIds.put(R.layout.fragment_lists, 12);
        layoutIds.put(R.layout.fragment_lists_content, 13);
        layoutIds.put(R.layout.fragment_storage_entry, 14);
        // Binding class names do not follow layout names. Number 15 builds UserItemBindingImpl in
        // getDataBinder, so find a layout's case number rather than a class name before changing
        // which binding it gets.
        layoutIds.put(R.layout.layout_user_toolbar, 15);
        layoutIds.put(R.layout.list_item_card_media_default, 16);
        layoutIds.put(R.layout.list_item_friend_data, 17);
        layoutIds.put(R.layout.list_item_grouping_storage_entry, 18);
        layoutIds.put(R.layout.list_item_lists_list_item, 19);
        layoutIds.put(R.layout.list_item_media_card, 20);
        layoutIds.put(R.layout.list_item_media_default, 21);
        layoutIds.put(R.layout.list_item_media_details_image, 22);
        layoutIds.put(R.layout.list_item_media_details_video, 23);
        layoutIds.put(R.layout.list_item_media_has_not_next, 24);
        layoutIds.put(R.layout.list_item_media_in_tweet_card, 25);
        layoutIds.put(R.layout.list_item_media_in_tweet_default, 26);
        layoutIds.put(R.layout.list_item_media_showcase, 27);
        layoutIds.put(R.layout.list_item_storage_entry, 28);
        layoutIds.put(R.layout.list_item_storage_entry_viewer, 29);
        // Number 30 is the only entry with two tag variants in getDataBinder, one from the
        // layout-land folder and one from layout. So one number here leads to two different
        // binding classes.
        layoutIds.put(R.layout.list_item_welcome_default, 30);
    }

    /**
     * Builds a new list on every call. It holds one newly created baseAdapters mapper, and the
     * initial capacity of 1 matches that single entry.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Works in three steps. It turns layoutId into a case number, requires a non-null view tag,
     * then lets the case compare the tag with its expected string and construct the binding. Each
     * case body either returns or throws, so control never falls from one case into the next.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: for R.layout.activity_main the lookup gives 4. The view's tag must then be
        // "layout/activity_main_0" to get a MainDrawerBinding, and any other tag throws
        // IllegalArgumentException.
        int localizedLayoutId = layoutIds.get(layoutId);
        // An unknown layoutId skips the tag check entirely. So an untagged view for an unknown
        // layout gives null instead of an exception.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout with no tag at all fails here with a RuntimeException. A tag that is
            // present but does not match fails later, with an IllegalArgumentException from its
            // case.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only a positive number with no case label could pass through this switch and reach
            // the final return null. Each of 1 to 30 has a label.
            switch(localizedLayoutId) {
                // The string constant is the receiver of equals, so a tag that is not a String
                // simply fails to match and the case throws. Expected tags have the form
                // folder/layoutname_0.
                case  1: {
                    if ("layout/activity_authentication_0".equals(tag)) {
                        return new AuthenticationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_edit_lists_item_0".equals(tag)) {
                        return new app.ui.binding.EditListsItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_lists_item is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_handler_0".equals(tag)) {
                        return new CoordinatorHandlerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_handler is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainDrawerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/activity_media_details_0".equals(tag)) {
                        return new MediaDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_media_details is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/activity_statuses_update_0".equals(tag)) {
                        return new StatusesUpdateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_statuses_update is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/activity_user_media_list_0".equals(tag)) {
                        return new UserMediaListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_user_media_list is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/dialog_storage_entry_viewer_0".equals(tag)) {
                        return new StorageEntryViewerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_storage_entry_viewer is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/fragment_favorite_list_0".equals(tag)) {
                        return new FavoriteListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favorite_list is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/fragment_friend_list_0".equals(tag)) {
                        return new FriendListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_friend_list is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/fragment_home_timeline_0".equals(tag)) {
                        return new HomeTimelineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_timeline is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/fragment_lists_0".equals(tag)) {
                        return new ListsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lists is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/fragment_lists_content_0".equals(tag)) {
                        return new FragmentListsContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lists_content is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/fragment_storage_entry_0".equals(tag)) {
                        return new StorageEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_storage_entry is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/layout_user_toolbar_0".equals(tag)) {
                        return new UserItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_user_toolbar is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/list_item_card_media_default_0".equals(tag)) {
                        return new ImageFrameItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_card_media_default is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/list_item_friend_data_0".equals(tag)) {
                        return new ProfileItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_friend_data is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/list_item_grouping_storage_entry_0".equals(tag)) {
                        return new UserIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_grouping_storage_entry is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/list_item_lists_list_item_0".equals(tag)) {
                        return new ListsItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_lists_list_item is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/list_item_media_card_0".equals(tag)) {
                        return new MediaEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_media_card is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/list_item_media_default_0".equals(tag)) {
                        return new FrameRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_media_default is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/list_item_media_details_image_0".equals(tag)) {
                        return new ImageViewerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_media_details_image is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/list_item_media_details_video_0".equals(tag)) {
                        return new VideoPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_media_details_video is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/list_item_media_has_not_next_0".equals(tag)) {
                        return new FrameLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_media_has_not_next is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/list_item_media_in_tweet_card_0".equals(tag)) {
                        return new DownloadItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_media_in_tweet_card is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/list_item_media_in_tweet_default_0".equals(tag)) {
                        return new DownloadItemAltBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_media_in_tweet_default is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/list_item_media_showcase_0".equals(tag)) {
                        return new HowToBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_media_showcase is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/list_item_storage_entry_0".equals(tag)) {
                        return new MediaItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_storage_entry is invalid. Received: " + tag);
                }
                case  29: {
                    if ("layout/list_item_storage_entry_viewer_0".equals(tag)) {
                        return new SubsamplingItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_storage_entry_viewer is invalid. Received: " + tag);
                }
                // The layout-land tag is checked first and gives HeadlineLinearBinding, while the
                // plain layout tag gives HeadlineConstraintBinding. A tag matching neither throws,
                // so a new folder variant of this layout needs its own check here.
                case  30: {
                    if ("layout-land/list_item_welcome_default_0".equals(tag)) {
                        return new HeadlineLinearBinding(component, view);
                    }
                    if ("layout/list_item_welcome_default_0".equals(tag)) {
                        return new HeadlineConstraintBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_welcome_default is invalid. Received: " + tag);
                }
            }
        }
        // Reached when layoutId is not a key of layoutIds.
        return null;
    }

    /**
     * Shares the layoutIds lookup with the single-view overload. It reads the tag of the first
     * array element only and never looks at the other views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks come first, so views[0] below cannot fail with a
        // NullPointerException or an index error.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }

        // Unlike the single-view overload, an unknown layout returns before this point, so a null
        // tag throws only for known layouts.
        final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // After the tag check passes, this overload returns null, so its only other outcome is the
        // exception above.
        return null;
    }
}
