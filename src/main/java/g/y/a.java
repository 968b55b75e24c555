package g.y;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * 値を保持し、c() が true を返したときだけ値を書き換えるプロパティの抽象クラス
 */
public abstract class a<V> implements b<Object, V> {

    /**
     * Public, so assigning it directly bypasses the c() check.
     */
    public V a;

    public a(V initialValue) {
        this.a = initialValue;
    }

    @Override
    public V b(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.a;
    }

    @Override
    public void a(Object thisRef, KProperty<?> property, V newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        V oldValue = this.a;
        // When c() returns false, the write is dropped and the old value stays.
        if (!c(property, oldValue, newValue)) {
            return;
        }
        this.a = newValue;
        Intrinsics.checkNotNullParameter(property, "property");
    }

    /**
     * 値を書き換える前に呼び出される。
     * true を返すと値は書き換えられ、false を返すと書き換えられない。
     * @param property プロパティ
     * @param oldValue 変更前の値
     * @param newValue 変更後の値
     *
     * @return 値を書き換えてよい場合はtrueを、それ以外の場合はfalseを返します。デフォルトではtrueを返します。
     */
    public boolean c(KProperty<?> property, V oldValue, V newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        return true;
    }
}
