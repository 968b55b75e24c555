/*
 * Base for adapter entries: a view type plus two equality checks that subclasses must supply.
 */
package me.solririx.tweetfabmedias.datasource.model.ui

abstract class AdapterItem(open val viewType: Int) {
  companion object {
    const val NONE = -1
  }

  abstract fun areItemsTheSame(newItem: AdapterItem): Boolean
  abstract fun areContentsTheSame(newItem: AdapterItem): Boolean
}
