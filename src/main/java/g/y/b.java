package g.y;

import g.a.l;

/**
 * プロパティの値を取得・変更するメソッドを提供するインタフェース
 */
public interface b<T, V> {

    /**
     * プロパティの現在の値を取得します。
     */
    V b(Object thisRef, l<?> property);

    /**
     * プロパティに新しい値を代入します。
     */
    void a(Object thisRef, l<?> property, V value);
}
