/*
 * Lets an item report, through isExpanded, whether it is currently expanded.
 */
package ui.widget;

public interface Expandable {
    boolean isExpanded();
}
