/*
 * Lazy view-model lookup by key. The first read of the returned Lazy builds a ViewModelProvider
 * over the owner's store and fetches, or creates, the VM stored under key(). Later reads return
 * the cached instance, and both lambdas run only on that first read.
 */
package me.solririx.tweetfabmedias.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A view model of [ownerProducer]'s store kept under [key], so several fragments of one class
 * (one per list) each get their own. Created on first use with the fragment's default factory,
 * whose SavedStateHandle holds the fragment's arguments.
 */
inline fun <reified VM : ViewModel> Fragment.keyedViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline key: () -> String
): Lazy<VM> = lazy {
    ViewModelProvider(ownerProducer(), defaultViewModelProviderFactory).get(key(), VM::class.java)
}
