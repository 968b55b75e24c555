/*
 * Shows the media of the list whose id is passed in the list_id argument, using a
 * FavoriteMediaAdapter fed by a ListsContentViewModel held per list id. onCreateView binds the
 * layout to the view model, and onViewCreated creates the adapter and observes the view model's
 * events for the life of the view. New item lists reach the adapter only while the fragment is
 * started. positionEvent and appendedEvent share the view model's selection flag: a position
 * request sets it, and the next append finishes the scroll and clears it. A storage permission
 * denial, from the framework callback or from the view model's own event, opens the same settings
 * dialog.
 */
package me.solririx.tweetfabmedias.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import g.a.a.a.v0.m.k1.errorMessage
import app.timeline.callbacks.ListsContentSharedElementAction
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import app.ui.binding.FragmentListsContentBinding
import me.solririx.tweetfabmedias.lifecycle.keyedViewModels
import app.media.adapter.FavoriteMediaAdapter
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel
import g.a.a.a.v0.m.k1.AutoClearedValue
import g.a.a.a.v0.m.k1.observeValue
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class ListsContentFragment : Hilt_ListsContentFragment(), EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * The id is read as a Long; if the argument is missing, the view model key becomes "0".
         */
        const val KEY_LIST_ID = "list_id"

        @JvmStatic
        fun getAdapter(fragment: ListsContentFragment): FavoriteMediaAdapter = fragment.adapter
    }

    // Keyed by the list id so that every list gets its own view model
    private val viewModel by keyedViewModels<ListsContentViewModel>(
        ownerProducer = { this },
        key = { (arguments?.getLong(KEY_LIST_ID) ?: 0L).toString() }
    )


    var binding: FragmentListsContentBinding by AutoClearedValue()

    lateinit var adapter: FavoriteMediaAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)

        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_lists_content, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) = Unit

    /**
     * Any denial leads to the dialog that sends the user to the app's settings.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        AppSettingsDialog.Builder(this)
            .setRationale(R.string.message_media_download_permissions_denied)
            .build()
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is built for each view, before the observers that use it are registered.
        adapter = FavoriteMediaAdapter(requireContext(), viewModel.mediaDataBinder, viewModel.itemListener)
        binding.recyclerView.adapter = adapter

        viewModel.reloadEvent.observeValue(viewLifecycleOwner) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        viewModel.mediaIdEvent.observeValue(viewLifecycleOwner) {
            adapter.notifyMediaChanged(it, binding.recyclerView)
        }
        viewModel.items.observeValue(viewLifecycleOwner) {
            // launchWhenStarted holds setItems until the fragment is at least STARTED and suspends
            // it while stopped.
            lifecycleScope.launchWhenStarted {
                adapter.setItems(it)
            }
        }
        // If a selection is pending, it smooth-scrolls to the appended position and clears the
        // flag; otherwise, for a non-empty list, position 5 jumps there directly while position 25
        // is left alone.
        viewModel.appendedEvent.observeValue(viewLifecycleOwner) {
            if (viewModel.selection) {
                binding.recyclerView.smoothScrollToPosition(it)
                viewModel.selection = false
            } else if (it < 20 && adapter.itemCount > 0) {
                binding.recyclerView.scrollToPosition(it)
            }
        }
        // Position 0 and empty lists are ignored; any other position sets selection so that the
        // next append completes the scroll.
        viewModel.positionEvent.observeValue(viewLifecycleOwner) {
            if (it > 0 && adapter.itemCount > 0) {
                viewModel.selection = true
                binding.recyclerView.smoothScrollToPosition(it)
            }
        }
        viewModel.listChangedEvent.observeValue(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
        viewModel.errorEvent.observeValue(viewLifecycleOwner) { Toast.makeText(requireContext(), getString(errorMessage(it)), Toast.LENGTH_LONG).show() }
        viewModel.sharedIntentEvent.observeValue(viewLifecycleOwner) {
            ListsContentSharedElementAction(this).invoke(it)
        }
        viewModel.intentEvent.observeValue(viewLifecycleOwner) {
            startActivity(it)
        }
        // Same dialog as onPermissionsDenied, raised when the view model reports the denial.
        viewModel.permissionDeniedEvent.observeValue(viewLifecycleOwner) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.message_media_download_permissions_denied)
                .build()
                .show()
        }
    }
}
