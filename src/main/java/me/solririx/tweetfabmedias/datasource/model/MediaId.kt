/*
 * Pairs a tweet id with a media id, and data-class equality compares both.
 */
package me.solririx.tweetfabmedias.datasource.model

data class MediaId(val tweetId: Long, val mediaId: Long)
