/*
 * Provides an EditText that underlines and colours hashtags while the user types. It registers
 * itself as its own TextWatcher. After each change it waits while an input method is still
 * composing, removes every span it set before, rescans the text with the regex and marks each
 * hashtag with an underline span and a colour span. Both span classes implement the HashTagSpan
 * marker, so the reset removes only spans this class added.
 */
package me.solririx.tweetfabmedias.ui.view

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import java.util.regex.Pattern
import me.solririx.tweetfabmedias.R
import timber.log.Timber

class HashTagEditText(
    context: Context,
    attr: AttributeSet
) : AppCompatEditText(context, attr, android.R.attr.editTextStyle), TextWatcher {

    init {
        addTextChangedListener(this)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // 未使用
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // 未使用
    }

    override fun afterTextChanged(editable: Editable?) {
        // There is nothing to scan in null or empty text.
        if (editable.isNullOrEmpty()) return

        val tweetText = text
        if (tweetText is Spannable) {
            // 変換中のスパンがある場合は何もしない
            if (tweetText.getSpans(0, tweetText.length, Any::class.java).any {
                    (tweetText.getSpanFlags(it) and Spanned.SPAN_COMPOSING) == Spanned.SPAN_COMPOSING
                }) return

            // リセット
            tweetText.getSpans(0, tweetText.length, HashTagSpan::class.java).forEach {
                tweetText.removeSpan(it)
            }
            // Group 1 is the tag with its '#', and group 2 is the tag without it. The whole match
            // can also take in the whitespace before the tag and one character after it, so the
            // spans use group 1's bounds. In "hi #abc", group 1 covers 3 to 7.
            val matcher = HASHTAG_PATTERN.matcher(editable)
            while (matcher.find()) {
                if (matcher.groupCount() != 2) {
                    // 2つ取れてないのは異常
                    continue
                }
                val tag = editable.subSequence(matcher.start(2), matcher.end(2))
                val start = matcher.start(1)
                val end = matcher.end(1)
                Timber.d("detected hash tag. start:=$start, end:=$end, tag:=$tag")
                if (tag.length != tag.toString().codePointCount(0, tag.length)) {
                    // サロゲートペアは無視
                    continue
                }
                // Exclusive edges mean text typed next to a tag is not covered. The next
                // afterTextChanged recomputes all spans anyway.
                tweetText.setSpan(HashTagUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tweetText.setSpan(
                    HashTagColorSpan(color = ContextCompat.getColor(context, R.color.colorSecondary)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * hashtag用のスパンを区別するためのマーカーインターフェース
     */
    interface HashTagSpan

    /**
     * hashtag色付け用のクラス
     */
    private class HashTagColorSpan(color: Int) : ForegroundColorSpan(color), HashTagSpan

    /**
     * hashtag下線用のクラス
     */
    private class HashTagUnderlineSpan : UnderlineSpan(), HashTagSpan

    companion object {
        // ハッシュタグ用Regex
        private val HASHTAG_PATTERN: Pattern = Pattern.compile("(?:^|\\s)(#([ぁ-んァ-ンーa-zA-Z一-\u9fa0\\-\\r]+))[^\\s]?")
    }
}
