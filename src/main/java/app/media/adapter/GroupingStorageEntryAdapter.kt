package app.media.adapter

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import me.solririx.tweetfabmedias.R
import androidx.databinding.DataBindingUtil
import app.ui.binding.GroupingStorageEntryBinding
import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry
import java.io.File

/**
 * Adapter listing the storage entries that media can be grouped by
 *
 * @property context Context
 */
class GroupingStorageEntryAdapter(context: Context) :
    ArrayAdapter<GroupingStorageEntryAdapter.StorageItem>(context, 0) {

    /**
     * StorageItem
     */
    interface StorageItem {
        /**
         * Name of the folder holding the entry
         */
        val folderName: String?

        /**
         * title
         */
        val title: String?

        /**
         * subtitle
         */
        val subtitle: String?

        /**
         * isSelectable
         */
        val isSelectable: Boolean
    }

    /**
     * Item standing for all storage entries
     */
    class AllStorageItem(context: Context) : StorageItem {
        /**
         * The label is read from resources once, when the item is built.
         */
        private val label: String = context.getString(R.string.label_storage_entry_all_item)
        /**
         * This item has no folder, which is what tells it apart from the per-entry items.
         */
        override val folderName: String? get() = null
        override val title: String get() = label
        override val subtitle: String? get() = null
        /**
         * Unlike the per-entry items, this item always reports false.
         */
        override val isSelectable: Boolean get() = false
    }

    /**
     * MediaStoreEntryAdapterItem
     *
     * @property data MediaStoreEntry
     */
    data class MediaStoreEntryAdapterItem(
        val data: MediaStoreEntry
    ) : StorageItem {
        /**
         * From Q on, the name comes from relativePath, so "Pictures/App/" gives "App".
         */
        override val folderName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            data.relativePath?.let { pathString ->
                Uri.parse(pathString).lastPathSegment
            }
        } else {
            // Below Q, the name comes from the file path's parent, so
            // "/storage/Pictures/App/a.jpg" gives "App". It is null when the path is null or has
            // no parent.
            data.data?.let { pathString ->
                File(pathString).parentFile?.name
            }
        }
        /**
         * Title and subtitle both equal folderName. They are fixed when the item is built.
         */
        override val title: String? = folderName
        override val subtitle: String? = title
        override val isSelectable: Boolean = true
    }

    /**
     * getView
     *
     * Create a View to display the data at the specified position in the Adapter.
     *
     * @param position Int
     * @param view View?
     * @param parent ViewGroup
     * @return View
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // A reused view must carry its binding in its tag, as set when the view is first inflated.
        val binding = if (view != null) {
            view.tag as GroupingStorageEntryBinding
        } else {
            DataBindingUtil.inflate<GroupingStorageEntryBinding>(
                LayoutInflater.from(context), R.layout.list_item_grouping_storage_entry, parent, false
            ).apply {
                // Storing the binding in the tag lets a recycled view skip inflating again.
                root.tag = this
            }
        }
        binding.setItem(getItem(position))
        binding.executePendingBindings()
        return binding.root
    }
}
