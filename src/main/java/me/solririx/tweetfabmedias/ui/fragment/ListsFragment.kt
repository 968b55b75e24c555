/*
 * Hosts a tabbed pager of lists, with one tab per page of TabsAdapter, driven by a ListsViewModel
 * scoped to the activity. onViewCreated attaches the tabs to the pager and hands the mapped lists
 * to ListsUpdateAction. Opening the editor goes through the view model's openIntentEvent, which
 * ListsStartActivityAction handles, instead of a direct startActivity call. A result with request
 * code 1 and RESULT_OK reloads the lists. Refresh and edit come from the options menu, and errors
 * are shown in a dialog.
 */
package me.solririx.tweetfabmedias.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import app.ui.binding.ListsFragmentBinding
import app.media.adapter.TabsAdapter
import app.timeline.callbacks.ListsStartActivityAction
import app.timeline.callbacks.ListsUpdateAction
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem
import me.solririx.tweetfabmedias.ui.activity.EditListsItemActivity
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsViewModel
import g.a.a.a.v0.m.k1.errorMessage
import g.a.a.a.v0.m.k1.observeValue
import g.a.a.a.v0.m.k1.AutoClearedValue

@AndroidEntryPoint
class ListsFragment : Hilt_ListsFragment() {

    /**
     * Scoped to the activity, so the loaded lists survive this fragment's view being recreated.
     */
    private val viewModel by viewModels<ListsViewModel>({ requireActivity() })

    private var binding: ListsFragmentBinding by AutoClearedValue()

    private var adapter: TabsAdapter by AutoClearedValue()

    companion object {
        @JvmStatic
        fun getAdapter(fragment: ListsFragment): TabsAdapter = fragment.adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lists, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter takes this fragment and is rebuilt with each view.
        adapter = TabsAdapter(this)
        binding.viewPager.adapter = adapter
        // Each tab is titled with the name of the list at its position; a missing item leaves the
        // tab text null.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.getItem(position)?.listsListItem?.name
        }.attach()

        viewModel.mappedLists.observeValue(viewLifecycleOwner, ListsUpdateAction(this))
        // The URI opens in any activity that handles ACTION_VIEW.
        viewModel.openUriEvent.observeValue(viewLifecycleOwner) { startActivity(Intent(Intent.ACTION_VIEW, it)) }
        viewModel.openIntentEvent.observeValue(viewLifecycleOwner, ListsStartActivityAction(this))
        viewModel.errorEvent.observeValue(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.title_message_dialog_error_attention)
                setMessage(getString(errorMessage(it)))
                setPositiveButton(android.R.string.ok) { _, _ -> }
                show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.lists, menu)
    }

    /**
     * Returns true for refresh and edit, and false for any other item so that other handlers can
     * take it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> {
                // Passes true here; the reload after editing passes false.
                viewModel.loadLists(true)
            }
            R.id.edit -> {
                // Posting the Intent through openIntentEvent lets ListsStartActivityAction start
                // the editor.
                viewModel.openIntentEvent.setValue(
                    Intent(
                        viewModel.context,
                        EditListsItemActivity::class.java
                    ).apply {
                        // The current lists go in as an array under "lists_list_items"; a null
                        // value sends an empty array.
                        putExtra(
                            "lists_list_items",
                            (viewModel.lists.value?.toList() ?: emptyList<ListsListItem>()).toTypedArray()
                        )
                    }
                )
            }
            else -> return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK reloads; a cancelled result leaves the lists as they
        // are.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            viewModel.loadLists(false)
        }
    }

    override fun onPause() {
        // Swipe-to-refresh stays off while paused and comes back on in onResume.
        binding.swipeRefreshLayout.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.swipeRefreshLayout.isEnabled = true
    }
}
