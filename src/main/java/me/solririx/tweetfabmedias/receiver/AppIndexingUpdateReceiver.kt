/*
 * Listens for broadcasts and, only for the index-update action, queues work on
 * AppIndexingUpdateService under that service's job id with an empty Intent. Every other action is
 * ignored.
 */
package me.solririx.tweetfabmedias.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import me.solririx.tweetfabmedias.service.AppIndexingUpdateService

class AppIndexingUpdateReceiver : BroadcastReceiver() {
  companion object {
    const val ACTION_INDEXUPDATE = "com.google.firebase.appindexing.UPDATE_INDEX"
  }

  override fun onReceive(context: Context, intent: Intent?) {
    // A null intent gives a null action, which matches no branch, so nothing is queued.
    when (intent?.action) {
      ACTION_INDEXUPDATE ->
        JobIntentService.enqueueWork(
          context,
          AppIndexingUpdateService::class.java,
          AppIndexingUpdateService.JOB_ID,
          Intent()
        )
    }
  }
}
