/*
 * Text and optional attachment URL for posting a status, as a ParameterRequest.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request.statuses

import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest
import me.solririx.tweetfabmedias.datasource.model.api.request.ParameterRequest.Name

/**
 * status is required; attachmentUrl defaults to null.
 */
class StatusesUpdateParameter(@Name("status") val status:String, @Name("attachment_url") val attachmentUrl:String? = null) : ParameterRequest
