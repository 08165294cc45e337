/*
 * Responds to a year tap: it builds a getChangeData from the year and a value from
 * host.TypeReference_4, clamps it into the host's range, stores it on the host, and then switches
 * the host to DAY.
 */
package o;

import android.view.View;

final class YearClickListener implements View.OnClickListener {
    private AccountChangeEventsRequest adapter;
    private int year;

    YearClickListener(AccountChangeEventsRequest adapter, int year) {
        this.adapter = adapter;
        this.year = year;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        getChangeData month = getChangeData.containsTypeVariable(this.year, this.adapter.host.TypeReference_4.createSpecializedTypeReference);
        setException bounds = this.adapter.host.containsTypeVariable_4;
        // Keep the chosen month inside the allowed range
        if (month.getComponentType.compareTo(bounds.createSpecializedTypeReference.getComponentType) < 0) {
            // A value below the range snaps to the first entry and one above snaps to the last, so
            // the stored value is never outside the bounds.
            month = bounds.createSpecializedTypeReference;
        } else if (month.getComponentType.compareTo(bounds.getArrayClass_3.getComponentType) > 0) {
            month = bounds.getArrayClass_3;
        }
        this.adapter.host.TypeReference(month);
        this.adapter.host.createSpecializedTypeReference(getAppSetIdInfo.containsTypeVariable.DAY);
    }
}
