/*
 * Checks that AppIndexingUpdateReceiver schedules work only for its own index-update action. That
 * action queues exactly one job, whose id is AppIndexingUpdateService.JOB_ID. A different action,
 * or a null intent, must leave the JobScheduler with no pending jobs, and must not throw.
 */
package me.solririx.tweetfabmedias.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import me.solririx.tweetfabmedias.service.AppIndexingUpdateService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppIndexingUpdateReceiverTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Robolectric's JobScheduler; its pending jobs are read back to see what the receiver queued.
   */
  private final JobScheduler scheduler = context.getSystemService(JobScheduler.class);

  @Test
  public void indexUpdateQueuesTheServiceJob() {
    new AppIndexingUpdateReceiver().onReceive(context, new Intent(AppIndexingUpdateReceiver.ACTION_INDEXUPDATE));
    // Exactly one job: a second schedule for the same broadcast would show up as a size of 2.
    assertEquals(1, scheduler.getAllPendingJobs().size());
    assertEquals(AppIndexingUpdateService.JOB_ID, scheduler.getAllPendingJobs().get(0).getId());
  }

  @Test
  public void otherActionsQueueNothing() {
    new AppIndexingUpdateReceiver().onReceive(context, new Intent(Intent.ACTION_VIEW));
    // A null intent is passed to show that the receiver tolerates it and queues nothing.
    new AppIndexingUpdateReceiver().onReceive(context, null);
    assertTrue(scheduler.getAllPendingJobs().isEmpty());
  }
}
