/*
 * Builds a pack-state snapshot from a Bundle. Each name listed under "pack_names" maps to a status
 * parsed from the same bundle, then each name in errors maps to a placeholder status, and the
 * result pairs that map with the bundle's total download byte count. Subclasses expose the map and
 * the total.
 */
package o;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PackState {

    static PackState fromBundle(Bundle bundle, PackStateTracker nowEpochMillis, PackStateMapper mapper, List<String> errors, PackStateClock clock) {
        List<String> names = bundle.getStringArrayList("pack_names");

        Map accepted = new HashMap();

        // The "pack_names" list is used directly, so the bundle must contain it.
        int size = names.size();
        for (int i = 0; i < size; ++i) {
            String statuses = names.get(i);

            accepted.put(statuses, PackStatus.fromBundle(bundle, statuses, nowEpochMillis, mapper, clock));
        }

        // Packs listed separately are recorded with a fixed placeholder state.
        for (String statuses : errors) {
            // This loop runs after the first one, so this put replaces any parsed status stored
            // under the same name.
            accepted.put(statuses, new PackStatusImpl(statuses, 4, 0, 0L, 0L, (int) Math.rint(0.0D), 1, "", ""));
        }

        return new PackStateImpl(bundle.getLong("total_bytes_to_download"), accepted);
    }

    public abstract Map<String, PackStatus> getPacks();

    public abstract long getTotalBytes();
}
