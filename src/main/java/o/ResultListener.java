/*
 * Callback receiving a request key and a Bundle of results.
 */
package o;

import android.os.Bundle;

public interface ResultListener {
    void onResult(String requestKey, Bundle result);
}
