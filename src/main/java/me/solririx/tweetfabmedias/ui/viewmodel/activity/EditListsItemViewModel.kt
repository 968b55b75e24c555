package me.solririx.tweetfabmedias.ui.viewmodel.activity

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.event.SingleLiveEvent
import app.media.adapter.ListsAdapter
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem
import me.solririx.tweetfabmedias.datasource.model.ui.ListsItem

class EditListsItemViewModel(
    private val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * lateinit, so reading editedLists before itemsChangedListener first fires throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editedLists: List<ListsListItem>

    val listItems = MutableLiveData<List<AdapterItem>>()

    val itemClickEvent = SingleLiveEvent<Unit>()

    /**
     * Only ListsItem rows are kept, in adapter order, so other AdapterItem kinds never reach
     * editedLists.
     */
    val itemsChangedListener: (List<AdapterItem>) -> Unit = { data ->
        editedLists = data.filterIsInstance<ListsItem>().map { it.value }
    }

    init {
        // Entries that are not ListsListItem are dropped, and a missing key gives an empty list
        // rather than null.
        listItems.value = savedStateHandle.get<Array<Parcelable>>("lists_list_items")
            ?.filterIsInstance<ListsListItem>()
            ?.map { ListsAdapter.ListsRowItem(it) } ?: listOf()
    }


}
