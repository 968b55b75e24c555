/*
 * Lets an item report, through isDismissible, whether it may be dismissed.
 */
package ui.widget;

public interface Dismissible {
    boolean isDismissible();
}
