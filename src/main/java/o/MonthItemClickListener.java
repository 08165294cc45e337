/*
 * Handles taps in a month grid. It checks whether the tapped position falls on one of the grid
 * adapter's days and, if so, passes that position's long value to the owning adapter's
 * dayClickListener.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

final class MonthItemClickListener implements AdapterView.OnItemClickListener {
    private getScope monthGrid;
    private AccountChangeEvent adapter;

    MonthItemClickListener(AccountChangeEvent adapter, getScope monthGrid) {
        this.adapter = adapter;
        this.monthGrid = monthGrid;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        boolean inMonth;
        getChangeType gridAdapter = this.monthGrid.getComponentType();
        // Only positions that belong to days of the shown month are clickable
        if (i >= gridAdapter.getComponentType.createSpecializedTypeReference(gridAdapter.getArrayClass_3.TypeReference_3) && i <= (gridAdapter.getComponentType.createSpecializedTypeReference(gridAdapter.getArrayClass_3.TypeReference_3) + gridAdapter.getComponentType.containsTypeVariable) - 1) {
            inMonth = true;
        } else {
            inMonth = false;
        }
        if (inMonth) {
            this.adapter.dayClickListener.containsTypeVariable(this.monthGrid.getComponentType().getComponentType(i).longValue());
        }
    }
}
