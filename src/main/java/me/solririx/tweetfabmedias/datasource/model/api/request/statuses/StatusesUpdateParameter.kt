package me.solririx.tweetfabmedias.datasource.model.api.request.statuses

import me.solririx.tweetfabmedias.datasource.model.api.request.PramemterRequest

/**
 * status is required; attachmentUrl stays null unless given.
 */
class StatusesUpdateParameter(val status:String, val attachmentUrl:String? = null) : PramemterRequest
