/*
 * Provides the policy named pick_first. newLoadBalancer returns a loadImage bound to the given
 * host, and getServiceConfig always reports "no service config".
 */
package o;

public final class onImageLoaded extends BalancerProvider
{
    @Override
    public final Balancer newLoadBalancer(final Balancer.Host host) {
        return new loadImage(host);
    }
    
    @Override
    public final ServiceConfig.ParseResult getServiceConfig() {
        return new ServiceConfig.ParseResult("no service config");
    }
    
    @Override
    public final String getPolicyName() {
        return "pick_first";
    }
}
