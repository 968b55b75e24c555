/*
 * Collects the values for the friends/list request, each tagged by @Name with its request key, and
 * copies every argument unchanged in init.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.friends

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * API使用時に利用するパラメータ. このクラスは[friends.list]を呼び出す際に必要です.
 */
class FriendsListParameter(
    userId: Long? = null,
    screenName: String? = null,
    cursor: Long,
    count: Int? = null,
    skipStatus: Boolean? = true,
    includeUserEntities: Boolean? = false
) : ParameterRequest {

    /** ユーザーID */
    @Name("user_id") val userId: Long?

    /** スクリーンname */
    @Name("screen_name") val screenName: String?

    /** カーソル */
    @Name("cursor") val cursor: Long

    /** 取得する件数 */
    @Name("count") val count: Int?

    /** ステータスを除外するか? */
    @Name("skip_status") val skipStatus: Boolean?

    /** ユーザーエンティティを含む? */
    @Name("include_user_entities") val includeUserEntities: Boolean?

    init {
        this.userId = userId
        this.screenName = screenName
        // cursor is the only argument without a default, so every caller must pass a page
        // position.
        this.cursor = cursor
        this.count = count
        // Unless the caller overrides them, skipStatus is true and includeUserEntities is false.
        this.skipStatus = skipStatus
        this.includeUserEntities = includeUserEntities
    }
}
