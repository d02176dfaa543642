/*
 * Replacement for the kankan wheel widget library (not served by any registry): written from the
 * app's callers.
 */
package kankan.wheel.widget;

/** Told when a wheel's current item changes, by a scroll or by setCurrentItem. */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
