/*
 * Shows the favourite media list, with most of its behaviour driven by the activity-scoped
 * FavoriteListViewModel. onCreateView binds the layout to that view model. onViewCreated creates
 * the adapter from the view model's binder and item listener, then wires each view-model event to
 * a callback object tied to viewLifecycleOwner. Because the view model outlives the view, the
 * scroll position is parked in it on pause and put back when view state is restored. Storage
 * permission results are routed through EasyPermissions; a denial leads to a dialog that points
 * the user to the app settings.
 */
package me.solririx.tweetfabmedias.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import app.ui.binding.FavoriteListBinding
import app.media.adapter.FavoriteMediaAdapter
import app.timeline.callbacks.FavoriteErrorAction
import app.timeline.callbacks.FavoriteMediaRefreshAction
import app.timeline.callbacks.FavoriteSharedElementAction
import app.timeline.callbacks.FavoriteStartActivityAction
import app.timeline.callbacks.FavoriteSubmitAction
import ui.widget.Expandable
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.FavoriteListViewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import g.a.a.a.v0.m.k1.observeValue
import g.a.a.a.v0.m.k1.AutoClearedValue

@AndroidEntryPoint
class FavoriteListFragment : Hilt_FavoriteListFragment(), Expandable, EasyPermissions.PermissionCallbacks {
    var binding: FavoriteListBinding by AutoClearedValue()

    /**
     * Private, so Java callers reach it through the static getAdapter below. Reading it before
     * onViewCreated assigns it is not supported.
     */
    private var adapter by AutoClearedValue<FavoriteMediaAdapter>()

    companion object {
        @JvmStatic
        fun getAdapter(fragment: FavoriteListFragment): FavoriteMediaAdapter = fragment.adapter
    }

    /**
     * Scoped to the activity, so menu handling, saved scroll state and event streams survive when
     * this fragment's view is recreated.
     */
    private val viewModel by activityViewModels<FavoriteListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorite_list, container, false)
        // Setting the lifecycle owner lets LiveData expressions in the layout update while the
        // view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.favorite_list, menu)
    }

    /**
     * The Boolean returned by the view model is reported as whether the menu item was handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = viewModel.menuItemListener(item)

    override fun onPause() {
        super.onPause()
        // Pull-to-refresh is off while the fragment is paused and is turned back on in onResume.
        binding.refreshLayout.isEnabled = false
        // savedState stays null until the first pause.
        viewModel.savedState = binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun onResume() {
        super.onResume()
        binding.refreshLayout.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //
        // アダプタ生成
        //
        adapter = FavoriteMediaAdapter(requireContext(), viewModel.mediaDataBinder, viewModel.itemListener)
        // The adapter shares the view model's data binder and item listener, so row rendering and
        // clicks are handled there.
        binding.recyclerView.adapter = adapter

        // Each event below is bound to viewLifecycleOwner. Several share the same action classes
        // and are told apart only by the integer given to each instance.
        viewModel.downloadQueuedEvent.observeValue(viewLifecycleOwner, FavoriteListAction(1, this))

        //
        // メディア更新イベント
        //
        viewModel.mediaIdEvent.observeValue(viewLifecycleOwner, FavoriteMediaRefreshAction(this))

        //
        // リスト更新イベント
        //
        viewModel.items.observeValue(viewLifecycleOwner, FavoriteSubmitAction(this))

        //
        // 追加イベント
        //
        viewModel.insertedStartEvent.observeValue(viewLifecycleOwner, FavoriteListScrollAction(0, this))

        //
        // 行更新イベント
        //
        viewModel.rowChangedEvent.observeValue(viewLifecycleOwner, FavoriteListScrollAction(1, this))

        //
        // リスト更新イベント
        //
        viewModel.listChangedEvent.observeValue(viewLifecycleOwner, FavoriteListAction(2, this))

        viewModel.scrollBottomEvent.observeValue(viewLifecycleOwner, FavoriteListAction(3, this))

        viewModel.errorEvent.observeValue(viewLifecycleOwner, FavoriteErrorAction(this))

        //
        // アニメーションイベント
        //
        viewModel.sharedIntentEvent.observeValue(viewLifecycleOwner, FavoriteSharedElementAction(this))

        //
        // インテントイベント
        //
        viewModel.intentEvent.observeValue(viewLifecycleOwner, FavoriteStartActivityAction(this))

        //
        // パーミッションなし
        //
        viewModel.permissionDeniedEvent.observeValue(viewLifecycleOwner, FavoriteListAction(0, this))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Applies the state saved in onPause; on the very first creation the state is still null.
        binding.recyclerView.layoutManager?.onRestoreInstanceState(viewModel.savedState)
    }

    /**
     * Returns true only when the first visible row is below the top, after scrolling to it. False
     * lets the caller handle the request itself.
     */
    override fun isExpanded(): Boolean {
        val layoutManager = binding.recyclerView.layoutManager
        // Linear and grid managers give one position. A staggered grid gives one per span, and the
        // smallest is used, e.g. [3, 5] gives 3. Any other manager, or an empty span array, falls
        // back to 0.
        val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: (layoutManager as? StaggeredGridLayoutManager)?.findFirstVisibleItemPositions(null)?.minOrNull() ?: 0
        // An empty list gives RecyclerView.NO_POSITION (-1), which, like 0, leaves the list where
        // it is.
        if (first > 0) {
            binding.recyclerView.scrollToPosition(0)
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // EasyPermissions matches the result to the request and calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Requires the fragment to be attached; if it is detached, this line throws.
        val context = this.context!!
        var rationale = context.getString(R.string.message_media_download_permissions_denied)
        // Falls back to the library's generic rationale only if the app's own message resolves to
        // an empty string.
        if (TextUtils.isEmpty(rationale)) {
            rationale = context.getString(R.string.rationale_ask_again)
        }
        // Title and both button labels start as null, so each check below always picks the default
        // resource.
        var title: String? = null
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.title_settings_dialog)
        }
        var positiveStr: String? = null
        if (TextUtils.isEmpty(positiveStr)) {
            positiveStr = context.getString(android.R.string.ok)
        }
        var negativeStr: String? = null
        if (TextUtils.isEmpty(negativeStr)) {
            negativeStr = context.getString(android.R.string.cancel)
        }
        // Shows a dialog that sends the user to the app settings. The outcome returns under the
        // library's default settings request code.
        AppSettingsDialog.Builder(this)
            .setRationale(rationale)
            .setTitle(title)
            .setPositiveButton(positiveStr)
            .setNegativeButton(negativeStr)
            .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
            .build()
            .show()
    }

}
