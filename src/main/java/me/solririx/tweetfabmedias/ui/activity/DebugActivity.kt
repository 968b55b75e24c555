/*
 * Builds a plain debug screen: a ListView in which each row pairs a label with a no-argument
 * action, all assembled in onCreate. makeItem packs each row into a map with "label" and
 * "function" keys. SimpleAdapter shows only the label, and the click listener reads the same map
 * back by position and runs the stored function. The actions show OkHttp cache statistics, measure
 * the Glide disk cache folder, delete single showcase preference keys, clear list sort ids and
 * grant another package access to its MediaStore images.
 */
package me.solririx.tweetfabmedias.ui.activity

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.SimpleAdapter
import androidx.appcompat.app.AlertDialog
import storage.prefs.AppCleaner
import timber.log.Timber
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import okhttp3.OkHttpClient

@AndroidEntryPoint
class DebugActivity : Hilt_DebugActivity() {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    lateinit var listView: ListView

    lateinit var adapter: BaseAdapter

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, DebugActivity::class.java)
    }

    /**
     * The keys must match the "label" column bound by SimpleAdapter and the "function" lookup in
     * the click listener, or rows show no text or do nothing when tapped.
     */
    fun makeItem(label: String, function: () -> Unit): Map<String, Any> {
        return mapOf("label" to label, "function" to function)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this )
        setContentView(listView)

        val layoutId = android.R.layout.simple_list_item_1

        val items = ArrayList<Map<String, Any>>()

        items.add(makeItem("Show OkHttpClient Cache") {
            // run only executes on a non-null cache, so nothing is shown when the client has no
            // cache configured.
            okHttpClient.cache?.run cache@ {
                val buf = StringBuilder()

                // Bytes become mebibytes by dividing twice by 1024, e.g. 5242880 bytes gives 5.00
                // Mib.
                val size = size().toFloat() / 1024 / 1024
                val maxSize = maxSize().toFloat() / 1024 / 1024

                buf.append("・size:=" + "%1$.2f Mib".format(size)).appendLine()
                buf.append("・maxSize:=" + "%1$.2f Mib".format(maxSize)).appendLine()
                buf.append("・networkCount:=" + networkCount().toString()).appendLine()
                buf.append("・hitCount:=" + hitCount().toString()).appendLine()
                buf.append("・requestCount:=" + requestCount().toString()).appendLine()
                buf.append("・writeSuccessCount:=" + writeSuccessCount().toString()).appendLine()
                buf.append("・writeAbortCount:=" + writeAbortCount().toString()).appendLine()

                AlertDialog.Builder(this@DebugActivity).apply {
                    setMessage(buf)
                }.show()
            }
        })

        items.add(makeItem("Show Glide Cache") {
            val internalCacheDiskCacheFolder = cacheDir

            val diskCacheFolder = if (internalCacheDiskCacheFolder != null) {
                // takeIf yields null when the folder is neither an existing directory nor can be
                // created, which skips the dialog below.
                File(internalCacheDiskCacheFolder, "image_manager_disk_cache")
                    .takeIf { it.isDirectory || it.mkdirs() }
            } else {
                if (Log.isLoggable("Glide", Log.ERROR)) Log.e("Glide", "default disk cache dir is null");
                null
            }

            diskCacheFolder?.run {
                // Sums the lengths of all files below the given directory
                var directorySize: ((File) -> Long)? = null
                // The lambda is declared as a nullable var first so that its body can call itself
                // for recursion; a directory whose listFiles returns null counts as 0 bytes.
                directorySize = { file ->
                    if (file.isDirectory) {
                        file.listFiles()?.map { directorySize!!(it) }?.sum() ?: 0L
                    } else {
                        file.length()
                    }
                }
                // Example: two files of 1048576 and 524288 bytes total 1572864 bytes, shown as
                // 1.50 Mib.
                val size = directorySize!!(diskCacheFolder) / 1024f / 1024
                val buf = StringBuilder()
                buf.append("・cacheSize:=" + "%1$.2f Mib".format(size)).appendLine()
                AlertDialog.Builder(this@DebugActivity).apply {
                    setMessage(buf)
                }.show()
            }
        })

        items.add(makeItem("Remove Showcase ImageTap") {
            // This entry and the next two each remove one key from the "showcase" preferences
            // file; apply writes the change asynchronously.
            getSharedPreferences("showcase", MODE_PRIVATE).edit().remove("showcase_image_tap").apply()
        })

        items.add(makeItem("Remove Showcase MediaDetails Menu") {
            getSharedPreferences("showcase", MODE_PRIVATE).edit().remove("showcase_media_details_menu").apply()
        })

        items.add(makeItem("Remove Showcase Bulk Download") {
            getSharedPreferences("showcase", MODE_PRIVATE).edit().remove("key_showcase_bulk_download").apply()
        })

        items.add(makeItem("Remove Lists Sort Ids") {
            AppCleaner.clearListsSortIds(this@DebugActivity)
        })

        items.add(makeItem("Grant uri permissions to release") {
            this@DebugActivity.apply {
                // VOLUME_EXTERNAL_PRIMARY and OWNER_PACKAGE_NAME require API 29, so on older
                // devices this entry does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val uri = MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    )

                    val selection = "${MediaStore.Images.Media.OWNER_PACKAGE_NAME} = ?"
                    val args = arrayOf("com.example.galleryapp")

                    // The selection matches rows whose owner package equals args[0]; a null cursor
                    // or an empty result grants nothing.
                    contentResolver.query(uri, null, selection, args, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            do {
                                // Each row has its own try, so a failing grant is logged and the
                                // loop goes on with the next row.
                                try {
                                    val fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                                    val contentUri = ContentUris.withAppendedId(uri, fileId)
                                    grantUriPermission("com.example.galleryapp", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    grantUriPermission("com.example.galleryapp", contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                    grantUriPermission("com.example.galleryapp", contentUri, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                                    Timber.i("grant uri permission:=$contentUri")
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            } while (cursor.moveToNext())
                        }
                    }
                }
            }
        })

        // Only the "label" key is bound, to text1 of the built-in one-line layout; the "function"
        // entry stays in the map for the click listener.
        adapter = SimpleAdapter(
            this,
            items,
            layoutId,
            arrayOf("label"),
            intArrayOf(android.R.id.text1)
        )

        listView.adapter = adapter

        // Rows whose map lacks a "function" entry, or holds a value that is not a no-argument
        // function, do nothing when clicked.
        listView.setOnItemClickListener { parent, view, position, id ->
            (adapter.getItem(position) as? Map<*, *>)?.get("function")?.let { function ->
                (function as? (() -> Unit))?.invoke()
            }
        }
    }
}
