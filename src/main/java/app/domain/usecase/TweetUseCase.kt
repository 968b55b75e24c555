/*
 * Fetches home, user and list timelines, favorites and lists through the injected repositories,
 * and returns the API responses as they come back. Each request that accepts a cache header gets
 * OkHttp's FORCE_NETWORK value when withoutCache is true, and null otherwise. Most fetches also
 * write the posting user's screen name and HTTPS profile image URL into the private "url_cache"
 * preferences. That store is shared state, filled as a side effect of every read. listsList also
 * reorders lists by positions saved as JSON under "lists_sort_ids".
 */
package app.domain.usecase

import android.content.Context
import androidx.preference.PreferenceManager
import com.squareup.moshi.Types
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.datasource.model.api.ListsListItem
import me.solririx.tweetfabmedias.datasource.model.api.Tweet
import me.solririx.tweetfabmedias.datasource.model.api.request.favorites.FavoritesCreateParameter
import me.solririx.tweetfabmedias.datasource.model.api.request.favorites.FavoritesDestroyParameter
import me.solririx.tweetfabmedias.datasource.model.api.request.favorites.FavoritesListParameter
import me.solririx.tweetfabmedias.datasource.model.api.request.lists.ListsListParameter
import me.solririx.tweetfabmedias.datasource.model.api.request.lists.ListsStatusesParameter
import me.solririx.tweetfabmedias.datasource.model.api.request.statuses.StatusesHomeTimelineParameter
import app.datasource.ignoredmedia.getUserTimeline
import app.datasource.ignoredmedia.showStatus
import app.datasource.ignoredmedia.TwitterFavoritesRepository
import app.datasource.ignoredmedia.TwitterListsRepository
import app.datasource.ignoredmedia.TwitterStatusesRepository
import retrofit2.await
import storage.prefs.AppCleaner

class TweetUseCase(
private val context: Context,
val statusesRepository: TwitterStatusesRepository,
private val listsRepository: TwitterListsRepository,
private val favoritesRepository: TwitterFavoritesRepository
)  {
/**
 * The include-retweets flag comes from the default shared preferences, falling back to the
 * resource default. The call asks for 200 tweets and passes maxId straight through. Only the first
 * tweet's user is cached.
 */
suspend fun statusesHomeTimeline(withoutCache: Boolean, maxId: Long?): Array<Tweet> {
  val resources = context.resources
  val includeRtsDefault = resources
    .getBoolean(R.bool.list_image_include_rts_default)

  val preferences = PreferenceManager.getDefaultSharedPreferences(context)
  val key = context.getString(R.string.key_list_image_include_rts)
  val includeRts = preferences.getBoolean(key, includeRtsDefault)

  val response = statusesRepository.statusesApi
    .homeTimeline(
      if (withoutCache) {
        // Unless withoutCache is set, null is passed in place of this value.
        okhttp3.CacheControl.FORCE_NETWORK.toString()
      } else null,
      StatusesHomeTimelineParameter(
        count = 200,
        maxId = maxId,
        includeRts = includeRts
      ).createParameters()
    )
    .await()

  // An empty response makes this null, so nothing is cached.
  val user = response.map { it.user }.firstOrNull()

  if (user != null) {
    val screenName = user.screen_name
    val url = user.profile_image_url_https

    // Cache the profile image URL by screen name
    if (screenName != null && url != null) {
      val prefs = context.getSharedPreferences("url_cache", Context.MODE_PRIVATE)
      prefs.edit().putString(screenName, url).apply()
    }
  }

  return response
}

/**
 * Caches only the first tweet's user, like the home timeline, but the request itself is built by
 * the repository's getUserTimeline.
 */
suspend fun statusesUserTimeline(withoutCache: Boolean, userId: Long, maxId: Long?): Array<Tweet> {
  val response = statusesRepository.getUserTimeline(withoutCache, userId, maxId)
  val user = response.map { it.user }.firstOrNull()

  if (user != null) {
    val screenName = user.screen_name
    val url = user.profile_image_url_https

    if (screenName != null && url != null) {
      val prefs = context.getSharedPreferences("url_cache", Context.MODE_PRIVATE)
      prefs.edit().putString(screenName, url).apply()
    }
  }

  return response
}

suspend fun favoritesList(withoutCache: Boolean, maxId: Long?): Array<Tweet> {
  val response = favoritesRepository.favoritesApi
    .favoritesList(
      if (withoutCache) {
        okhttp3.CacheControl.FORCE_NETWORK.toString()
      } else null,
      FavoritesListParameter(count = 200, maxId = maxId).createParameters()
    )
    .await()

  // Unlike the timelines, every tweet's user is cached here. Repeated screen names overwrite the
  // same key, so the last URL in the response wins.
  response
    .mapNotNull { it.user }
    .forEach {
      val screenName = it.screen_name
      val url = it.profile_image_url_https

      if (screenName != null && url != null) {
        val prefs = context.getSharedPreferences("url_cache", Context.MODE_PRIVATE)
        prefs.edit().putString(screenName, url).apply()
      }
    }

  return response
}

suspend fun listsList(withoutCache: Boolean): Array<ListsListItem> {
  val response = listsRepository.listsApi
    .listsList(
      if (withoutCache) {
        okhttp3.CacheControl.FORCE_NETWORK.toString()
      } else null,
      ListsListParameter(null, null).createParameters()
    )
    .await()

  // Caches the user of every list item that has one, using the same key scheme as the tweet
  // fetches.
  response
    .mapNotNull { it.user }
    .forEach {
      val screenName = it.screen_name
      val url = it.profile_image_url_https

      if (screenName != null && url != null) {
        val prefs = context.getSharedPreferences("url_cache", Context.MODE_PRIVATE)
        prefs.edit().putString(screenName, url).apply()
      }
    }

  val moshi = AppCleaner.moshi

  // Boxed classes from javaObjectType are needed so Moshi builds an adapter for Map<Long, Int>
  // with object keys and values, not Java primitives.
  val type = Types.newParameterizedType(
    Map::class.java,
    Long::class.javaObjectType,
    Int::class.javaObjectType
  )

  val prefs = AppCleaner.getPreferences(context)
  // This order is read from the AppCleaner preferences, which are separate from the "url_cache"
  // store written above.
  val idsJson = prefs.getString("lists_sort_ids", null)

  // Saved order of list ids; missing or unreadable data means no saved order
  val savedPositions: Map<Long, Int> = idsJson?.let {
    try {
      moshi
        .adapter<Map<Long, Int>>(type)
        .fromJson(it)
    } catch (_: Exception) {
      null
    }
  } ?: emptyMap()

  // The comparator ignores the index, and sortedWith is stable, so tied items keep their response
  // order. Example: with saved {5:0, 9:1} and ids [9, 7, 5], the keys are [1, MAX, 0] and the
  // result is 5, 9, 7.
  return response.withIndex()
    .sortedWith(SortComparator(savedPositions))
    .map { it.value }
    .toTypedArray()
}

// Orders lists by their saved position; lists without one go last
private class SortComparator(
  private val savedPositions: Map<Long, Int>,
) : Comparator<IndexedValue<ListsListItem>> {
  /**
   * Defaulting to Int.MAX_VALUE sorts every unsaved list after all saved ones. compareValues
   * compares the two keys directly, so the extreme default is handled without arithmetic.
   */
  override fun compare(
    lhs: IndexedValue<ListsListItem>,
    rhs: IndexedValue<ListsListItem>,
  ) = compareValues(
    savedPositions.getOrDefault(lhs.value.id, Int.MAX_VALUE),
    savedPositions.getOrDefault(rhs.value.id, Int.MAX_VALUE),
  )
}

/**
 * Unlike statusesHomeTimeline, includeRts comes from the caller rather than from preferences, and
 * no count is set.
 */
suspend fun listsStatuses(
  withoutCache: Boolean,
  listId: Long,
  slugName: String?,
  maxId: Long?,
  includeRts: Boolean
): Array<Tweet> {
  val response = listsRepository.listsApi
    .listsStatuses(
      if (withoutCache) {
        okhttp3.CacheControl.FORCE_NETWORK.toString()
      } else null,
      ListsStatusesParameter(listId = listId, slugName = slugName, maxId = maxId, includeRts = includeRts).createParameters()
    )
    .await()

  response
    .mapNotNull { it.user }
    .forEach {
      val screenName = it.screen_name
      val url = it.profile_image_url_https

      if (screenName != null && url != null) {
        val prefs = context.getSharedPreferences("url_cache", Context.MODE_PRIVATE)
        prefs.edit().putString(screenName, url).apply()
      }
    }

  return response
}

/**
 * Fetches one tweet through the repository's showStatus and caches its user when both the name and
 * URL are present.
 */
suspend fun statusesShow(statusId: Long): Tweet {
  val response = statusesRepository.showStatus(statusId)
  val user = response.user

  if (user != null) {
    val screenName = user.screen_name
    val url = user.profile_image_url_https

    if (screenName != null && url != null) {
      val prefs = context.getSharedPreferences("url_cache", Context.MODE_PRIVATE)
      prefs.edit().putString(screenName, url).apply()
    }
  }

  return response
}

/**
 * Sends no cache header and caches no URL. It returns the Tweet object the API gives back.
 */
suspend fun favoritesCreate(tweetId: Long): Tweet {
  return favoritesRepository.favoritesApi
    .favoritesCreate(
      FavoritesCreateParameter(tweetId).createParameters()
    )
    .await()
}

/**
 * Works like favoritesCreate but sends the destroy parameters for the same tweet id.
 */
suspend fun favoritesDestroy(tweetId: Long): Tweet {
  return favoritesRepository.favoritesApi
    .favoritesDestroy(
      FavoritesDestroyParameter(tweetId).createParameters()
    )
    .await()
}
}
