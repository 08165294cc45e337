/*
 * Overrides two inherited LiveData methods as public, each passing its value unchanged to the
 * superclass.
 */
package o;

import androidx.lifecycle.LiveData;

public class PublicLiveData<T> extends LiveData<T> {
    @Override
    public void containsTypeVariable(T value) {
        super.containsTypeVariable(value);
    }

    @Override
    public void TypeReference(T value) {
        super.TypeReference(value);
    }
}
