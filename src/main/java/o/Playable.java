/*
 * Declares start, pause and stop controls, plus state queries, for a playable object.
 */
package o;

public interface Playable {
    void start();
    boolean isRunning();
    boolean isReady();
    boolean isComplete();
    boolean isSameAs(Playable other);
    boolean isStopped();
    void pause();
    void stop();
}
