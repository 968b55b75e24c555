/*
 * Shows storage entries in a full-screen dialog as a list that snaps one item at a time.
 * onCreateView inflates the data-bound layout and gives it the dialog-scoped view model, and
 * onViewCreated then builds the adapter, snap helper and decoration. The list contents come from
 * StorageEntryViewModel, which is scoped to the activity, so the dialog observes the same instance
 * the host activity holds. Close requests come from the dialog's own view model, and both
 * observers are registered against viewLifecycleOwner.
 */
package me.solririx.tweetfabmedias.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.FILL_PARENT
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import app.ui.binding.StorageEntryViewerBinding
import ui.dialog.viewer.ViewerDismissAction
import ui.dialog.viewer.ViewerRefreshAction
import app.media.adapter.StorageEntryAdapter
import app.ui.imagelist.MarginDecoration
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewModel
import me.solririx.tweetfabmedias.ui.viewmodel.fragment.StorageEntryViewerViewModel
import g.a.a.a.v0.m.k1.observeValue
import g.a.a.a.v0.m.k1.AutoClearedValue
import androidx.recyclerview.widget.PagerSnapHelper

@AndroidEntryPoint
class StorageEntryViewerDialogFragment : Hilt_StorageEntryViewerDialogFragment() {
    companion object {
    }

    /**
     * Assigned in onCreateView; onViewCreated reads binding.recyclerView, so it relies on
     * onCreateView having run first.
     */
    var binding: StorageEntryViewerBinding by AutoClearedValue()

    @JvmField
    var adapter: StorageEntryAdapter? = null

    private val viewModel by viewModels<StorageEntryViewerViewModel>()

    private val sharedViewModel by activityViewModels<StorageEntryViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the dialog exists, so its window can be styled: the default background is
        // removed and the window is stretched to the full width and height.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(FILL_PARENT, FILL_PARENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToRoot false; the returned root becomes the dialog's
        // content.
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_storage_entry_viewer,
                null,
                false
            )
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //
        // アダプタ生成
        //
        adapter = StorageEntryAdapter()

        //
        // スナップと装飾を設定
        //
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addItemDecoration(MarginDecoration(requireContext()))
        // The adapter is attached after the snap helper and margin decoration are installed on the
        // same RecyclerView.
        binding.recyclerView.adapter = adapter

        //
        // 画面を消去
        //
        viewModel.closeEvent.observeValue(viewLifecycleOwner, ViewerDismissAction(this))

        //
        // リストを更新
        //
        sharedViewModel.mediaItemList.observeValue(viewLifecycleOwner, ViewerRefreshAction(this))
    }

}
