/*
 * Interface whose default createParameters turns an implementing request object into a map from
 * name to value by reflection. It walks the class's member properties, calls each getter and keeps
 * the non-null values of properties annotated with Name, keyed by the annotation's name.
 * Properties without Name are skipped. Name has runtime retention so that property.annotations can
 * see it.
 */
package me.solririx.tweetfabmedias.datasource.model.api.request

import kotlin.reflect.full.memberProperties

/**
 * APIリクエストパラメータ用のインターフェース
 */
interface ParameterRequest {
    /**
     * リクエストパラメータの名前を指定する際に利用する
     *
     * @param name 指定したい名前
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.PROPERTY)
    annotation class Name(val name: String)

    /**
     * パラメータを作成します
     */
    fun createParameters(): Map<String, Any> {
        /**
         * LinkedHashMap keeps the entries in the order the properties are visited.
         */
        val parameters = LinkedHashMap<String, Any>()
        /**
         * memberProperties also includes inherited properties, so the annotated properties of a
         * parent request are sent as well.
         */
        this::class.memberProperties.forEach { property ->
            property.getter.call(this)?.let { value ->
                property.annotations.firstOrNull { it is Name }?.let {
                    // Only values that are not null and carry a Name are added, keyed by its name.
                    // Two properties with the same name keep the last value.
                    parameters[(it as Name).name] = value
                }
            }
        }
        return parameters
    }
}
