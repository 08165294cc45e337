/*
 * Connects saved-state handle controllers to a registry and lifecycle, and after recreation
 * re-attaches the controllers held by stored models. create builds a controller from any state the
 * registry restored under the key plus default arguments, attaches it, and arranges for Recreator
 * to run on the next recreation. Recreator walks the owner's model store and calls
 * restoreViewModel for each model, which re-attaches that model's tagged controller. The class
 * also collects bound arguments into a list of values by 1-based position.
 */
package o;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandleController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SavedStateSupport implements ArgumentBinder {
  public List<Object> values = new ArrayList<>();

  /**
   * Runs after the owner is recreated, and throws unless the owner is also a ModelStoreOwner.
   */
  public static final class Recreator implements SavedStateRegistry.RecreationCallback {
    Recreator() {
    }

    @Override
    public final void onRecreated(SavedStateRegistryOwner owner) {
      if (!(owner instanceof ModelStoreOwner)) {
        throw new IllegalStateException("Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner");
      } else {
        ModelStore store = ((ModelStoreOwner) owner).getViewModelStore();
        SavedStateRegistry registry = owner.getSavedStateRegistry();
        // Iterates over a copy of the keys, so changes to the map while restoring do not affect
        // the loop.
        Iterator<String> iterator = (new HashSet<String>(store.models.keySet())).iterator();

        while (iterator.hasNext()) {
          String key = iterator.next();
          StoredModel viewModel = store.models.get(key);

          SavedStateSupport.restoreViewModel(viewModel, registry, owner.getLifecycle());
        }

        // Schedules itself again only while the store holds at least one model.
        if (!(new HashSet<>(store.models.keySet())).isEmpty()) {
          registry.runOnNextRecreation(Recreator.class);
        }
      }
    }
  }

  static SavedStateHandleController create(SavedStateRegistry registry, ComponentLifecycle lifecycle, String key, Bundle defaultArgs) {
    Bundle restoredState = registry.consumeRestoredState(key);
    StateHandle handle = StateHandle.createHandle(restoredState, defaultArgs);
    SavedStateHandleController controller = new SavedStateHandleController(key, handle);
    controller.TypeReference(registry, lifecycle);
    tryRegisterRecreator(registry, lifecycle);
    return controller;
  }

  static void restoreViewModel(StoredModel model, SavedStateRegistry registry, ComponentLifecycle lifecycle) {
    SavedStateHandleController controller = (SavedStateHandleController) model.getTag("androidx.lifecycle.savedstate.vm.tag");
    // A controller is attached again only if one is stored under the tag and its getArrayClass
    // flag is false.
    if (controller != null && !controller.getArrayClass) {
      controller.TypeReference(registry, lifecycle);
      tryRegisterRecreator(registry, lifecycle);
    }
  }

  // Registers the recreator right away, or defers it until the lifecycle reaches ON_START.
  private static void tryRegisterRecreator(SavedStateRegistry registry, ComponentLifecycle lifecycle) {
    ComponentLifecycle.State currentState = lifecycle.getCurrentState();
    // INITIALIZED and any state at or after STARTED register at once, while any other state waits
    // for ON_START.
    if (currentState != ComponentLifecycle.State.INITIALIZED) {
      if ((currentState.compareTo(ComponentLifecycle.State.STARTED) >= 0 ? 1 : 0) == 0) {
        lifecycle.addObserver(new StateChangeObserver() {
          @Override
          public final void onStateChanged(LifecycleSource source, ComponentLifecycle.Event event) {
            if (event == ComponentLifecycle.Event.ON_START) {
              // Removes itself first so that the registration happens only once.
              lifecycle.removeObserver(this);
              registry.runOnNextRecreation(Recreator.class);
            }

          }
        });
        return;
      }
    }

    registry.runOnNextRecreation(Recreator.class);
  }

  // Indices are 1-based; the list is padded with nulls up to the given index.
  private void setValue(int index, Object value) {
    // Example: on an empty list, setValue(3, x) turns the index into 2, adds a null while size
    // goes 0, 1, 2, then sets slot 2 to x, giving [null, null, x].
    index -= 1;
    if (index >= this.values.size()) {
      int size = this.values.size();
      int last = index;
      if (size <= index) {
        while (true) {
          this.values.add(null);
          if (size == last) {
            break;
          }

          ++size;
        }
      }
    }

    this.values.set(index, value);
  }

  @Override
  public final void bindNull(int index) {
    this.setValue(index, (Object)null);
  }

  @Override
  public final void bindString(int index, String value) {
    this.setValue(index, value);
  }

  @Override
  public final void bindLong(int index, long value) {
    this.setValue(index, value);
  }

  @Override
  public final void bindDouble(int index, double value) {
    this.setValue(index, value);
  }

  @Override
  public final void bindBlob(int index, byte[] value) {
    this.setValue(index, value);
  }

  @Override
  public final void close() {
  }
}
