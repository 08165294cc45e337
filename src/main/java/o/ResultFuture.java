/*
 * Joins a standard Future with ListenableResult under one type, adding no members.
 */
package o;

import java.util.concurrent.Future;

public interface ResultFuture<R> extends Future<R>, ListenableResult<R> {
}
