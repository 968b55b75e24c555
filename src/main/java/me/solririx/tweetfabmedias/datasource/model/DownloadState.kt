package me.solririx.tweetfabmedias.datasource.model

/**
 * Whether a media item can be saved, is already saved, or is ignored.
 */
enum class DownloadState {
    // 保存可能
    Available,
    // 既にダウンロード済み
    Downloaded,
    // 無視メディア
    Blocked
}
