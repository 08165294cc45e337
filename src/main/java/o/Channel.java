/*
 * Abstract factory of calls per method descriptor and options, with an authority.
 */
package o;

public abstract class Channel {

    public abstract <RequestT, ResponseT> Call<RequestT, ResponseT> newCall(
            MethodDescriptor<RequestT, ResponseT> methodDescriptor, CallOptions callOptions);

    public abstract String authority();
}
