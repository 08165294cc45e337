/*
 * Joins GenericContract and MethodInvocationBatch into one interface and adds no members of its
 * own.
 */
package common;

public interface CombinedContract<T>
    extends GenericContract<T>, MethodInvocationBatch {

}
