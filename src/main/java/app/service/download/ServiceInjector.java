/*
 * Injection entry point that DownloadServiceBase.onCreate calls on its MediaDownloadService.
 */
package app.service.download;

import me.solririx.tweetfabmedias.service.MediaDownloadService;

public interface ServiceInjector {
    void inject(MediaDownloadService service);
}
