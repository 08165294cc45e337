package o;

import android.widget.Checkable;

/**
 * Interface indicating that the UI component is checkable.
 *
 * @param <T> The type of the class that implements this interface
 */
public interface CheckableWidget<T extends CheckableWidget<T>> extends Checkable {

    int getId();

    /**
     * T is the implementing widget itself, so the listener receives the concrete type without a
     * cast.
     */
    void setInternalOnCheckedChangeListener(OnCheckedChangeListener<T> listener);

    interface OnCheckedChangeListener<T> {

        void onCheckedChanged(T buttonView, boolean isChecked);
    }
}
