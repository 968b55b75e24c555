/*
 * Holds the state for writing a quote of a tweet taken from the saved state handle. The tweet
 * feeds mediaItems through MediaItemMapper. The editable text feeds parseResult, which in turn
 * feeds isValid. A menu action launches QuoteTweetCoroutine in viewModelScope with the quoted
 * author's screen name, the tweet id and the current text. completeEvent and errorEvent are
 * exposed as single events.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.view.MenuItem
import app.viewmodel.coroutines.QuoteTweetCoroutine
import app.event.SingleLiveEvent
import app.domain.usecase.TweetUseCase
import app.media.adapter.MediaRecyclerAdapter
import com.twitter.twittertext.TwitterTextParseResults
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.Tweet

class StatusesUpdateViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    val tweetUseCase: TweetUseCase
) : ViewModel() {
    /**
     * Tracks the running post, so invoke ignores further taps while it is active.
     */
    var postJob: Job? = null

    val tweet = MutableLiveData<Tweet>()

    val mediaItems: LiveData<List<MediaRecyclerAdapter.MediaData>> =
        Transformations.map(tweet, MediaItemMapper(context))

    /**
     * Starts with the app hashtag, so a new quote already contains it.
     */
    var tweetText = MutableLiveData("#${context.getString(R.string.app_hashtag)}")
    val completeEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Throwable>()

    val parseResult: MediatorLiveData<TwitterTextParseResults> =
        MediatorLiveData<TwitterTextParseResults>().also {
            // The text's initial value (the hashtag) is parsed once an observer becomes active, so
            // parseResult never stays empty for a text that has been set.
            it.addSource(tweetText, TweetTextObserver(it))
        }

    val isValid: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also {
        it.addSource(parseResult, ValidityObserver(it))
    }

    init {
        // This is null when the handle has no "tweet" entry, and invoke then posts nothing.
        tweet.value = savedStateHandle.get<Tweet>("tweet")
    }

    /**
     * do_tweet posts the typed text quoting the tweet; one post runs at a time.
     */
    operator fun invoke(item: MenuItem): Boolean {
        if (item.itemId != R.id.do_tweet) return false
        // The do_tweet click counts as handled and returns true even when a missing field stops
        // the post.
        val quoted = tweet.value ?: return true
        val screenName = quoted.user?.screen_name ?: return true
        val idStr = quoted.id_str ?: return true
        if (postJob?.isActive == true) return true
        postJob = viewModelScope.launch {
            QuoteTweetCoroutine(this@StatusesUpdateViewModel, screenName, idStr, tweetText.value.orEmpty())()
        }
        return true
    }
}
