/*
 * Builds the view-model factory that a Hilt activity uses. A SavedStateViewModelFactory is built
 * over the application, with the activity as saved-state owner and the intent's extras as default
 * arguments, and Hilt's activity factory wraps it. When the activity has no intent, the extras are
 * null and the saved state starts empty.
 */
package me.solririx.tweetfabmedias.ui.activity;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The Hilt activities' view-model factory. */
public final class ActivityViewModelFactories {
    private ActivityViewModelFactories() {
    }

    /** The activity's Hilt view-model factory over the default saved-state factory. */
    public static ViewModelProvider.Factory defaultFactory(ComponentActivity activity) {
        Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return DefaultViewModelFactories.getActivityFactory(activity,
                new SavedStateViewModelFactory(activity.getApplication(), activity, extras));
    }
}
