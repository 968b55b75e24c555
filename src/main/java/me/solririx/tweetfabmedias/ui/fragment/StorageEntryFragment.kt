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
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.databinding.FragmentStorageEntryBinding
import ui.widget.ClickHandler
import ui.widget.Expandable
import app.media.adapter.AdapterItems
import app.media.adapter.GroupingStorageEntryAdapter
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements Expandable so isExpanded can first collapse what is open (drawer, then scroll
 * position), before the caller treats the request as unhandled.
 */
@AndroidEntryPoint
class StorageEntryFragment :
    Hilt_StorageEntryFragment(),
    Expandable,
    EasyPermissions.PermissionCallbacks {

    private lateinit var binding: FragmentStorageEntryBinding
    /**
     * Scoped to the activity, so selection, action mode and permission state outlive this
     * fragment's view and are shared with the activity.
     */
    private val viewModel: StorageEntryViewModel by viewModels({ requireActivity() })

    private lateinit var adapter: AdapterItems

    private lateinit var groupingEntryAdapter: GroupingStorageEntryAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_storage_entry, container, false)
        // Binds LiveData to the view lifecycle so bindings stop updating once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Has side effects: returns true after closing the end drawer or scrolling back to the top;
     * returns false only when the drawer is closed and the first item is already visible.
     */
    override fun isExpanded(): Boolean {
        return when {
            binding.drawerLayout.isDrawerOpen(GravityCompat.END) -> {
                binding.drawerLayout.closeDrawers()
                true
            }

            // Any layout manager other than LinearLayoutManager yields null here, so this branch
            // is skipped.
            binding.recyclerView.layoutManager.let { it as? LinearLayoutManager }?.findFirstVisibleItemPosition()
                ?.let { it > DEFAULT_INDEX } == true -> {
                    binding.recyclerView.scrollToPosition(DEFAULT_INDEX)
                    true
                }

            else -> false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = viewModel.menuItemClickHandler(item)

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        viewModel.refreshPermissionState()
        // Forces onPrepareOptionsMenu to rerun so the filter item follows the refreshed permission
        // state.
        activity?.invalidateOptionsMenu()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        viewModel.refreshPermissionState()
        activity?.invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.show_filter)?.apply {
            // An unset permission value counts as not granted and hides the filter.
            isVisible = viewModel.hasMediaDownloadPermissions.value ?: false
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
        adapter = AdapterItems(
            viewModel.itemClickHandler,
            viewModel.itemLongClickHandler,
            viewModel.checkedUris
        )
        binding.recyclerView.adapter = adapter

        groupingEntryAdapter = GroupingStorageEntryAdapter(requireContext())
        binding.groupingEntryListview.adapter = groupingEntryAdapter

        // Null when the activity is not a ClickHandler; action mode restore below is then skipped.
        viewModel.actionEventHandler = activity as? ClickHandler
        // ActionModeが残っている場合は復旧させる
        viewModel.actionMode?.let {
            viewModel.actionEventHandler?.onClick(viewModel.actionModeCallback)
        }

        viewModel.retryEvent.observeEvent(this) { requestStoragePermission() }
        viewModel.filterEvent.observeEvent(this) { binding.drawerLayout.openDrawer(GravityCompat.END) }
        viewModel.mediaItemList.observeEvent(this) {
            groupingEntryAdapter.submitList(it)
            // Without the permission, an empty list is not shown as the empty state.
            groupingEntryAdapter.setViewState(it.isNullOrEmpty() && viewModel.hasMediaDownloadPermissions.value == true)
        }
        viewModel.emptyVisible.observeEvent(this) {
            if (!it) viewModel.checkedUris.clear()
        }
        viewModel.groupingList.observeEvent(this) { updateCurrentList(adapter, it) }
        viewModel.clickPositionEvent.observeEvent(this) { position ->
            val uriStr = adapter.getUriAt(position)
            MediaViewerDialog
                .newInstance(uriStr, R.layout.dialog_media_viewer)
                .setOnClickDelete { startDeleteAction(listOf(uriStr)) }
                .show(parentFragmentManager, "[taskTag]")
        }
        viewModel.deleteRequestEvent.observeEvent(this) {
            DeleteConfirmDialog.newInstance { startDeleteAction(it) }
                .apply { isCancelable = false }
                .show(parentFragmentManager, null)
            // Triggers the selectEvent observer, which redraws the list from groupingList.
            viewModel.selectEvent.value = true
        }
        viewModel.errorEvent.observeEvent(this) {
            Snackbar.make(
                binding.coordinatorLayout,
                it.messageId,
                Snackbar.LENGTH_LONG
            ).show()
        }
        viewModel.remoteActionEvent.observeEvent(this) {
            startIntentSenderForResult(
                it.intentSender, it.requestCode,
                null, 0, 0, 0, null
            )
        }
        viewModel.selectEvent.observeEvent(this) {
            // Assumes groupingList already holds a value whenever selectEvent fires.
            updateCurrentList(adapter, viewModel.groupingList.value!!)
        }
        viewModel.selectionChangedEvent.observeEvent(this) {
            // update toolbar title
            val count = adapter.checkedItemCount
            // For example, 3 checked items give the title "3"; none gives an empty title and hides
            // the scroll view.
            val title = if (count == 0) "" else "$count"
            viewModel.actionModeCallback?.actionMode?.title = title
            binding.horizontalScrollView.visibility =
                if (count == 0) View.GONE else View.VISIBLE
        }
        viewModel.checkedItemPosition.observeEvent(this) { position ->
            if (position == RecyclerView.NO_POSITION) return@observeEvent
            binding.groupingEntryListview.setItemChecked(position, true)
        }
    }

    // EasyPermission用
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this@StorageEntryFragment
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
