/*
 * Turns a tweet into one adapter item for each attached media. Each item carries the list image
 * size read from default shared preferences, or the resource default when no size is stored.
 */
package me.solririx.tweetfabmedias.ui.viewmodel.activity

import android.content.Context
import androidx.arch.core.util.Function
import androidx.preference.PreferenceManager
import app.media.adapter.MediaRecyclerAdapter
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.Tweet

class MediaItemMapper(
    private val context: Context
) : Function<Tweet, List<MediaRecyclerAdapter.MediaData>> {
    override fun apply(tweet: Tweet): List<MediaRecyclerAdapter.MediaData> {
        val defaultImageSize = context.getString(R.string.list_image_size_values_default)
        // The stored value may still be null, so the elvis falls back to the same default.
        val imageSize = PreferenceManager.getDefaultSharedPreferences(context).let {
            it.getString(
                context.getString(R.string.key_list_image_size),
                defaultImageSize
            )
        } ?: defaultImageSize
        // A tweet with no extended entities or media gives an empty list, never null.
        return tweet.extended_entities?.media
            ?.map { MediaRecyclerAdapter.MediaData(imageSize, it) }
            ?: emptyList()
    }
}
