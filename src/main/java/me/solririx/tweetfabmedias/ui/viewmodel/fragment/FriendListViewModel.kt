/*
 * Keeps a paged friends list for a screen with search, pull-to-refresh and endless scrolling.
 * loadFriends fetches one page at a time through the use case and stores it in friendsResponse. An
 * observer merges each page into users, and two observers rebuild the filtered adapter items
 * whenever users or searchQuery change. The scroll, refresh and search listeners are the entry
 * points that drive loading and filtering, while errors go out once through errorEvent.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.fragment

import timber.log.Timber
import android.os.Parcelable

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale
import java.util.regex.Pattern

import app.domain.usecase.UserSearchUseCase
import ui.widget.EndlessScrollListener
import app.media.adapter.FriendAdapter
import app.event.SingleLiveEvent
import me.solririx.tweetfabmedias.datasource.model.api.User
import me.solririx.tweetfabmedias.datasource.model.api.response.friends.FriendsListResponse
import me.solririx.tweetfabmedias.datasource.model.api.response.friends.hasNext
import me.solririx.tweetfabmedias.datasource.model.ui.AdapterItem

class FriendListViewModel(private val userSearchUseCase: UserSearchUseCase) : ViewModel() {
    val errorEvent = SingleLiveEvent<Throwable>()
    val clearSearchEvent = SingleLiveEvent<Unit>()
    val searchQuery = MutableLiveData<String?>()
    /**
     * Holds the last fetched page; its next_cursor is the cursor for the following request, and a
     * null value makes the next request start from the first page.
     */
    private val friendsResponse = MutableLiveData<FriendsListResponse?>(null)
    private val users = MediatorLiveData<List<User>>()
    val items = MediatorLiveData<List<AdapterItem>>()
    val loading = MutableLiveData(false)

    private var job: Job? = null
    private var filterHidesUsers = false
    var listState: Parcelable? = null

    private class UsersMergeObserver(
        private val merged: MediatorLiveData<List<User>>,
        private val model: FriendListViewModel
    ) : Observer<FriendsListResponse?> {
        /**
         * loading is true only while a page with a null cursor is fetched, and loadFriends clears
         * it after assigning the response, so a first page replaces the list and later pages are
         * appended. Example: 20 users loaded plus a next page of 20 gives 40. A null response, as
         * set on refresh, appends nothing.
         */
        override fun onChanged(response: FriendsListResponse?) {
            val list = merged.value ?: listOf()
            val next = response?.users ?: listOf()

            merged.value = if (model.loading.value == true) next else list + next
        }
    }

    private class FilteredItemsObserver(
        private val merged: MediatorLiveData<List<AdapterItem>>,
        private val model: FriendListViewModel
    ) : Observer<List<User>> {
        override fun onChanged(list: List<User>) {
            val filtered = model.filterUsers()
            // filterHidesUsers is true when the filter hides some loaded users. Example: 40 loaded, 12
            // match, so true.
            model.filterHidesUsers = filtered.size != model.users.value?.size ?: 0
            merged.value = filtered.map { FriendAdapter.UserData(it) }
        }
    }

    private class SearchQueryObserver(
        private val merged: MediatorLiveData<List<AdapterItem>>,
        private val model: FriendListViewModel
    ) : Observer<String?> {
        /**
         * Same recomputation as FilteredItemsObserver, run when the query changes rather than the
         * user list.
         */
        override fun onChanged(query: String?) {
            val filtered = model.filterUsers()
            model.filterHidesUsers = filtered.size != model.users.value?.size ?: 0
            merged.value = filtered.map { FriendAdapter.UserData(it) }
        }
    }

    /**
     * The sources are wired before the first load so that its response passes through both merges.
     */
    init {
        users.addSource(friendsResponse, UsersMergeObserver(users, this))
        items.addSource(users, FilteredItemsObserver(items, this))
        items.addSource(searchQuery, SearchQueryObserver(items, this))

        loadFriends(false)
    }

    /**
     * Matches the query as a literal, case-insensitive substring of name or screen_name: quoting
     * makes characters such as '.' or '*' match themselves, and both sides are uppercased with the
     * default locale. Example: query "ann" keeps a user named "Joanna". A null or empty query
     * returns every loaded user, and a null name counts as empty.
     */
    private fun filterUsers(): List<User> {
        val data = users.value ?: listOf()
        val query = searchQuery.value
        return if (query.isNullOrEmpty()) data else {
            val pattern = Pattern.compile(Pattern.quote(query.toUpperCase(Locale.getDefault())))
            data.filter {
                pattern.matcher(it.name?.toUpperCase(Locale.getDefault()) ?: "").find() ||
                    pattern.matcher(it.screen_name?.toUpperCase(Locale.getDefault()) ?: "").find()
            }
        }
    }

    /**
     * Does nothing while a request is still running or when the current response reports no next
     * page, so repeated scroll triggers do not start parallel requests.
     */
    fun loadFriends(withoutCache: Boolean = false) {
        if (job?.isActive == true) return
        if (!friendsResponse.value.hasNext()) return

        job = viewModelScope.launch {
            val cursor = friendsResponse.value?.next_cursor
            kotlin.runCatching {
                withContext(Dispatchers.Main) { if (cursor == null) loading.value = true }
                userSearchUseCase.friendsList(withoutCache, cursor)
            }.onSuccess {
                Timber.d("callFriendsList success. $it")
                withContext(Dispatchers.Main) {
                    friendsResponse.value = it
                    loading.value = false
                    // With another page available, both paging flags are cleared so scrolling can
                    // trigger the next load; otherwise paging is marked finished.
                    if (it.hasNext()) {
                        paging.finished = false
                        paging.loadRequested = false
                    } else {
                        paging.finished = true
                    }
                }
            }.onFailure {
                Timber.e(it)
                withContext(Dispatchers.Main) {
                    loading.value = false
                    paging.finished = false
                    paging.loadRequested = false
                    errorEvent.value = it
                }
                // Cancelling here makes the job complete with a cause, so the completion handler
                // below does not chain another load after a failure.
                cancel("request failed.", it)
            }
        }.apply {
            // Keep fetching pages while the search filter hides part of the loaded users.
            invokeOnCompletion {
                // Only a normal completion continues, and each follow-up request reads the cursor
                // of the page that was just stored.
                if (it == null && filterHidesUsers && friendsResponse.value.hasNext()) loadFriends()
            }
        }
    }

    val paging = object : EndlessScrollListener() {
        override fun onLoadMore() {
            loadFriends()
        }
    }

    val refreshListener = object : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // Paging stays stopped during the reload; a successful load sets the flag again from
            // the new response.
            paging.finished = true

            // Clearing the response makes the next request use a null cursor, so it fetches the
            // first page and, with loading set, replaces the list.
            friendsResponse.value = null
            // A page load still running is cancelled, so the reload is not dropped.
            job?.cancel()
            loadFriends(true)
        }
    }

    val searchListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(text: String?): Boolean {
            // Only clearing the text updates the query here. Other typing takes effect on submit.
            if (text.isNullOrEmpty()) searchQuery.value = text
            return false
        }

        override fun onQueryTextSubmit(text: String?): Boolean {
            // Returning true marks the submit as handled by this listener, and clearSearchEvent
            // tells observers the query was applied.
            searchQuery.value = text
            clearSearchEvent.value = Unit
            return true
        }
    }
}
