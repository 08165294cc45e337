package o;

import java.util.Queue;

/**
 * An abstract {@code ObjectPool} class, that contains a queue where
 * the objects (of type T) are stored.
 *
 * @param <T> The type of objects this object pool will hold.
 * */
abstract class ObjectPool<T extends Poolable> {

    private static final int DEFAULT_SIZE = 20;

    /**
     * Final, so subclasses share one queue for the pool's life; only its contents change.
     */
    final Queue<T> pool;

    /**
     * Default constructor.
     * */
    ObjectPool() {
        this.pool = QueueFactory.create(DEFAULT_SIZE);
    }

    abstract T create();
}
