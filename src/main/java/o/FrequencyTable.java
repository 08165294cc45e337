/*
 * Caches per-token probabilities computed from TokenCount data in a map guarded by the instance
 * lock, so computeRatio stores a value that getValue later reads, with zero returned for tokens
 * never computed.
 */
package o;

import java.util.HashMap;
import java.util.Map;

final class FrequencyTable {
    final Map values = new HashMap();

    FrequencyTable() {
    }

    // Add-one smoothed ratio of count to total, cached under the given key.
    final double computeRatio(String data, Counted element) {
        double count;
        synchronized (this) {
            // For a count of 3 and a total of 10, the result is (3 + 1) / 10 = 0.4.
            count = (((double) ((TokenCount) element).count) + 1.0d) / ((TokenCount) element).total;
            this.values.put(data, Double.valueOf(count));
        }
        return count;
    }

    final double getValue(String token) {
        synchronized (this) {
            Double result = (Double) this.values.get(token);
            if (result != null) {
                double doubleValue = result.doubleValue();
                return doubleValue;
            }
            return 0.0d;
        }
    }
}
