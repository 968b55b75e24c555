/*
 * Wraps one user ID; run() suspends on the users repository's showUser call with null second
 * argument.
 */
package app.domain.usecase

import app.datasource.ignoredmedia.showUser

/**
 * ユーザーの一括操作失敗ジョブ
 */
class BulkUserFailedJob(
    private val notificationHelper: NotificationHelper,
    private val userId: Long,
) {
    suspend fun run() = notificationHelper.usersRepository.showUser(userId, null)
}
