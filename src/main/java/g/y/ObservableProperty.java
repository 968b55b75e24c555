/*
 * Base class for property delegates that store a value and let a subclass veto each write.
 * getValue returns the stored value. setValue asks beforeChange with the old and the new value and
 * stores the new one only when it gets true, which the default always returns. The accessors throw
 * through Intrinsics when property is null; thisRef is never read.
 */
package g.y;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * 値を保持し、beforeChange() が true を返したときだけ値を書き換えるプロパティの抽象クラス
 */
public abstract class ObservableProperty<V> implements ReadWriteProperty<Object, V> {

    /**
     * Public, so assigning it directly bypasses the beforeChange() check.
     */
    public V value;

    public ObservableProperty(V initialValue) {
        this.value = initialValue;
    }

    @Override
    public V getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, V newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        // The old value is read before beforeChange runs, so the check compares against the value
        // as it was when setValue began.
        V oldValue = this.value;
        // When beforeChange() returns false, the write is dropped and the old value stays.
        if (!beforeChange(property, oldValue, newValue)) {
            return;
        }
        // No hook runs after the store, so a subclass learns of a change only through
        // beforeChange.
        this.value = newValue;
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
    public boolean beforeChange(KProperty<?> property, V oldValue, V newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        return true;
    }
}
