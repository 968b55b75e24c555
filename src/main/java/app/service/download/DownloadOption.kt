package app.service.download

/**
 * Option of a single download request, taken by SingleTweetFetchStep (which reads none of it).
 */
class DownloadOption
