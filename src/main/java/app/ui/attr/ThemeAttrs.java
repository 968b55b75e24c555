/*
 * Exposes one static, ordered table of eleven integer ids, filled once when the class loads.
 */
package app.ui.attr;

public final class ThemeAttrs {
    /** Attribute resource ids. */
    public static final int ids[] = new int[] {
        2130968627, 2130968751, 2130968752, 2130968891, 2130968892, 2130969037, 2130969038, 2130969059, 2130969161, 2130969162, 2130969589
    };
}
