package me.solririx.tweetfabmedias.datasource.model.api.response.favorites

import me.solririx.tweetfabmedias.datasource.model.api.Tweet

/**
 * Aliases a nullable list of Tweet as the favorites-list response.
 */
typealias FavoritesListResponse = List<Tweet>?
