/*
 * Map type that is also a currentTimeMillis and declares nothing of its own.
 */
package o;

import java.util.Map;

public interface UninitializedMessageException extends Map, currentTimeMillis {}
