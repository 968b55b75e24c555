/*
 * Hosts a list-editing screen that binds a data-bound layout to EditListsItemViewModel and copies
 * its listItems into a ListsAdapter. Edits in rows go back through the view model's
 * itemsChangedListener, menu selections are handed to the view model first, and a savedEvent
 * closes the screen with RESULT_OK.
 */
package me.solririx.tweetfabmedias.ui.activity

import g.a.a.a.v0.m.k1.observeValue
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.ui.binding.EditListsItemBinding
import app.media.adapter.ListsAdapter
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.ui.viewmodel.activity.EditListsItemViewModel

@AndroidEntryPoint
class EditListsItemActivity : Hilt_EditListsItemActivity() {
    private val viewModel by viewModels<EditListsItemViewModel>()
    private lateinit var binding: EditListsItemBinding
    lateinit var adapter: ListsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_lists_item)
        binding.apply {
            // The lifecycle owner lets observable values bound in the layout update the views
            // while the activity is active.
            lifecycleOwner = this@EditListsItemActivity
            viewModel = this@EditListsItemActivity.viewModel
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The adapter receives the view model's listener, so edits made in rows reach the view
        // model.
        adapter = ListsAdapter(viewModel.itemsChangedListener)
        binding.recyclerView.adapter = adapter

        // Each emission replaces the whole adapter contents and redraws every row, so no stale
        // items remain.
        viewModel.listItems.observeValue(this) {
            adapter.items.clear()
            adapter.items.addAll(it)
            adapter.notifyDataSetChanged()
        }

        viewModel.savedEvent.observeValue(this) {
            // RESULT_OK tells the caller that the lists were saved.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back, so leaving this way does not set RESULT_OK.
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = viewModel.onOptionItemSelected(item)
        // Items the view model does not handle fall through to the default handling.
        return if (handled) true else super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.edit_lists_item, menu)
        return true
    }
}
