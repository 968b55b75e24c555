/*
 * Loads the user's lists through the tweet use case and exposes them to a fragment as LiveData,
 * along with loading, no-results, empty and error state. Successful results go into lists and are
 * mapped into tab data. Failures are shown in one of two ways: as a lasting empty state with a
 * message when nothing is shown yet, or as a one-shot event when tabs already exist. A first load,
 * allowed to use the cache, starts as soon as the view model is created.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.fragment

import g.a.a.a.v0.m.k1.errorMessage
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.SingleLiveEvent
import app.domain.usecase.TweetUseCase
import app.media.adapter.TabsAdapter
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem

class ListsViewModel(
    val context: Context,
    private val tweetUseCase: TweetUseCase
) : ViewModel() {

    /**
     * This stays null until the first successful load. A later failed reload does not clear it.
     */
    val lists: MutableLiveData<Array<ListsListItem>?> =
        MutableLiveData(null)

    /**
     * Each list item becomes one tab. A null array maps to an empty list, so observers never
     * receive null.
     */
    val mappedLists: LiveData<List<TabsAdapter.TabData>> =
        Transformations.map(
            lists
        ) { lists ->
            lists?.map {
                TabsAdapter.TabData(
                    it
                )
            } ?: emptyList()
        }

    val loading =
        MutableLiveData(false)

    val noResults =
        MutableLiveData(false)

    val empty =
        MutableLiveData(false)

    val errorMessage: MutableLiveData<String?> =
        MutableLiveData()

    val errorEvent =
        SingleLiveEvent<Throwable>()

    val openUriEvent =
        SingleLiveEvent<Uri>()

    val openIntentEvent =
        SingleLiveEvent<Intent>()

    fun loadLists(withoutCache: Boolean) {
        viewModelScope.launch {
            runCatching {
                // Loading is raised before the call, and both the success and failure branches
                // lower it again.
                withContext(Dispatchers.Main) {
                    loading.value = true
                }
                tweetUseCase.listsList(withoutCache = withoutCache)
            }.fold({
                withContext(Dispatchers.Main) {
                    lists.value = it
                    loading.value = false
                    // This is true for a null or empty array. For example, zero lists gives
                    // noResults true and empty false.
                    noResults.value = it.isNullOrEmpty()
                    empty.value = false
                    errorMessage.value = null
                }
            }, {
                Timber.e(it)
                withContext(Dispatchers.Main) {
                    loading.value = false
                    noResults.value = false
                    // The previous tabs are kept and only an event is sent unless none exist yet.
                    // A Transformations.map result keeps a null value while it has no active
                    // observer, so that case also takes the empty-state path.
                    if (mappedLists.value.isNullOrEmpty()) {
                        empty.value = true
                        errorMessage.value = context.getString(
                            errorMessage(it)
                        )
                    } else {
                        errorEvent.value = it
                    }
                }
            })
        }
    }

    init {
        loadLists(
            false
        )
    }
}
