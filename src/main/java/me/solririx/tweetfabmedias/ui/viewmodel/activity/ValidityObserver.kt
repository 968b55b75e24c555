/*
 * Copies the validity flag of each parse result into the target mediator, so isValid updates
 * whenever parseResult does.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.twitter.twittertext.TwitterTextParseResults

class ValidityObserver(
    private val target: MediatorLiveData<Boolean>
) :
    Observer<TwitterTextParseResults> {
    override fun onChanged(result: TwitterTextParseResults) {
        target.value = result.isValid
    }

}
