/*
 * Declares no members beyond those inherited from SessionMarker.
 */
package o;

public interface RemoteSessionMarker extends SessionMarker {

}
