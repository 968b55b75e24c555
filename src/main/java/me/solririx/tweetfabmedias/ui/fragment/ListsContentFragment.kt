package me.solririx.tweetfabmedias.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import app.ui.binding.FragmentListsContentBinding
import app.timeline.callbacks.ListsContentErrorAction
import app.timeline.callbacks.ListsContentSharedElementAction
import app.timeline.callbacks.ListsContentStartActivityAction
import app.timeline.callbacks.ListsMediaIdHandler
import app.timeline.callbacks.ListsUpdateHandler
import unnamed.ListsContentAction
import unnamed.ListsContentScrollAction
import me.solririx.tweetfabmedias.lifecycle.keyedViewModels
import app.media.adapter.FavoriteMediaAdapter
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.ListsContentViewModel
import g.a.a.a.v0.m.k1.i0
import g.a.a.a.v0.m.k1.k
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Shows the media of one list. Each list id gets its own view model.
 */
@AndroidEntryPoint
class ListsContentFragment : Hilt_ListsContentFragment(), EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Argument holding the list id as a Long. A missing bundle or key gives the view model key
         * "0".
         */
        const val KEY_LIST_ID = "list_id"

        @JvmStatic
        fun getAdapter(fragment: ListsContentFragment): FavoriteMediaAdapter = fragment.adapter

        @JvmStatic
        fun requireAdapter(fragment: ListsContentFragment): FavoriteMediaAdapter = fragment.adapter
    }

    // Keyed by the list id so that every list gets its own view model
    private val viewModel by keyedViewModels<ListsContentViewModel>(
        ownerProducer = { this },
        // Read on first use, after the arguments are set.
        key = { (arguments?.getLong(KEY_LIST_ID) ?: 0L).toString() }
    )


    var binding: FragmentListsContentBinding by k()

    private lateinit var adapter: FavoriteMediaAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)

        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_lists_content, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) = Unit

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
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adapter and listener come from the per-list view model, so each page keeps its own
        // paging data.
        adapter = FavoriteMediaAdapter(requireContext(), viewModel.mediaDataFactory, viewModel.listener)
        binding.recyclerView.adapter = adapter

        viewModel.reloadEvent.i0(this) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        // A saved media refreshes its row's download badge.
        viewModel.mediaIdEvent.i0(this, ListsMediaIdHandler(this))
        viewModel.items.i0(this, ListsUpdateHandler(this))
        viewModel.appendedEvent.i0(this, ListsContentScrollAction(0, this))
        // A like rolled back redraws its row.
        viewModel.positionEvent.i0(this, ListsContentScrollAction(1, this))
        viewModel.loadedEvent.i0(this, ListsContentAction(2, this))
        viewModel.errorEvent.i0(this, ListsContentErrorAction(this))
        viewModel.sharedIntentEvent.i0(this, ListsContentSharedElementAction(this))
        viewModel.intentEvent.i0(this, ListsContentStartActivityAction(this))
        // Without the storage permission it is asked for.
        viewModel.permissionDeniedEvent.i0(this, ListsContentAction(0, this))
    }
}
