/*
 * CredentialsApi subtype visible only inside the package; it only passes the client and scope
 * array to the superclass constructor.
 */
package o;

final class CredentialsRequest extends CredentialsApi {
  CredentialsRequest(ApiClient client, ScopeArray scopeArray) {
    super(client, scopeArray);
  }
}
