package app.domain.usecase

import app.datasource.ignoredmedia.showStatus
import app.datasource.ignoredmedia.showUser

/**
 * ツイートの一括操作失敗ジョブ
 */
class BulkTweetFailedJob(
    private val useCase: NotificationHelper,
    private val tweetId: Long,
) {
    /**
     * Fetches the tweet by tweetId and returns the showStatus result.
     */
    suspend fun run() = useCase.statusesRepository.showStatus(tweetId)
}
