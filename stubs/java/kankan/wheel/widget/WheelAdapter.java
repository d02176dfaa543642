/*
 * Replacement for the kankan wheel widget library (not served by any registry): written from the
 * app's callers.
 */
package kankan.wheel.widget;

/** The items of a wheel. */
public interface WheelAdapter {

    int getItemsCount();

    /** The label of the item at index; null shows a blank row. */
    String getItem(int index);

    /** The longest label's length in characters, or -1 to let the wheel measure the labels. */
    int getMaximumLength();
}
