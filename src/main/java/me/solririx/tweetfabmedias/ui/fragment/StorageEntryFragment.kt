/*
 * Shows stored media in a grid and their groups in an end-side drawer list, with all state held in
 * a view model scoped to the activity. onCreateView inflates the binding and attaches the view
 * model. onViewCreated then builds both adapters and subscribes to the view model's events,
 * passing most of them to callback objects that reach back into the fragment through the companion
 * accessors. Permission results go from onRequestPermissionsResult through EasyPermissions to the
 * granted or denied callbacks, which refresh the permission state and rebuild the options menu.
 */
package me.solririx.tweetfabmedias.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import app.ui.binding.StorageEntryBinding
import app.timeline.callbacks.DeleteConfirmDialog
import app.timeline.callbacks.RemoteActionLauncher
import app.timeline.callbacks.StorageClearAction
import app.timeline.callbacks.StorageEntryUpdateAction
import app.timeline.callbacks.StorageErrorHandler
import app.timeline.callbacks.StorageGroupingAction
import app.timeline.callbacks.StorageListUpdater
import app.viewmodel.jobs.deleteEntriesCoroutine
import androidx.lifecycle.viewModelScope
import g.a.a.a.v0.m.k1.observeValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.widget.ActionModeHandler
import ui.widget.Expandable
import app.media.adapter.StorageEntryGridAdapter
import app.media.adapter.GroupingStorageEntryAdapter
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class StorageEntryFragment :
    Hilt_StorageEntryFragment(),
    Expandable,
    EasyPermissions.PermissionCallbacks {

    lateinit var binding: StorageEntryBinding
    /**
     * The owner is the activity, so the view model and its checked URIs and action mode outlive
     * this fragment's view and are shared with the activity.
     */
    val viewModel: StorageEntryViewModel by viewModels({ requireActivity() })

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: StorageEntryGridAdapter

    lateinit var groupingEntryAdapter: GroupingStorageEntryAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_storage_entry, container, false)
        // Layout bindings stop observing LiveData when the view is destroyed, not the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Returns true when it consumed the request. An open end drawer is closed first. Otherwise, if
     * the grid is scrolled down (first visible position 5 > 0), it scrolls to position 0.
     * Otherwise it returns false.
     */
    override fun isExpanded(): Boolean {
        return when {
            binding.drawerLayout.isDrawerOpen(GravityCompat.END) -> {
                binding.drawerLayout.closeDrawers()
                true
            }

            // A layout manager that is not a LinearLayoutManager gives null here, so `== true` is
            // false and the else branch runs.
            binding.recyclerView.layoutManager.let { it as? LinearLayoutManager }?.findFirstVisibleItemPosition()
                ?.let { it > DEFAULT_INDEX } == true -> {
                    binding.recyclerView.scrollToPosition(DEFAULT_INDEX)
                    true
                }

            else -> false
        }
    }

    /**
     * The view model's Boolean is returned as the consumed flag.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = viewModel.menuItemClickHandler(item)

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        viewModel.refreshPermissionState()
        // The lists were loaded without the permission (empty): load them again.
        viewModel.swipeRefreshListener.onRefresh()
        // Rebuilding the menu reruns onPrepareOptionsMenu against the refreshed permission state.
        activity?.invalidateOptionsMenu()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        viewModel.refreshPermissionState()
        activity?.invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.show_filter)?.apply {
            // A permission value not yet set counts as false, so the filter item stays hidden.
            isVisible = viewModel.hasStoragePermission.value ?: false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fab_image_label, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // actionBar
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            subtitle = null
        }

        // リスナ
        adapter = StorageEntryGridAdapter(
            viewModel.itemClickHandler,
            viewModel.itemLongClickHandler,
            viewModel.checkedUris
        )
        // The adapter is given the same checkedUris set the view model mutates, so selection
        // changes only need a redraw.
        binding.recyclerView.adapter = adapter

        groupingEntryAdapter = GroupingStorageEntryAdapter(requireContext())
        binding.listView.adapter = groupingEntryAdapter

        // Null when the activity is not an ActionModeHandler; action mode restore below is then skipped.
        viewModel.actionEventHandler = activity as? ActionModeHandler
        // ActionModeが残っている場合は復旧させる
        viewModel.actionMode?.let {
            viewModel.actionEventHandler?.onActionModeRequested(viewModel.actionModeCallback)
        }

        // Without the permission, retry asks for it.
        viewModel.retryEvent.observeValue(viewLifecycleOwner, StorageEntryAction(1, this))
        viewModel.filterEvent.observeValue(viewLifecycleOwner, StorageEntryAction(2, this))
        // The media go to the grid, the folders to the drawer list.
        viewModel.mediaItemList.observeValue(viewLifecycleOwner, StorageEntryUpdateAction(this))
        viewModel.groupingList.observeValue(viewLifecycleOwner, StorageListUpdater(this))
        viewModel.groupsLoaded.observeValue(viewLifecycleOwner, StorageClearAction(this))
        // A tap opens the full-screen viewer at that media.
        viewModel.clickPositionEvent.observeValue(viewLifecycleOwner, StorageEntryItemAction(1, this))
        // do_delete asks first; OK sends deleteEvent (null value, so observed directly).
        viewModel.deleteRequestEvent.observeValue(viewLifecycleOwner, DeleteConfirmDialog(this))
        // The deletion runs on the IO dispatcher in viewModelScope, so it keeps going after this
        // view is destroyed.
        viewModel.deleteEvent.observe(viewLifecycleOwner) {
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.deleteEntriesCoroutine() }
        }
        viewModel.errorEvent.observeValue(viewLifecycleOwner, StorageErrorHandler(this))
        viewModel.remoteActionEvent.observeValue(viewLifecycleOwner, RemoteActionLauncher(this))
        viewModel.selectEvent.observeValue(viewLifecycleOwner, StorageGroupingAction(this))
        // With 3 checked URIs the action mode title becomes "3" and the scroll view shows. With
        // none, the title is empty and the scroll view is hidden.
        viewModel.selectionChangedEvent.observeValue(viewLifecycleOwner) {
            // update toolbar title
            val count = viewModel.checkedUris.size
            val title = if (count == 0) "" else "$count"
            viewModel.actionMode?.title = title
            // The binding field is nullable, so this step is skipped when the layout has no such
            // view.
            binding.horizontalScrollView?.visibility =
                if (count == 0) View.GONE else View.VISIBLE
            // The whole grid is rebound because any item's checked state may have changed.
            adapter.notifyDataSetChanged()
        }
        viewModel.groupingEntryCheckedItemPosition.observeValue(viewLifecycleOwner) { position ->
            if (position == RecyclerView.NO_POSITION) return@observeValue
            StorageEntryItemAction(0, this).invoke(position)
        }
    }

    // EasyPermission用
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this@StorageEntryFragment
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * These accessors read lateinit members. The binding is valid only after onCreateView, and
         * the adapters only after onViewCreated.
         */
        @JvmStatic
        fun getBinding(fragment: StorageEntryFragment): StorageEntryBinding = fragment.binding

        @JvmStatic
        fun getAdapter(fragment: StorageEntryFragment): StorageEntryGridAdapter = fragment.adapter

        @JvmStatic
        fun groupingEntryAdapterOf(fragment: StorageEntryFragment): GroupingStorageEntryAdapter = fragment.groupingEntryAdapter
    }
}
