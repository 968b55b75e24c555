/*
 * Shows a user's media as a list driven by UserMediaListViewModel. onCreate binds the layout,
 * builds a FavoriteMediaAdapter from the view model's binder and item listener, and attaches a
 * callback object to each of fifteen view-model streams. UserMediaListAction and
 * UserMediaListScrollAction are shared across several streams, and each instance is told apart by
 * the integer passed with the activity. The view model's monitor runs only between onStart and
 * onStop, and the refresh layout is enabled only between onResume and onPause. Permission results
 * go through EasyPermissions, and a denial offers the app's settings screen.
 */
package me.solririx.tweetfabmedias.ui.activity

import g.a.a.a.v0.m.k1.showLayoutDialog
import g.a.a.a.v0.m.k1.observeValue
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.media.adapter.FavoriteMediaAdapter
import app.ui.binding.UserMediaListBinding
import app.ui.callbacks.MediaListErrorHandler
import app.ui.callbacks.MediaListLauncher
import app.ui.callbacks.MediaListUpdater
import app.ui.callbacks.MediaSelectionHandler
import app.ui.callbacks.SharedTransitionLauncher
import app.ui.callbacks.UserMediaListMenuRefresher
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.User
import me.solririx.tweetfabmedias.ui.viewmodel.activity.UserMediaListViewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class UserMediaListActivity : Hilt_UserMediaListActivity(), EasyPermissions.PermissionCallbacks {

    companion object {

        /**
         * Builds the launch Intent with the User stored under the extra key "user"; whatever reads
         * it must use the same key.
         */
        fun createIntent(context: Context, user: User) =
            Intent(context, UserMediaListActivity::class.java)
                .putExtra("user", user)

        @JvmStatic
        fun getAdapter(activity: UserMediaListActivity): FavoriteMediaAdapter = activity.adapter

        @JvmStatic
        fun getBinding(activity: UserMediaListActivity): UserMediaListBinding = activity.binding
    }

    /**
     * Scoped to this activity by viewModels(), so the same instance and its streams outlive
     * rotation.
     */
    private val viewModel: UserMediaListViewModel by viewModels()

    /**
     * Public lateinit fields, assigned in onCreate and also read through the companion accessors.
     */
    lateinit var binding: UserMediaListBinding

    lateinit var adapter: FavoriteMediaAdapter

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_media_list)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The toolbar is taken from the binding, so it must exist in activity_user_media_list.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // The adapter reads the view model's mediaDataBinder and itemListener directly. It is attached
        // before the observers below, so an update delivered on observe finds it in place.
        adapter = FavoriteMediaAdapter(this, viewModel.mediaDataBinder, viewModel.itemListener)
        binding.recyclerView.adapter = adapter
        // @formatter:off
        /**
         * [UserMediaListViewModel.bulkDownloadStarted]
         */
        viewModel.bulkDownloadStarted.observeValue(this, UserMediaListScrollAction(2, this))
        /**
         * [UserMediaListViewModel.downloadQueued]
         */
        viewModel.downloadQueued.observeValue(this, UserMediaListAction(3, this))
        /**
         * [UserMediaListViewModel.mediaReady]
         */
        viewModel.mediaReady.observeValue(this, MediaSelectionHandler(this))
        /**
         * [UserMediaListViewModel.bulkDownloadLimited]
         */
        viewModel.bulkDownloadLimited.observeValue(this, UserMediaListAction(4, this))
        /**
         * [UserMediaListViewModel.error]
         */
        viewModel.error.observeValue(this, MediaListErrorHandler(this))
        /**
         * [UserMediaListViewModel.launchShared]
         */
        viewModel.launchShared.observeValue(this, SharedTransitionLauncher(this))
        /**
         * [UserMediaListViewModel.launchMedia]
         */
        viewModel.launchMedia.observeValue(this, MediaListLauncher(this))
        /**
         * [UserMediaListViewModel.refreshMenu]
         */
        viewModel.refreshMenu.observeValue(this, UserMediaListMenuRefresher(this))
        /**
         * [UserMediaListViewModel.requestPermissions]
         */
        viewModel.requestPermissions.observeValue(this, UserMediaListAction(5, this))
        /**
         * [UserMediaListViewModel.updateList]
         */
        viewModel.updateList.observeValue(this, MediaListUpdater(this))
        /**
         * [UserMediaListViewModel.rowsInserted]
         */
        viewModel.rowsInserted.observeValue(this, UserMediaListScrollAction(0, this))
        /**
         * [UserMediaListViewModel.rowChanged]
         */
        viewModel.rowChanged.observeValue(this, UserMediaListScrollAction(1, this))
        /**
         * [UserMediaListViewModel.downloadStatesChanged]
         */
        viewModel.downloadStatesChanged.observeValue(this, UserMediaListAction(0, this))
        /**
         * [UserMediaListViewModel.scrollToTop]
         */
        viewModel.scrollToTop.observeValue(this, UserMediaListAction(1, this))
        /**
         * [UserMediaListViewModel.scrollBottom]
         */
        viewModel.scrollBottom.observeValue(this, UserMediaListAction(2, this))
        // @formatter:on
        val sharedPreferences = getSharedPreferences("showcase", MODE_PRIVATE)
        // getBoolean defaults to true, so the showcase dialog appears on every creation, rotations
        // included, until its callback stores false. apply() writes that flag asynchronously.
        if (sharedPreferences.getBoolean("key_showcase_bulk_download", true))
            // The callback ignores both of its arguments and reopens the "showcase" file instead
            // of capturing sharedPreferences. Both name the same stored file.
            showLayoutDialog(R.layout.dialog_showcase_bulk_download) { _, _ ->
                getSharedPreferences("showcase", MODE_PRIVATE).edit()
                    .putBoolean("key_showcase_bulk_download", false)
                    .apply()
            }
    }

    /**
     * @see UserMediaListViewModel.invoke
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        viewModel(item) || super.onOptionsItemSelected(item)

    override fun onStart() {
        super.onStart()
        // Paired with stop in onStop, so the monitor runs only while the activity is visible.
        viewModel.monitor.start()
    }

    override fun onStop() {
        // Stopped before super.onStop, mirroring the start that follows super.onStart.
        viewModel.monitor.stop()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.media_list, menu)
        return true
    }

    override fun onPause() {
        // refreshLayout is disabled while paused and re-enabled in onResume, so it takes no input
        // in the background.
        binding.refreshLayout.isEnabled = false
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // super runs first; EasyPermissions then matches the result and calls onPermissionsGranted
        // or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Granted permissions get no reaction here; nothing is retried from this callback.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    /**
     * Any denial, not only a permanent one, shows the settings dialog with the download-permission
     * rationale, so the user can grant access from the system settings.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        AppSettingsDialog.Builder(this)
            .setRationale(R.string.message_media_download_permissions_denied)
            .build()
            .show()
    }

    override fun onResume() {
        super.onResume()
        binding.refreshLayout.isEnabled = true
    }
}
