/*
 * Hosts a screen for composing a status, with its layout data-bound to StatusesUpdateViewModel.
 * onCreate binds the view model, installs the toolbar and a MediaRecyclerAdapter, then hooks four
 * callback objects, each built around this activity, to the view model's completeEvent, isValid,
 * errorEvent and mediaItems streams. Menu taps reach the view model first and fall through to the
 * framework only when it declines them. The send item's enabled state is reread from isValid
 * whenever the menu is prepared.
 */
package me.solririx.tweetfabmedias.ui.activity

import g.a.a.a.v0.m.k1.observeValue
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.media.adapter.MediaRecyclerAdapter
import app.ui.binding.StatusesUpdateBinding
import app.ui.callbacks.StatusUpdateErrorHandler
import app.ui.callbacks.StatusUpdateListsUpdater
import app.ui.callbacks.StatusUpdateMenuRefresher
import app.ui.callbacks.StatusUpdateSuccessHandler
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.ui.viewmodel.activity.StatusesUpdateViewModel

@AndroidEntryPoint
class StatusesUpdateActivity : Hilt_StatusesUpdateActivity() {

    /**
     * Created lazily through viewModels(), so it is tied to this activity's ViewModelStore and
     * survives configuration changes.
     */
    private val viewModel: StatusesUpdateViewModel by viewModels()

    /**
     * Public and lateinit: assigned in onCreate, and reading it before then throws.
     */
    lateinit var binding: StatusesUpdateBinding

    lateinit var adapter: MediaRecyclerAdapter

    /**
     * The toolbar's Up button acts exactly like Back; returning true tells the framework the
     * navigation was handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // @formatter:off
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_statuses_update)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setSupportActionBar(findViewById(R.id.toolBar))
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        adapter = MediaRecyclerAdapter()
        binding.recyclerView.adapter = adapter
        /**
         * [StatusesUpdateViewModel.completeEvent]
         */
        viewModel.completeEvent.observeValue(this, StatusUpdateSuccessHandler(this))
        /**
         * [StatusesUpdateViewModel.isValid]
         */
        viewModel.isValid.observeValue(this, StatusUpdateMenuRefresher(this))
        /**
         * [StatusesUpdateViewModel.errorEvent]
         */
        viewModel.errorEvent.observeValue(this, StatusUpdateErrorHandler(this))
        /**
         * [StatusesUpdateViewModel.mediaItems]
         */
        viewModel.mediaItems.observeValue(this, StatusUpdateListsUpdater(this))
    }

    /**
     * @see StatusesUpdateViewModel.invoke
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        viewModel(item) || super.onOptionsItemSelected(item)

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // This runs each time the menu is prepared, so the item follows the current isValid
        // value. A null value, before anything is posted, keeps the item disabled.
        menu?.findItem(R.id.do_tweet)?.isEnabled = viewModel.isValid.value ?: false
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returning true makes the inflated menu visible; onPrepareOptionsMenu then sets the send
     * item's state.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.statuses_update, menu)
        return true
    }
    // @formatter:on
}
