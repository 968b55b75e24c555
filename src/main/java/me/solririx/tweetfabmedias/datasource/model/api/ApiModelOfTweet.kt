package me.solririx.tweetfabmedias.datasource.model.api

/**
 * 次の取得に使うmax_id(最後のtweetのid - 1)
 */
fun Array<Tweet>?.nextMaxId(): Long? = this?.lastOrNull()?.id?.let { it - 1L }

/**
 * 次の取得状態のチェック
 */
fun Array<Tweet>?.hasNext(): Boolean = this == null || this.isNotEmpty()
