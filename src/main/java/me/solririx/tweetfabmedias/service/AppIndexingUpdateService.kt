/*
 * Job service whose companion id the receiver passes when it queues index-update work.
 */
package me.solririx.tweetfabmedias.service

import android.content.Intent
import androidx.core.app.JobIntentService

class AppIndexingUpdateService : JobIntentService() {
  override fun onHandleWork(intent: Intent) {
  }

  companion object {
    const val JOB_ID = 0x2A
  }
}
