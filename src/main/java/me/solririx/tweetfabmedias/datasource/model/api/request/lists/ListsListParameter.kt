package me.solririx.tweetfabmedias.datasource.model.api.request.lists

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * Both user fields may be null; reverse defaults to false, not null.
 */
class ListsListParameter(val userId:Long? = null, val screenName:String? = null, val reverse:Boolean? = false) : PramemterRequest
