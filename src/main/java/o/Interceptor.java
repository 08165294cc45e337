/*
 * Wraps call creation, receiving the next channel to delegate to.
 */
package o;

public interface Interceptor {
    <ReqT, RespT> Call<ReqT, RespT> intercept(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel nextChannel);
}
