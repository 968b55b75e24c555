package g.y;

import kotlin.reflect.KProperty;

/**
 * プロパティの値を取得・変更するメソッドを提供するインタフェース
 */
public interface ReadWriteProperty<T, V> {

    /**
     * プロパティの現在の値を取得します。
     */
    V getValue(Object thisRef, KProperty<?> property);

    /**
     * プロパティに新しい値を代入します。
     */
    void setValue(Object thisRef, KProperty<?> property, V value);
}
