/*
 * Callback that receives a task's result, registered through Task2.addListener.
 */
package o;

public interface SuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
