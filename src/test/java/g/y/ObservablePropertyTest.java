/*
 * Checks that an ObservableProperty whose beforeChange refuses negative values keeps its last
 * accepted value. After setting 5 and then -1, the stored value is still 5.
 */
package g.y;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import kotlin.reflect.KProperty;
import org.junit.Test;

public class ObservablePropertyTest {
  @Test
  public void writeIsDroppedWhenBeforeChangeRefuses() {
    // A KProperty proxy that answers null to every method call; the override below never reads it.
    KProperty<?> property = (KProperty<?>) Proxy.newProxyInstance(
        KProperty.class.getClassLoader(), new Class<?>[] {KProperty.class}, (p, m, args) -> null);
    ObservableProperty<Integer> nonNegative = new ObservableProperty<Integer>(1) {
      @Override
      public boolean beforeChange(KProperty<?> prop, Integer oldValue, Integer newValue) {
        return newValue >= 0;
      }
    };
    nonNegative.setValue(null, property, 5);
    nonNegative.setValue(null, property, -1);
    assertEquals(Integer.valueOf(5), nonNegative.getValue(null, property));
  }
}
