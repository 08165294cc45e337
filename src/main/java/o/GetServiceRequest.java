package o;

/**
 * Runnable that passes its stored fragment and task to BaseFragment.runTask when run. It also
 * holds a load-balancer provider that builds round-robin balancers.
 */
public final class GetServiceRequest implements Runnable {
    private BaseFragment fragment;
    private Runnable task;
    // State counters updated around the dispatch; they do not affect it.
    private static int secondaryState = 0;
    private static int primaryState = 1;

    public GetServiceRequest (BaseFragment fragment,Runnable runnable){
        this.fragment = fragment;
        this.task = runnable;
    }

    @Override
    public final void run() {
        int i = secondaryState + 93;
        primaryState = i % 128;
        BaseFragment.runTask(fragment, task);
        int j = secondaryState + 95;
        primaryState = j % 128;
    }

    /**
     * Creates a RoundRobinBalancer for each host. The default config result is built from "no
     * service config", and the provider identifies itself by the policy name "round_robin".
     */
    public static final class RoundRobinProvider extends BalancerProvider {
        @Override
        public final Balancer newBalancer(Balancer.Host host) {
            return new RoundRobinBalancer(host);
        }

        @Override
        public final ConfigResolver.Result defaultConfig() {
            return new ConfigResolver.Result("no service config");
        }

        @Override
        public final String policyName() {
            return "round_robin";
        }
    }
}
