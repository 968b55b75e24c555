package app.service.download

/**
 * Option of a single download request, taken by singleTweetFetchStep (which reads none of it).
 */
class DownloadOption
