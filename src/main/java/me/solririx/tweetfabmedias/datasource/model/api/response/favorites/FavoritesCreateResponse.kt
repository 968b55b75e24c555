package me.solririx.tweetfabmedias.datasource.model.api.response.favorites

import me.solririx.tweetfabmedias.datasource.model.api.response.ErrorMessages

/**
 * Aliases the nullable ErrorMessages type as the favorites-create response.
 */
typealias FavoritesCreateResponse = ErrorMessages?
