/*
 * Common interface for objects that pass a task on to a listener.
 */
package o;

interface Dispatcher {
    void dispatch(Task2 task2);
}
