/*
 * Adapter that binds one page per position. Page i comes from a calendar set from the range's
 * first entry and then moved with calendar.add(2, i). Binding sets the page title and either
 * refreshes the grid's existing getChangeType adapter, when that adapter already holds the same
 * getChangeData, or installs a new adapter built from that value, the selection and pageRange.
 * Every bind attaches a MonthItemClickListener that forwards valid day clicks to dayClickListener.
 */
package o;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collection;

final class AccountChangeEvent extends isHonor50Pro.TypeReference {
    private final int itemHeight;
    final setException pageRange;
    private final Promotion<?> selection;
    final getAppSetIdInfo.getArrayClass dayClickListener;

    @Override // o.isHonor50Pro.TypeReference
    public final void createSpecializedTypeReference(isHonor50Pro.MediaDescriptionCompat mediaDescriptionCompat, int i) {
        ViewHolder viewHolder = (ViewHolder) mediaDescriptionCompat;
        // Position i is counted from the range's first entry, not from any previously bound page.
        Calendar calendar = initViewTreeOwners.getArrayClass.TypeReference.TypeReference(this.pageRange.createSpecializedTypeReference.getComponentType);
        calendar.add(2, i);
        getChangeData month = new getChangeData(calendar);
        TextView textView = viewHolder.monthTitle;
        // The formatted title is computed once and cached on the month
        if (month.TypeReference_3 == null) {
            month.TypeReference_3 = DateUtils.formatDateTime(null, month.getComponentType.getTimeInMillis(), 8228);
        }
        textView.setText(month.TypeReference_3);
        getScope monthGrid = (getScope) viewHolder.monthGrid.findViewById(2131362222);
        // Reuse happens only when the grid already holds an adapter for this same value. A
        // recycled holder that showed a different one falls to the else branch and gets a new
        // adapter.
        if (monthGrid.getComponentType() != null && month.equals(monthGrid.getComponentType().getComponentType)) {
            monthGrid.invalidate();
            getChangeType gridAdapter = monthGrid.getComponentType();
            // Days recorded at the last bind are redrawn first, then those the selection reports
            // now, so both formerly and newly selected days update. The recorded set is then
            // replaced for the next bind.
            for (Long l : gridAdapter.equals) {
                gridAdapter.createSpecializedTypeReference(monthGrid, l.longValue());
            }
            if (gridAdapter.createSpecializedTypeReference != null) {
                for (Long l2 : (Collection<Long>) gridAdapter.createSpecializedTypeReference.TypeReference()) {
                    gridAdapter.createSpecializedTypeReference(monthGrid, l2.longValue());
                }
                gridAdapter.equals = gridAdapter.createSpecializedTypeReference.TypeReference();
            }
        } else {
            getChangeType newAdapter = new getChangeType(month, this.selection, this.pageRange);
            monthGrid.setNumColumns(month.getArrayClass_3);
            monthGrid.setAdapter(newAdapter);
        }
        monthGrid.setOnItemClickListener(new MonthItemClickListener(this, monthGrid));
    }

    AccountChangeEvent(Context context, Promotion<?> selection, setException pageRange, getAppSetIdInfo.getArrayClass dayClickListener) {
        this.pageRange = pageRange;
        this.selection = selection;
        this.dayClickListener = dayClickListener;
        // The range must satisfy first <= current <= last, compared through their getComponentType
        // fields. A violation throws before itemHeight is computed.
        if (pageRange.createSpecializedTypeReference.getComponentType.compareTo(pageRange.getComponentType.getComponentType) > 0) {
            throw new IllegalArgumentException("firstPage cannot be after currentPage");
        }
        if (pageRange.getComponentType.getComponentType.compareTo(pageRange.getArrayClass_3.getComponentType) > 0) {
            throw new IllegalArgumentException("currentPage cannot be after lastPage");
        }
        // Page height is TypeReference_3 times the dimension, plus one more dimension when the
        // windowFullscreen check passes. For example, with TypeReference_3 = 6 and a 40 px
        // dimension it is 240 px, or 280 px with the extra term.
        this.itemHeight = (getChangeType.TypeReference_3 * context.getResources().getDimensionPixelSize(2131100119)) + (AppSetIdClient.getArrayClass(context, android.R.attr.windowFullscreen) ? context.getResources().getDimensionPixelSize(2131100119) : 0);
        containsTypeVariable(true);
    }

    @Override // o.isHonor50Pro.TypeReference
    public final long getComponentType(int i) {
        Calendar calendar = initViewTreeOwners.getArrayClass.TypeReference.TypeReference(this.pageRange.createSpecializedTypeReference.getComponentType);
        calendar.add(2, i);
        // The id depends only on the position, so the same page keeps the same id across rebinds.
        return new getChangeData(calendar).getComponentType.getTimeInMillis();
    }

    @Override // o.isHonor50Pro.TypeReference
    public final int getComponentType() {
        return this.pageRange.containsTypeVariable;
    }

    public static final class ViewHolder extends isHonor50Pro.MediaDescriptionCompat {
        final TextView monthTitle;
        final getScope monthGrid;

        ViewHolder(LinearLayout linearLayout, boolean showTitle) {
            super(linearLayout);
            this.monthTitle = (TextView) linearLayout.findViewById(2131362227);
            PicoEvent.createSpecializedTypeReference(this.monthTitle, true);
            this.monthGrid = (getScope) linearLayout.findViewById(2131362222);
            if (!showTitle) {
                this.monthTitle.setVisibility(8);
            }
        }
    }

    @Override // o.isHonor50Pro.TypeReference
    public final isHonor50Pro.MediaDescriptionCompat createSpecializedTypeReference(ViewGroup viewGroup, int i) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(2131558518, viewGroup, false);
        if (AppSetIdClient.getArrayClass(viewGroup.getContext(), android.R.attr.windowFullscreen)) {
            // Only in this branch do the layout params get width -1 and the fixed itemHeight, and
            // the title stays visible. Otherwise the inflated params are kept and ViewHolder sets
            // the title's visibility to 8.
            linearLayout.setLayoutParams(new isHonor50Pro.hashCode(-1, this.itemHeight));
            return new ViewHolder(linearLayout, true);
        }
        return new ViewHolder(linearLayout, false);
    }
}
