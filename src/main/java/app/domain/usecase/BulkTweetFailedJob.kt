/*
 * Wraps one tweet ID; run() suspends on the statuses repository's showStatus call for it,
 * returning its result.
 */
package app.domain.usecase

import app.datasource.ignoredmedia.showStatus

/**
 * ツイートの一括操作失敗ジョブ
 */
class BulkTweetFailedJob(
    private val notificationHelper: NotificationHelper,
    private val tweetId: Long,
) {
    suspend fun run() = notificationHelper.statusesRepository.showStatus(tweetId)
}
