/*
 * Declares a parcelable selection that exposes its selected values or ranges, a display string, a
 * view and whether the selection is complete.
 */
package o;

import android.os.Parcelable;
import android.view.View;

import java.util.Collection;

public interface Promotion<S> extends Parcelable {


    Collection<Long> getSelectedValues();

    int getResourceId();
    String getDisplayString();

    View getView();

    S getSelection();

    boolean isSelectionComplete();

    Collection<ValuePair<Long, Long>> getSelectedRanges();
}
