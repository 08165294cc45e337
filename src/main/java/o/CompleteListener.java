/*
 * Callback that receives a task, invoked by CompleteRunnable.
 */
package o;

public interface CompleteListener<ResultT> {
    void onComplete(Task2<ResultT> task);
}
