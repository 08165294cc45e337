/*
 * Single-method callback interface that is handed a Fragment instance.
 */
package o;

import androidx.fragment.app.Fragment;

public interface FragmentAttachListener {
    void onAttachFragment(Fragment fragment);
}
