/*
 * List entries match each other by the id of their ListsListItem, and anything that isn't a
 * ListsItem counts as different.
 */
package me.solririx.tweetfabmedias.datasource.model.ui

import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem

abstract class ListsItem(viewType: Int, val value: ListsListItem) : AdapterItem(viewType) {

  override fun areItemsTheSame(newItem: AdapterItem): Boolean {
    return (newItem as? ListsItem ?: return false).value.id == value.id
  }

  /**
   * Contents also compare only ids, so changes to other fields of value read as unchanged.
   */
  override fun areContentsTheSame(newItem: AdapterItem): Boolean {
    return (newItem as? ListsItem ?: return false).value.id == value.id
  }
}
