package me.solririx.tweetfabmedias.datasource.model.api.request.lists

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * listId and slug are always required; by default entities are included and retweets excluded.
 */
class ListsStatusesParameter(val listId:Long, val slug:String, val ownerScreenName:String? = null, val ownerId:Long? = null, val sinceId:Long? = null, val maxId:Long? = null, val count:Int? = null, val includeEntities:Boolean? = true, val includeRts:Boolean = false) : PramemterRequest
