/*
 * Empty abstract base with no members; subclasses share only its type.
 */
package o;

public abstract class ViewAttachmentBase {
}
