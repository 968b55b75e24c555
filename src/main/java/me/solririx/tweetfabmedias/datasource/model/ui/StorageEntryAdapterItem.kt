/*
 * Adapter entry that subclasses must back with a Uri.
 */
package me.solririx.tweetfabmedias.datasource.model.ui

import android.net.Uri

abstract class StorageEntryAdapterItem(viewType: Int) : AdapterItem(viewType) {
  abstract val uri: Uri
}
