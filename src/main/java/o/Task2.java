/*
 * Abstract task whose state is read through isComplete, isSuccessful, getResult and getException.
 * The listener-adding methods return a task, so calls can be chained.
 */
package o;

import java.util.concurrent.Executor;

public abstract class Task2<ResultT> {
    public abstract Task2<ResultT> addCompleteListener(CompleteListener<ResultT> completeListener);

    public abstract Task2<ResultT> addListener(Executor executor, SuccessListener<? super ResultT> successListener);

    public abstract Exception getException();

    public abstract ResultT getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract Task2<ResultT> addListener(Executor executor, GoogleSignInClient googleSignInClient);
}
