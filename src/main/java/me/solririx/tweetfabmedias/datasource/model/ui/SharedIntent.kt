/*
 * Bundles an Intent with a View and a name for a shared-element transition.
 */
package me.solririx.tweetfabmedias.datasource.model.ui

import android.content.Intent
import android.view.View

data class SharedIntent(
  val intent: Intent,
  val sharedElement: View,
  val sharedElementName: String
)
