/*
 * Collects the values for the favorites list request, each tagged by @Name with its request key,
 * and copies every argument unchanged in init. tweet_mode defaults to "extended" and
 * includeEntities to true, while userId, screenName, count, sinceId and maxId default to null.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.favorites

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * API使用時に利用するパラメータ. このクラスは[favorites.list]を呼び出す際に必要です.
 */
class FavoritesListParameter(
    tweet_mode: String = "extended",
    userId: Long? = null,
    screenName: String? = null,
    count: Int? = null,
    sinceId: Long? = null,
    maxId: Long? = null,
    includeEntities: Boolean? = true
) : ParameterRequest {

    /** Tweetモード "compat" = 互換, "extended" = 拡張 */
    @Name("tweet_mode") val tweet_mode: String

    /** ユーザーID */
    @Name("user_id") val userId: Long?

    /** スクリーンname */
    @Name("screen_name") val screenName: String?

    /** 取得する件数 */
    @Name("count") val count: Int?

    /** 最新のツイートID */
    @Name("since_id") val sinceId: Long?

    /** 最古のツイートID */
    @Name("max_id") val maxId: Long?

    /** エンティティをincludeにするかどうか? */
    @Name("include_entities") val includeEntities: Boolean?

    init {
        this.tweet_mode = tweet_mode
        // userId and screenName are both optional here; nothing in this class requires one of them
        // or stops both from being set.
        this.userId = userId
        this.screenName = screenName
        this.count = count
        this.sinceId = sinceId
        this.maxId = maxId
        this.includeEntities = includeEntities
    }
}
