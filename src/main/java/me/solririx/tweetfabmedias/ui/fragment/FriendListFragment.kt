/*
 * Lists the user's friends with a search field in the toolbar. The list, search query and search
 * listener live in the activity-scoped FriendListViewModel. The fragment binds the layout,
 * attaches an adapter whose row taps open UserMediaListActivity, and forwards the view model's
 * error, list and clear-search events to callback objects tied to viewLifecycleOwner. The scroll
 * position is saved to the view model on pause and restored with the view state.
 */
package me.solririx.tweetfabmedias.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import app.ui.binding.FriendListBinding
import app.media.adapter.FriendAdapter
import app.timeline.callbacks.FriendErrorAction
import app.timeline.callbacks.FriendUpdateAction
import app.timeline.callbacks.HideKeyboardLambda
import me.solririx.tweetfabmedias.datasource.model.api.User
import ui.widget.Expandable
import me.solririx.tweetfabmedias.ui.activity.UserMediaListActivity
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FriendListViewModel
import g.a.a.a.v0.m.k1.observeValue
import g.a.a.a.v0.m.k1.AutoClearedValue

@AndroidEntryPoint
class FriendListFragment : Hilt_FriendListFragment(), Expandable {

    /**
     * Both binding and adapter exist only between view creation and destruction. The companion
     * getAdapter exposes the adapter to Java callers.
     */
    private var binding by AutoClearedValue<FriendListBinding>()

    private var adapter by AutoClearedValue<FriendAdapter>()

    companion object {
        @JvmStatic
        fun getAdapter(fragment: FriendListFragment): FriendAdapter = fragment.adapter
    }

    /**
     * Assigned only in onCreateOptionsMenu; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchView: SearchView

    private val viewModel by activityViewModels<FriendListViewModel>()

    /**
     * Row position and view are ignored; only the tapped user is passed to the new activity.
     * requireActivity throws if the fragment is detached.
     */
    private val itemClickListener: (User, Int, View) -> Unit = { user, _/*position*/, _/*v*/ ->
        requireActivity()
            .apply {
                // Inside apply, this is the activity, used as the intent's context, while the
                // launch goes through the fragment.
                UserMediaListActivity.createIntent(this, user).also { this@FriendListFragment.startActivity(it) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.friend_list, menu)

        val searchMenuItem = menu.findItem(R.id.search)
        // The cast throws if the menu has no search item or its action view is not a SearchView.
        searchView = (searchMenuItem?.actionView as SearchView).also {
            // Keeps the search field expanded instead of collapsed to an icon.
            it.setIconifiedByDefault(false)
            // The false argument restores the text kept in the view model without submitting it
            // again.
            it.setQuery(viewModel.searchQuery.value, false)
            it.setOnQueryTextListener(viewModel.searchListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_friend_list, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        binding.recyclerView.layoutManager?.onRestoreInstanceState(viewModel.listState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //
        // アダプタ生成
        //
        adapter = FriendAdapter(itemClickListener)

        //
        // 区切り線をセット
        //
        binding.recyclerView.apply {
            // The layout must supply a LinearLayoutManager; the divider takes its orientation from
            // it.
            val linearLayoutManager = layoutManager as LinearLayoutManager
            addItemDecoration(DividerItemDecoration(requireContext(), linearLayoutManager.orientation))
            // Inside apply, the bare name adapter means the RecyclerView's property, so the label
            // is needed to reach the fragment's field.
            adapter = this@FriendListFragment.adapter
        }

        //
        // エラー
        //
        viewModel.errorEvent.observeValue(viewLifecycleOwner, FriendErrorAction(this))

        //
        // リスト更新
        //
        viewModel.items.observeValue(viewLifecycleOwner, FriendUpdateAction(this))

        //
        // キーボードを隠す
        //
        viewModel.clearSearchEvent.observeValue(viewLifecycleOwner, HideKeyboardLambda(this))
    }

    override fun onPause() {
        super.onPause()
        // Swipe refresh is off while the fragment is paused and is re-enabled in onResume.
        binding.swipeRefreshLayout.isEnabled = false
        // Kept in the activity-scoped view model and applied again in onViewStateRestored.
        viewModel.listState = binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun onResume() {
        super.onResume()
        binding.swipeRefreshLayout.isEnabled = true
    }

    ///////////////////////////////////////////////////////////////////////////
    // implements Expandable
    override fun isExpanded(): Boolean {
        val layoutManager = binding.recyclerView.layoutManager
        // Only a LinearLayoutManager is checked; for an empty list the position is NO_POSITION
        // (-1), so nothing scrolls.
        if (layoutManager is LinearLayoutManager && layoutManager.findFirstVisibleItemPosition() > 0) {
            //先頭にスクロールする
            binding.recyclerView.scrollToPosition(0)
            return true
        }
        // False tells the caller the list is already at the top or could not be checked.
        return false
    }


}
