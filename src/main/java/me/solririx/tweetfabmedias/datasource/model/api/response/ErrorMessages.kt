/*
 * Models an error response body as a list of message-and-code pairs, read from JSON through
 * Moshi's @Json names and able to travel inside an Android Parcel. The outer class writes the list
 * size and then hands each Error its turn on the same Parcel, so its CREATOR must read back in
 * exactly that order. Error's companion also holds named code constants with short annotated
 * meanings.
 */
package me.solririx.tweetfabmedias.datasource.model.api.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * エラータイプ
 */
data class ErrorMessages(@Json(name = "errors") val errors: List<Error> = emptyList()) :
    Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a count followed by each Error's own fields, so one error with message x and code 88
     * becomes 1, x, 1, 88, and an empty list writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errors.size)
        errors.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorMessages> {
            override fun createFromParcel(parcel: Parcel): ErrorMessages {
                // The count written first tells how many Error records follow; a count of 0 yields
                // an empty list.
                val size = parcel.readInt()
                val errors = mutableListOf<Error>()
                for (i in 0 until size) {
                    // Each read consumes exactly the fields one writeToParcel call wrote, keeping
                    // the Parcel position aligned for the next error.
                    errors.add(Error.CREATOR.createFromParcel(parcel))
                }
                return ErrorMessages(errors)
            }

            // Supplies the array the framework fills when unparceling arrays of this type.
            override fun newArray(size: Int): Array<ErrorMessages?> = arrayOfNulls(size)
        }
    }

    /**
     * @param message エラーメッセージ
     * @param code エラーコード
     */
    data class Error(
        @Json(name = "message") val message: String?,
        @Json(name = "code") val code: Int?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeString accepts null, so a missing message round-trips as null.
            parcel.writeString(message)
            // null かどうかのフラグを先に書き込む
            if (code != null) {
                parcel.writeInt(1)
                parcel.writeInt(code)
            } else {
                // With a null code only the 0 flag is written, so this record is one int shorter
                // than one with a code.
                parcel.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Error> {
                // Rebuilds one Error from the current Parcel position, consuming two or three
                // values depending on the null flag.
                override fun createFromParcel(parcel: Parcel): Error {
                    // Arguments evaluate left to right, so the message string is read before the
                    // flag, matching the write order; the code int is read only when the flag is
                    // non-zero.
                    return Error(
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
            }
            // エラーコード
            const val ERROR_CODE_3: Int = 3 // 不正なURL
            const val ERROR_CODE_13: Int = 13 // 内部エラー
            const val ERROR_CODE_17: Int = 17 // 対象が存在しない
            const val ERROR_CODE_32: Int = 32 // 認証失敗
            const val ERROR_CODE_34: Int = 34 // リソースが無効
            const val ERROR_CODE_36: Int = 36 // ツイートが少ない or いいねが少ない
            const val ERROR_CODE_38: Int = 38 // 必須パラメータ不足
            const val ERROR_CODE_44: Int = 44 // リスト名の文字数制限
            const val ERROR_CODE_50: Int = 50 // 対象が存在しない
            const val ERROR_CODE_63: Int = 63 // 対象のユーザが凍結されている
            const val ERROR_CODE_64: Int = 64 // 対象のユーザが凍結されている
            const val ERROR_CODE_68: Int = 68 // もう使われていない
            const val ERROR_CODE_87: Int = 87 // アプリが制限されている
            const val ERROR_CODE_88: Int = 88 // レート制限
            const val ERROR_CODE_89: Int = 89 // アクセストークンが無効
            const val ERROR_CODE_92: Int = 92 // SSLがサポートされていない
            const val ERROR_CODE_93: Int = 93 // 認証失敗
            const val ERROR_CODE_99: Int = 99 // アクセストークンが無効
            const val ERROR_CODE_120: Int = 120 // トークンエラー
            const val ERROR_CODE_130: Int = 130 // 過負荷(Use error 131)
            const val ERROR_CODE_131: Int = 131 // 原因不明
            const val ERROR_CODE_135: Int = 135 // タイムスタンプ不正
            const val ERROR_CODE_139: Int = 139 // すでにいいね済み
            const val ERROR_CODE_144: Int = 144 // 対象のツイートは存在しない
            const val ERROR_CODE_150: Int = 150 // 自身には送信できない
            const val ERROR_CODE_151: Int = 151 // 対象ユーザが削除
            const val ERROR_CODE_160: Int = 160 // すでにフォローしたユーザ
            const val ERROR_CODE_161: Int = 161 // フォロー制限
            const val ERROR_CODE_179: Int = 179 // 権限不足でツイートが見れない
            const val ERROR_CODE_185: Int = 185 // ツイートの上限
            const val ERROR_CODE_186: Int = 186 // ツイートが長い
            const val ERROR_CODE_187: Int = 187 // 同じ文のツイート
            const val ERROR_CODE_195: Int = 195 // in_reply_to_status_idが不足
            const val ERROR_CODE_205: Int = 205 // スパム報告過多
            const val ERROR_CODE_214: Int = 214 // ツイートに画像数過多
            const val ERROR_CODE_215: Int = 215 // 認証失敗
            const val ERROR_CODE_220: Int = 220 // 認証失敗
            const val ERROR_CODE_226: Int = 226 // スパムとみなされた
            const val ERROR_CODE_231: Int = 231 // 認証エラー
            const val ERROR_CODE_251: Int = 251 // 提供廃止
            const val ERROR_CODE_261: Int = 261 // トランザクションがロックされている
            const val ERROR_CODE_271: Int = 271 // ミュート制限
            const val ERROR_CODE_272: Int = 272 // ミュートブロック制限
            const val ERROR_CODE_323: Int = 323 // ICOからの写真のアップロードエラー
            const val ERROR_CODE_324: Int = 324 // 無効なURL
            const val ERROR_CODE_325: Int = 325 // 新規送信者に対するメッセージ制限
            const val ERROR_CODE_326: Int = 326 // 外部メディアURLが無効
            const val ERROR_CODE_327: Int = 327 // すでにリツイートされたツイート
            const val ERROR_CODE_349: Int = 349 // ユーザの設定によりアクセス不可
            const val ERROR_CODE_354: Int = 354 // 対象のリストは存在しない
            const val ERROR_CODE_355: Int = 355 // 対象のリストは無効
            const val ERROR_CODE_385: Int = 385
            const val ERROR_CODE_386: Int = 386
            const val ERROR_CODE_407: Int = 407
            const val ERROR_CODE_415: Int = 415 // ライブ中継の保存時にエラー
            const val ERROR_CODE_416: Int = 416 // スレッドがめんどい
            const val ERROR_CODE_417: Int = 417 // リアカ1以上でスレッド不可
        }
    }
}
