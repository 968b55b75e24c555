/*
 * Loads list rows saved under "lists_list_items", tracks the user's reordered rows through
 * itemsChangedListener, and on the save menu item writes that order to preferences and fires
 * savedEvent.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import android.content.Context
import android.os.Parcelable
import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.event.SingleLiveEvent
import app.media.adapter.ListsAdapter
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem
import com.squareup.moshi.Types
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.ui.ListsItem
import storage.prefs.AppCleaner

class EditListsItemViewModel(
    private val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * This is assigned only once the adapter reports a change, so onOptionItemSelected checks
     * isInitialized before reading it.
     */
    private lateinit var editedLists: List<ListsListItem>

    val listItems = MutableLiveData<List<AdapterItem>>()

    val savedEvent = SingleLiveEvent<Unit>()

    val itemsChangedListener: (List<AdapterItem>) -> Unit = { data ->
        editedLists = data.filterIsInstance<ListsItem>().map { it.value }
    }

    init {
        // If the key is missing, this yields an empty list. Entries that are not ListsListItem are
        // dropped.
        listItems.value = savedStateHandle.get<Array<Parcelable>>("lists_list_items")
            ?.filterIsInstance<ListsListItem>()
            ?.map { ListsAdapter.ListsRowItem(it) } ?: listOf()
    }

    /**
     * save stores the edited order as {list id: position} under lists_sort_ids, which
     * TweetUseCase.listsList reads, then sends savedEvent so the screen finishes.
     */
    fun onOptionItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.save) return false
        // If the user never reordered anything, the save uses the ListsItem entries that are still
        // in listItems.
        val lists = if (::editedLists.isInitialized) editedLists
        else listItems.value.orEmpty().filterIsInstance<ListsItem>().map { it.value }
        // Null ids are skipped before indexing, so positions stay dense. For example, ids [7,
        // null, 3] give {7: 0, 3: 1}. If an id appears twice, associate keeps its last position.
        val order = lists.mapNotNull { it.id }.withIndex().associate { it.value to it.index }
        // The keys and values use boxed Long and Int types so that the Moshi adapter's type
        // matches Map<Long, Int>.
        val type = Types.newParameterizedType(
            Map::class.java, Long::class.javaObjectType, Int::class.javaObjectType
        )
        // apply() writes to disk asynchronously, while savedEvent is sent right away.
        AppCleaner.getPreferences(context).edit()
            .putString("lists_sort_ids", AppCleaner.moshi.adapter<Map<Long, Int>>(type).toJson(order))
            .apply()
        savedEvent.value = Unit
        return true
    }

}
