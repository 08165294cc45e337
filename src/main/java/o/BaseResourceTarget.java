/*
 * Empty abstract base, marked deprecated, that only declares ResourceTarget as its interface.
 */
package o;

@Deprecated
public abstract class BaseResourceTarget<ResourceT> implements ResourceTarget<ResourceT> {
}
