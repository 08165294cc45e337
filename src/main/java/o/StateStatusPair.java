/*
 * An immutable value pairing a PlaybackState with an OperationStatus, both passed through
 * Checks.checkNotNull, with equality and hash built from both fields.
 */
package o;

/**
 * Pairing of a state and its status.
 */
public final class StateStatusPair {

  public final PlaybackState state;
  public final OperationStatus status;

  public StateStatusPair(PlaybackState state, OperationStatus status) {
    this.state = Checks.checkNotNull(state, "state is null");
    this.status = Checks.checkNotNull(status, "status is null");
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof StateStatusPair)) {
      return false;
    }

    StateStatusPair other = (StateStatusPair)obj;
    return this.state.equals(other.state) && this.status.equals(other.status);
  }

  @Override
  public int hashCode() {
    return state.hashCode() ^ status.hashCode();
  }

  @Override
  public String toString() {
    // A status with code OK prints only the state; any other status is appended in parentheses.
    return OperationStatus.Code.OK == status.code ? state.toString()
        : state.toString() + "(" + status.toString() + ")";
  }

}
