/*
 * Shows the home timeline as a media list and turns the events of a HomeTimelineViewModel into UI
 * work. onCreateView inflates the data-bound layout and hands it the view model. onViewCreated
 * then builds the FavoriteMediaAdapter from the view model's binder and item listener, and
 * subscribes to each event with the view lifecycle owner, so the observers stop when the view
 * goes. The events become adapter notifications, toolbar or refresh-button text, toasts, dialogs,
 * started activities, or a storage permission request whose result comes back through
 * onRequestPermissionsResult. The list's scroll state is saved into the view model on pause and
 * reapplied when view state is restored.
 */
package me.solririx.tweetfabmedias.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.solririx.tweetfabmedias.R
import app.ui.binding.HomeTimelineBinding as FragmentHomeTimelineBinding
import ui.widget.Expandable
import app.media.adapter.FavoriteMediaAdapter
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.HomeTimelineViewModel
import g.a.a.a.v0.m.k1.observeValue
import g.a.a.a.v0.m.k1.errorMessage
import app.timeline.callbacks.SharedIntentLauncher
import app.timeline.callbacks.ShowcaseListHandler
import app.viewmodel.jobs.signOut
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

@AndroidEntryPoint
class HomeTimelineFragment : Hilt_HomeTimelineFragment(), Expandable, EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Request code sent with the storage permission request; the permission callbacks below do
         * not branch on it.
         */
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun getAdapter(fragment: HomeTimelineFragment): FavoriteMediaAdapter = fragment.adapter
    }

    /**
     * The owner is the activity, so this view model and its state outlive the fragment's view and
     * are shared with any other caller in the same activity.
     */
    val viewModel by viewModels<HomeTimelineViewModel>({ requireActivity() })

    lateinit var binding: FragmentHomeTimelineBinding

    lateinit var adapter: FavoriteMediaAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_timeline, container, false)
        // Tying the binding to the view lifecycle stops layout expressions from updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) = Unit

    /**
     * Any denial, whatever the request code or permission list, shows a dialog that leads to the
     * app's settings.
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
        // EasyPermissions checks the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter must exist before the observers below are registered, because several of
        // them call it.
        adapter = FavoriteMediaAdapter(requireContext(), viewModel.mediaDataBinder, viewModel.itemListener)
        binding.recyclerView.adapter = adapter

        // Marks every current row as changed without replacing the data; with 30 items, positions
        // 0 to 29 are rebound.
        viewModel.refreshEvent.observeValue(viewLifecycleOwner) { adapter.notifyItemRangeChanged(0, adapter.itemCount) }
        viewModel.mediaIdEvent.observeValue(viewLifecycleOwner) {
            adapter.notifyMediaChanged(it, binding.recyclerView)
        }
        viewModel.timelineItems.observeValue(viewLifecycleOwner) {
            // ShowcaseListHandler runs in lifecycleScope, so it is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch {
                ShowcaseListHandler(this@HomeTimelineFragment).invoke(it)
            }
        }
        // If the layout has a toolbarLayout, the new count goes into its title; only when
        // toolbarLayout is null does the elvis branch show the refresh button instead.
        viewModel.newItemCountEvent.observeValue(viewLifecycleOwner) {
            binding.let { binding ->
                binding.toolbarLayout?.run {
                    title =
                        getString(R.string.label_home_timeline_with_new_item_count, "$it ")
                } ?: binding.refreshButton.run {
                    isVisible = true
                    // A count of 5 puts "5 " into the count label; a count of 1 or less shows the
                    // plain refresh label.
                    text = if (it > 1) {
                        getString(R.string.label_refresh_new_item_count, "$it ")
                    } else {
                        getString(R.string.label_refresh)
                    }
                }

            }
        }
        // After an update the refresh button hides, and 400 ms later the toolbar title returns to
        // the home title; the delay runs in lifecycleScope, so it is cancelled with the fragment.
        viewModel.listUpdatedEvent.observeValue(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
            binding.refreshButton.isVisible = false
            lifecycleScope.launch {
                delay(400)
                binding.toolbarLayout?.run {
                    title = getString(R.string.label_home_title)
                }
            }
        }
        // Rebinds every row after the list changed.
        viewModel.listChangedEvent.observeValue(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        // errorMessage turns the error into a string resource id, which is shown as a long toast.
        viewModel.errorEvent.observeValue(viewLifecycleOwner) { Toast.makeText(requireContext(), getString(errorMessage(it)), Toast.LENGTH_LONG).show() }
        viewModel.rateLimitEvent.observeValue(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).run {
                setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_timer_off))
                setTitle(R.string.title_dialog_timeline_rate_limit)
                setMessage(R.string.message_dialog_timeline_rate_limit)
                setPositiveButton(android.R.string.ok, null)
                setPositiveButton(R.string.button_restore_user) { dialog, _ -> dialog.dismiss() }
                show()
            }
        }
        viewModel.notFoundEvent.observeValue(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.title_dialog_timeline_not_found_error)
                setMessage(R.string.message_dialog_timeline_not_found_error)
                setPositiveButton(android.R.string.ok, null)
                setPositiveButton(R.string.button_restore_user) { dialog, _ -> dialog.dismiss() }
                show()
            }
        }
        viewModel.unauthorizedEvent.observeValue(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.title_dialog_timeline_unauthorized_error)
                setMessage(R.string.message_dialog_timeline_unauthorized_error)
                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.cancel() }
                setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                // The sign-out runs in viewModelScope, not in the fragment's scope, so it keeps
                // going after the dialog and fragment are gone.
                setPositiveButton(R.string.button_restore_user) { _, _ -> viewModel.viewModelScope.launch { signOut(viewModel) } }
                show()
            }
        }
        viewModel.forbiddenEvent.observeValue(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.title_dialog_timeline_forbidden_error)
                setMessage(R.string.message_dialog_timeline_forbidden_error)
                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }

                setPositiveButton(R.string.button_restore_user) { dialog, _ -> dialog.dismiss() }
                setNeutralButton(
                    R.string.button_read_hitoricaldb_policies
                ) { _, _ -> }
                show()
            }
        }
        viewModel.sharedIntentEvent.observeValue(viewLifecycleOwner) {
            // SharedIntentLauncher gets this fragment so it can act on the event from here.
            SharedIntentLauncher(this).invoke(it)
        }
        viewModel.intentEvent.observeValue(viewLifecycleOwner) {
            startActivity(it)
        }
        viewModel.permissionRequestEvent.observeValue(viewLifecycleOwner) {
            // Asks for WRITE_EXTERNAL_STORAGE with DEFAULT_CODE; EasyPermissions may show the
            // rationale first, and the outcome arrives in onPermissionsGranted or
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, DEFAULT_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setRationale(R.string.rationale_media_download_permission)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.rationale_ask_cancel)
                    .build()
            )
        }
        viewModel.loginRequiredEvent.observeValue(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.title_dialog_timeline_login_required_error)
                setPositiveButton(
                    R.string.button_login_again
                ) { _, _ -> viewModel.viewModelScope.launch { signOut(viewModel) } }
                setNegativeButton(R.string.button_cancel) { _, _ -> }
                setNeutralButton(
                    R.string.button_read_hitoricaldb_policies
                ) { _, _ -> }
                show()
            }
        }
    }

    override fun onPause() {
        // Swipe-to-refresh stays off while paused and is turned back on in onResume.
        binding.swipeRefreshLayout.isEnabled = false
        // The layout manager state is kept in the view model, which outlives the view; it becomes
        // null if there is no layout manager.
        viewModel.listState = binding.recyclerView.layoutManager?.onSaveInstanceState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.swipeRefreshLayout.isEnabled = true
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after the framework's own restore, so the state saved in the view model is what
        // gets applied; a null state leaves the position as it is.
        binding.recyclerView.layoutManager?.onRestoreInstanceState(viewModel.listState)
    }

    // Scrolls back to the top when the list is not at its start
    override fun isExpanded(): Boolean =
        if ((binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0 > 0) {
            // A first visible position of 3 scrolls to 0 and returns true; position 0, or a layout
            // manager that is not linear (which falls back to 0), returns false.
            binding.recyclerView.scrollToPosition(0)
            true
        } else false
}
