/*
 * Backs a storage browser screen with two paged media store lists: folder groups, and the media of
 * the selected folder. It also offers single-shot events that the screen observes for clicks,
 * filtering, retries, deletes and errors. Clicking a group stores its folder name in
 * photoPagedListFactory and invalidates the media list, so the next data source loads that folder.
 * When the grouping source is invalidated, groupsLoaded turns false; the next grouping list sets
 * it true and clears loading. A long click starts selection through actionEventHandler, and while
 * actionMode is set, clicks toggle URIs in checkedUris.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.fragment

import pub.devrel.easypermissions.EasyPermissions.hasPermissions
import android.app.RemoteAction
import android.content.Context
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.ui.StorageEntryAdapterItem
import app.paging.GroupingMediaStoreDataSource
import app.paging.OffsetMediaStoreDataSource
import app.domain.usecase.MediaStoreUseCase
import app.system.Permissions.STORAGE_PERMISSIONS
import ui.widget.ActionModeHandler
import app.media.adapter.StorageEntryGridAdapter.MediaStoreEntryItem as MediaItem
import app.media.adapter.GroupingStorageEntryAdapter.AllStorageItem
import app.media.adapter.GroupingStorageEntryAdapter.MediaStoreEntryAdapterItem as EntryStorageItem
import app.media.adapter.GroupingStorageEntryAdapter.StorageItem
import app.event.SingleLiveEvent
import kotlinx.coroutines.Dispatchers

class StorageEntryViewModel(
    val context: Context,
    val mediaStoreUseCase: MediaStoreUseCase
) : ViewModel() {
    /**
     * メディアをフィルタリングするイベント
     */
    val filterEvent = SingleLiveEvent<Unit>()

    /**
     * メディアをリトライするイベント
     */
    val retryEvent = SingleLiveEvent<Unit>()

    /**
     * メディアをクリックしたイベント
     */
    val clickPositionEvent = SingleLiveEvent<Int>()

    /**
     * [checkedUris] が変化したことを通知するイベント
     */
    val selectionChangedEvent = SingleLiveEvent<Unit>()

    /**
     * Action Mode の開始要求を通知するイベント
     */
    val selectEvent = SingleLiveEvent<Int>()

    /**
     * エラーメッセージを表示するイベント
     */
    val errorEvent = SingleLiveEvent<Throwable>()

    /**
     * メディアの削除要求を通知するイベント
     */
    val deleteRequestEvent = SingleLiveEvent<Int>()

    /**
     * 削除の確認で OK が押されたことを通知するイベント（値は null）
     */
    @JvmField
    val deleteEvent = SingleLiveEvent<Unit>()

    /**
     * [RemoteAction] を通知するイベント
     */
    val remoteActionEvent = SingleLiveEvent<RemoteAction>()

    /**
     * 選択のアクションモードを開始する機能
     */
    var actionEventHandler: ActionModeHandler? = null

    /**
     * One instance serves every data source that photoPagedListFactory creates, and its folderName
     * is overwritten on each create.
     */
    private val photoSourceFactory = OffsetMediaStoreDataSource.OffsetDataSourceFactory("photo", mediaStoreUseCase.mediaStoreRepository)
    private val photoPagedListFactory = object : DataSource.Factory<Int, StorageEntryAdapterItem>() {
        val config = PagedList.Config.Builder().apply {
            // Pages hold 20 items and the first load asks for 40, two pages; with placeholders
            // off, the list size equals the items actually loaded.
            setPageSize(20)
            setInitialLoadSizeHint(40)
            setEnablePlaceholders(false)
        }.build()

        // 選択したアルバムのフォルダ名を代入します
        var folderName: String? = null

        /**
         * フォトデータソースを作成します
         */
        override fun create(): DataSource<Int, StorageEntryAdapterItem> =
            photoSourceFactory.also {
                // The shared source factory is handed the folderName at create time, so a new folderName
                // applies only once the current data source is invalidated.
                it.folderName = folderName
            }.create().map {
                // Each raw entry is wrapped as a MediaItem, the only type itemLongClickHandler
                // accepts for starting selection.
                MediaItem(it)
            }
    }

    private val groupingSourceFactory = GroupingMediaStoreDataSource.GroupingDataSourceFactory("photo", mediaStoreUseCase.mediaStoreRepository)
    private val groupingPagedListFactory = object : DataSource.Factory<Int, StorageItem>() {
        val config = PagedList.Config.Builder().apply {
            setPageSize(20)
            // The first load asks for 60 groups, three pages of 20.
            setInitialLoadSizeHint(60)
            setEnablePlaceholders(false)
            // With maxSize at Int.MAX_VALUE, loaded pages are not dropped for size, so a stored
            // group position keeps indexing the same loaded item.
            setMaxSize(Int.MAX_VALUE)
        }.build()

        /**
         * フォトデータソースを作成します
         */
        override fun create(): DataSource<Int, StorageItem> =
            groupingSourceFactory.create().map {
                // A null entry from the grouping source becomes the AllStorageItem, which is built
                // with the context; any other entry is wrapped as an EntryStorageItem.
                if (it == null) {
                    AllStorageItem(context)
                } else {
                    EntryStorageItem(it)
                }
            }.apply {
                // groupsLoaded goes false on each invalidation and back to true when groupingList emits
                // its next list.
                addInvalidatedCallback {
                    groupsLoaded.value = false
                }
            }
    }

    /**
     * メディア一覧のリスト
     */
    val mediaItemList: LiveData<PagedList<StorageEntryAdapterItem>> = LivePagedListBuilder<Int, StorageEntryAdapterItem>(
        photoPagedListFactory,
        photoPagedListFactory.config
    ).build()

    /**
     * グルーピングしたメディア一覧のリスト
     */
    val groupingList: LiveData<PagedList<StorageItem>> = LivePagedListBuilder<Int, StorageItem>(
        groupingPagedListFactory,
        groupingPagedListFactory.config
    ).build()

    /**
     * グループ一覧が読み込まれたか否か（データソースが無効化されると false になります）
     */
    val groupsLoaded = MediatorLiveData<Boolean>().apply {
        // グループ一覧が更新されたら true にします
        addSource(groupingList) {
            // Set true on every emitted list, even an empty one, so it only marks that a load has
            // finished; a pull to refresh ends here too.
            value = true
            // MediatorLiveData listens to groupingList only while groupsLoaded has an active
            // observer, so loading is cleared here only if something observes groupsLoaded.
            loading.value = false
        }
    }

    /**
     * ストレージのアクセス権限があるか否か
     */
    val hasStoragePermission =
        MutableLiveData(hasPermissions(context, *STORAGE_PERMISSIONS))

    /**
     * リストがロード中か否か
     */
    val loading = MutableLiveData(false)

    /**
     * チェックされたURIリスト
     */
    val checkedUris = CopyOnWriteArrayList<Uri>()

    /**
     * 選択したストレージの位置
     */
    @JvmField
    val groupingEntryCheckedItemPosition = MutableLiveData(0)

    /**
     * メディアリスト表示から選択モードを開始するコールバックです
     */
    val actionModeCallback = object : ActionMode.Callback {
        /**
         * アクションが表示された状態で更新されるメソッドです
         * 同時にタイトルを設定します
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // An unset position falls back to 0, and getOrNull gives a null subtitle when the list
            // is absent or the index lies past the loaded groups.
            val index = groupingEntryCheckedItemPosition.value ?: 0
            val folderName = groupingList.value?.getOrNull(index)?.title
            mode.subtitle = folderName
            val count = checkedUris.size
            // The count is read again on every prepare; itemClickHandler calls
            // actionMode.invalidate() after each toggle, so the title follows the selection.
            mode.title =
                context.getString(R.string.label_storage_entry_select_count_by, count)
            return true
        }

        /**
         * アクションが終了されたときに呼び出されるメソッドです
         * このメソッドが呼び出されると同時にリストのの選択状態がすべて解除されます
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            // 選択アクションモードを破棄
            actionMode = null
            // チェックの内容をクリアします
            checkedUris.clear()
            // 選択解除されたことを通知します
            selectionChangedEvent.value = Unit
        }

        /**
         * アクションをクリックされた時に呼び出されるメソッドです
         * 引数 [item] はメディアアイテムメニューのアイテム
         * 戻り値はこのメソッドでイベントを消費したか
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // Returning false for any other id leaves that click unconsumed.
            when (item.itemId) {
                R.id.do_delete -> {
                    // Only the number of checked URIs is sent, and checkedUris is left as it is;
                    // for example, three checked items send 3.
                    deleteRequestEvent.value = checkedUris.size
                }
                else -> return false
            }
            return true
        }

        /**
         * アクションがクリエイトされる時に呼び出されるメソッドです
         * 引数 [menu] には独自メニューを自由に実装できます
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Setting actionMode switches itemClickHandler to toggling and blocks new long-click
            // starts, until onDestroyActionMode sets it back to null.
            actionMode = mode
            val index = groupingEntryCheckedItemPosition.value ?: 0
            val folderName = groupingList.value?.getOrNull(index)?.title
            mode.subtitle = folderName
            val menuInflater = mode.menuInflater
            // Of the items in this menu, onActionItemClicked handles only do_delete.
            menuInflater.inflate(R.menu.storage_entry_action_mode, menu)
            return true
        }
    }

    /**
     * 表示中の Action Mode
     */
    var actionMode: ActionMode? = null

    /**
     * アクセス権限　を監視するLiveData のステータスを更新します
     */
    val refreshPermissionState = {
        hasStoragePermission.value = hasPermissions(context, *STORAGE_PERMISSIONS)
    }

    /**
     * メニュークリック
     */
    val menuItemClickHandler = { item: MenuItem ->
        when (item.itemId) {
            R.id.show_filter -> {
                // Finishing the mode first runs onDestroyActionMode, which clears checkedUris
                // before the filter event goes out.
                actionMode?.finish()
                filterEvent.value = Unit
                true
            }
            else -> false
        }
    }

    /**
     * 情報が失われたときに再取得をする実行をします
     */
    val retryClickListener = View.OnClickListener {
        // This only signals the screen; no data source is invalidated here.
        retryEvent.value = Unit
    }

    /**
     * 画面のリフレッシュをするリスナーです
     */
    val swipeRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // On the main thread, as refreshCoroutine: the folder source's invalidated callback sets groupsLoaded.
        viewModelScope.launch(Dispatchers.Main) {
            // invalidate() only starts the reload; loading returns to false when groupingList
            // emits the new list (see groupsLoaded).
            loading.postValue(true)
            // The groups are invalidated first, and that fires their invalidated callback, which
            // sets groupsLoaded to false.
            groupingList.value?.dataSource?.invalidate()
            // and the media, as refreshCoroutine does
            mediaItemList.value?.dataSource?.invalidate()
        }
    }

    /**
     * グループ一覧でクリックされたフォルダのメディアを表示します
     */
    val groupingItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        // クリックされた位置を取得する
        val item = groupingList.value?.getOrNull(position)
        // A click on a position that is not loaded yet, or before any list exists, does nothing.
        if (item != null) {
            // 選択したIDを代入します
            groupingEntryCheckedItemPosition.value = position
            // The folderName must be set before the invalidate below, because the replacement data
            // source reads it when it is created.
            photoPagedListFactory.folderName = item.folderName
            // 現在のPagedList を取得します
            val photoPagedList = mediaItemList.value
            // 現在のIDに更新します
            photoPagedList?.dataSource?.invalidate()
            // 選択アクションモードを終了
            actionMode?.finish()
            // フィルタリングをクリアする
            filterEvent.value = Unit
        }
    }

    /**
     * このメディアファイルのクリックを通知
     * もしアクションモードの時は選択状態にして【選択状態】を通知させます
     * 通常の時は、このイベントを画面に通知するのみとして
     * 表示するための処理は書きません
     *
     * 引数 [data] -> クリックされたアイテム
     * 引数 [position] -> クリックされたWidget上でのポジション
     */
    val itemClickHandler = { data: StorageEntryAdapterItem, position: Int, _: View ->
        if (actionMode == null) {
            // Outside selection, the screen receives only the adapter position, not the item or
            // its URI.
            clickPositionEvent.value = position
        } else {
            // The contains check keeps each URI in the list once, even though CopyOnWriteArrayList
            // allows duplicates; clicking the same item twice leaves the set as it was.
            if (!checkedUris.contains(data.uri)) {
                checkedUris.add(data.uri)
            } else {
                checkedUris.remove(data.uri)
            }
            // タイトルをセットする
            actionMode?.invalidate()
            // 冗長で告知
            selectionChangedEvent.value = Unit
        }
    }

    /**
     * アイテムが長クリックを受けたイベントです
     * 選択モードを始めるイベントをトリガー
     */
    val itemLongClickHandler: (StorageEntryAdapterItem, Int, View) -> Unit = { data: StorageEntryAdapterItem, _: Int, _: View ->
        (data as? MediaItem)?.let { mediaItem ->
            val uri = mediaItem.uri
            // Long clicks are ignored while a mode is already active, and so are items that are
            // not MediaItem or have a null URI.
            if (uri != null && actionMode == null) {
                // 選択モードにします
                checkedUris.add(uri)
                // チェックされたことを通知します
                selectionChangedEvent.value = Unit
                // action mode を実行させます
                actionEventHandler?.onActionModeRequested(actionModeCallback)
            }
        }
    }

    /**
     * Reloads only the media list, on the IO dispatcher; the groups, groupsLoaded and loading are
     * left untouched.
     */
    val reloadAction: () -> Unit = {
        viewModelScope.launch(Dispatchers.IO) {
            mediaItemList.value?.dataSource?.invalidate()
        }
    }
}
