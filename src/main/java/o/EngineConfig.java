/*
 * Holds mutable, publicly assigned engine configuration: executors, size calculator, stores,
 * caches, pools, factories and observers, all null until a caller sets them. A per-class settings
 * map, a feature-flag builder and a request agent factory are created eagerly, and the pool size
 * defaults to 4.
 */
package o;

import java.util.List;
import java.util.Map;

public final class EngineConfig {
    public TaskExecutor primaryScale;
    public TaskExecutor secondaryScale;
    public SizeCalculator maximumScale;
    public LoadEngine selection;
    public TaskExecutor scale;
    public DiskStore.Factory bundleOptions;
    public ManagerRetriever.Factory dragListener;
    public BufferPool scaleLevels;
    public ResourceCache freeTrialSubscriptionId;
    public BitmapStore rotation;
    public MonitorFactory listener;
    public List<RequestObserver<Object>> infos;

    /**
     * Created at construction so callers can add entries without a null check; the final reference
     * itself cannot be replaced.
     */
    public final Map<Class<?>, TransitionSettings<?, ?>> springsByClass = new CompactMap<>();
    public final FeatureFlags.Builder cyanBuilder = new FeatureFlags.Builder();

    public int poolSize = 4;
    public com.bumptech.glide.Glide.containsTypeVariable requestAgentFactory = new RequestAgentFactory();

    public static final class Settings {
    }

    public static final class Holder {
    }

    static final class Options {
    }

    public static final class Builder {
        private Builder() {
        }
    }
}
