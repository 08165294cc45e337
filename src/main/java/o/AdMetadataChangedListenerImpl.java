/*
 * Declares an empty final implementation of OnAdMetadataChangedListener with no members.
 */
package o;

public final class AdMetadataChangedListenerImpl implements OnAdMetadataChangedListener {
}
