/*
 * An immutable TokenType that adds an error code, an expiry time and a message to the status code
 * and tag.
 */
package o;

final class ExpiringTokenType extends TokenType {
  final int errorCode;
  final long expiresAt;
  final String message;

  ExpiringTokenType(int statusCode, String tag, int errorCode, long expiresAt, String message) {
    super(statusCode, tag);
    this.errorCode = errorCode;
    this.expiresAt = expiresAt;
    this.message = message;
  }
}
