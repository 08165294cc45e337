/*
 * Builds object pools by wrapping an ObjectPools.BoundedPool in a FactoryPool. Acquiring takes a
 * pooled object, or makes one with the factory when the bounded pool returns null. Releasing
 * resets the object and then offers it back to the bounded pool. Objects implementing Poolable
 * have their state verifier marked recycled on release and cleared on acquire. The general pool
 * uses a resetter that does nothing, while the list pool holds up to 20 lists and empties each one
 * on release.
 */
package o;

import android.util.Log;

import java.util.List;

public final class PoolFactory {
  private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public final void reset(Object object) {
    }
  };

  public static <T extends Poolable> ObjectPools.Pool<T> create(final int maxPoolSize,
    final Factory<T> factory) {
    ObjectPools.Pool<T> boundedPool = new ObjectPools.BoundedPool<>(maxPoolSize);
    // One shared no-op instance serves every element type, since it never reads its argument.
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
    return new FactoryPool<>(boundedPool, factory, resetter);
  }

  public static <T> ObjectPools.Pool<List<T>> createListPool() {
    ObjectPools.Pool<List<T>> boundedPool = new ObjectPools.BoundedPool<>(20);
    ListFactory listFactory = new ListFactory();
    ListResetter listResetter = new ListResetter();
    return new FactoryPool<>(boundedPool, listFactory, listResetter);
  }

  public interface Factory<T> {
    T create();
  }

  public interface Poolable {
    StateVerifier getStateVerifier();
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  static final class FactoryPool<T> implements ObjectPools.Pool<T> {
    private final ObjectPools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    FactoryPool(ObjectPools.Pool<T> pool2, Factory<T> factory2, Resetter<T> resetter2) {
      this.pool = pool2;
      this.factory = factory2;
      this.resetter = resetter2;
    }

    @Override
    public final T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        Log.isLoggable("FactoryPools", 2);
      }
      // This runs for new and reused objects alike, so every handed-out Poolable is marked as not
      // recycled.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public final boolean release(T element) {
      if (element instanceof Poolable) {
        ((Poolable) element).getStateVerifier().setRecycled(true);
      }
      // Reset and the recycled mark happen before the bounded pool decides. An element the pool
      // refuses is still reset, and the return value reports that refusal.
      resetter.reset(element);
      return pool.release(element);
    }
  }
}
