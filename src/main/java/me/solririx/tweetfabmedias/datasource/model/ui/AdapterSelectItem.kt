/*
 * Pairs a value of any type with a View.
 */
package me.solririx.tweetfabmedias.datasource.model.ui

import android.view.View

data class AdapterSelectItem<T>(val data: T, val view: View)
