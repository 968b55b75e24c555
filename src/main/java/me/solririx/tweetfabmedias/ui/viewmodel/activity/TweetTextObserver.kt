/*
 * Parses each new text with the twitter-text parser and sets the result on the target mediator.
 * This is how parseResult follows tweetText.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.twitter.twittertext.TwitterTextParseResults
import com.twitter.twittertext.TwitterTextParser

class TweetTextObserver(
    private val target: MediatorLiveData<TwitterTextParseResults>
) : Observer<String> {
    override fun onChanged(text: String) {
        target.value = TwitterTextParser.parseTweet(text)
    }
}
