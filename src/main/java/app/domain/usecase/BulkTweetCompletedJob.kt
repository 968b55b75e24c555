package app.domain.usecase

import app.datasource.ignoredmedia.showStatus
import app.datasource.ignoredmedia.showUser

/**
 * ツイートの一括操作の実行完了ジョブ
 */
class BulkTweetCompletedJob(
    private val useCase: NotificationHelper,
    private val tweetId: Long,
) {
    /**
     * Fetches the tweet by tweetId and returns the showStatus result.
     */
    suspend fun run() = useCase.statusesRepository.showStatus(tweetId)
}
