/*
 * Adapter for a grid of years; the item count comes from host.containsTypeVariable_4.equals, and
 * position i shows the range's start year plus i. Binding writes the year as a locale-formatted
 * number with a content description built from a string resource. It then picks a style from
 * host.getComponentType and attaches a YearClickListener that carries the year.
 */
package o;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

final class AccountChangeEventsRequest extends isHonor50Pro.TypeReference {
    final getAppSetIdInfo<?> host;

    @Override // o.isHonor50Pro.TypeReference
    public final void createSpecializedTypeReference(isHonor50Pro.MediaDescriptionCompat mediaDescriptionCompat, int i) {
        ViewHolder viewHolder = (ViewHolder) mediaDescriptionCompat;
        // For example, with a start year Y, position 3 shows Y + 3.
        int year = this.host.containsTypeVariable_4.createSpecializedTypeReference.getType + i;
        String descriptionFormat = viewHolder.yearText.getContext().getString(2131886472);
        viewHolder.yearText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(year)));
        viewHolder.yearText.setContentDescription(String.format(descriptionFormat, Integer.valueOf(year)));
        newTaskFor styles = this.host.getComponentType;
        Calendar calendar = initViewTreeOwners.getArrayClass.TypeReference.getComponentType();
        // The comparison of the calendar's field 1 with year must come before the loop, because
        // the loop reuses the same calendar and overwrites its time with each selected date. Any
        // selected date within the year then overrides both default styles.
        AppSet style = calendar.get(1) == year ? styles.equals : styles.getRawType;
        for (Long l : this.host.getRawType.TypeReference()) {
            calendar.setTimeInMillis(l.longValue());
            if (calendar.get(1) == year) {
                style = styles.createSpecializedTypeReference;
            }
        }
        style.getArrayClass(viewHolder.yearText);
        viewHolder.yearText.setOnClickListener(new YearClickListener(this, year));
    }

    AccountChangeEventsRequest(getAppSetIdInfo<?> host) {
        this.host = host;
    }

    @Override // o.isHonor50Pro.TypeReference
    public final int getComponentType() {
        return this.host.containsTypeVariable_4.equals;
    }

    public static final class ViewHolder extends isHonor50Pro.MediaDescriptionCompat {
        final TextView yearText;

        ViewHolder(TextView textView) {
            super(textView);
            this.yearText = textView;
        }
    }

    @Override // o.isHonor50Pro.TypeReference
    public final isHonor50Pro.MediaDescriptionCompat createSpecializedTypeReference(ViewGroup viewGroup, int i) {
        return new ViewHolder((TextView) LayoutInflater.from(viewGroup.getContext()).inflate(2131558522, viewGroup, false));
    }
}
