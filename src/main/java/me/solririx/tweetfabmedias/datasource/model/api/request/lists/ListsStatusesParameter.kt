package me.solririx.tweetfabmedias.datasource.model.api.request.lists

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * listId is always required (slugName may be null); by default entities are included and retweets excluded.
 */
class ListsStatusesParameter(@Name("list_id") val listId:Long, @Name("slug") val slugName:String?, @Name("owner_screen_name") val ownerScreenName:String? = null, @Name("owner_id") val ownerId:Long? = null, @Name("since_id") val sinceId:Long? = null, @Name("max_id") val maxId:Long? = null, @Name("count") val count:Int? = null, @Name("include_entities") val includeEntities:Boolean? = true, @Name("include_rts") val includeRts:Boolean = false) : ParameterRequest
