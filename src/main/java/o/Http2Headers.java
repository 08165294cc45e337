/*
 * Builds the ordered header list for one outgoing request from call metadata plus the path,
 * authority and user agent. Seven fixed entries come first, with the scheme and method picked by
 * the two flags, followed by each metadata key-value pair in its serialized order, minus
 * pseudo-headers and the two keys the fixed entries already set.
 */
package o;

import java.util.ArrayList;
import java.util.List;

final class Http2Headers {
  /**
   * These constants are built once, and the same objects are placed in every returned list.
   */
  private static getMethodInvocationMethodKeyDisallowlist HTTPS_SCHEME = new getMethodInvocationMethodKeyDisallowlist(
      getMethodInvocationMethodKeyDisallowlist.getComponentType, "https");
  private static getMethodInvocationMethodKeyDisallowlist HTTP_SCHEME = new getMethodInvocationMethodKeyDisallowlist(
          getMethodInvocationMethodKeyDisallowlist.getComponentType, "http");
  private static getMethodInvocationMethodKeyDisallowlist POST_METHOD = new getMethodInvocationMethodKeyDisallowlist(
      getMethodInvocationMethodKeyDisallowlist.TypeReference, "POST");
  private static getMethodInvocationMethodKeyDisallowlist GET_METHOD = new getMethodInvocationMethodKeyDisallowlist(
          getMethodInvocationMethodKeyDisallowlist.TypeReference, "GET");
  private static getMethodInvocationMethodKeyDisallowlist CONTENT_TYPE_GRPC = new getMethodInvocationMethodKeyDisallowlist(
          buildDataHolder.getComponentType.getComponentType, "application/grpc");
  private static getMethodInvocationMethodKeyDisallowlist TE_TRAILERS = new getMethodInvocationMethodKeyDisallowlist("te", "trailers");

  /**
   * The returned list is new on each call, so a caller may add to it without affecting the shared
   * constants.
   */
  public static List<getMethodInvocationMethodKeyDisallowlist> createHttp2Headers(zacl metadata,
      String defaultPath, String authority, String userAgent, boolean useGet, boolean isHttp) {
    zbt.createSpecializedTypeReference(metadata, "headers");
    zbt.createSpecializedTypeReference(defaultPath, "defaultPath");
    zbt.createSpecializedTypeReference(authority, "authority");
    metadata.createSpecializedTypeReference(buildDataHolder.getComponentType);
    metadata.createSpecializedTypeReference(buildDataHolder.TypeReference$1);
    metadata.createSpecializedTypeReference(buildDataHolder.read);

    // 7 accounts for ":method", ":scheme", ":authority", ":path", "user-agent", "content-type"
    // and "te".
    List<getMethodInvocationMethodKeyDisallowlist> headers = new ArrayList<>(zacb.getArrayClass(metadata) + 7);
    // When isHttp is true the "http" scheme entry is used, otherwise "https"; useGet picks GET
    // over POST in the same way.
    if (isHttp) {
      headers.add(HTTP_SCHEME);
    } else {
      headers.add(HTTPS_SCHEME);
    }
    if (useGet) {
      headers.add(GET_METHOD);
    } else {
      headers.add(POST_METHOD);
    }
    // Authority and path entries are created on each call because their values come from the
    // arguments.
    headers.add(new getMethodInvocationMethodKeyDisallowlist(getMethodInvocationMethodKeyDisallowlist.containsTypeVariable, authority));
    headers.add(new getMethodInvocationMethodKeyDisallowlist(getMethodInvocationMethodKeyDisallowlist.getArrayClass, defaultPath));
    headers.add(new getMethodInvocationMethodKeyDisallowlist(buildDataHolder.read.getComponentType, userAgent));
    headers.add(CONTENT_TYPE_GRPC);
    headers.add(TE_TRAILERS);
    // The array alternates keys and values: index i holds a key and i + 1 holds its value, which
    // is why the loop steps by 2.
    byte[][] serializedHeaders = checkAvailabilityAndConnect.getArrayClass(metadata);
    for (int i = 0; i < serializedHeaders.length; i += 2) {
      zzblm key = zzblm.createSpecializedTypeReference(serializedHeaders[i]);
      String ascii = key.getComponentType_3;
      if (ascii == null) {
        // Decode the key once and cache the text on the key.
        byte[] bytes = key.createSpecializedTypeReference();
        ArrayUtils.createSpecializedTypeReference(bytes, "");
        ascii = key.getComponentType_3 = new String(bytes, zzaxe.containsTypeVariable);
      }
      // Pseudo-headers and the headers already added above are not copied.
      boolean skipHeader;
      // Matching on those two names ignores case, so a differently cased copy in the metadata is
      // dropped too, and the fixed entry's value is the one kept.
      if (ascii.startsWith(":")
              || buildDataHolder.getComponentType.getComponentType.equalsIgnoreCase(ascii)
              || buildDataHolder.read.getComponentType.equalsIgnoreCase(ascii)) {
        skipHeader = true;
      } else {
        skipHeader = false;
      }
      if (!skipHeader) {
        zzblm value =
                zzblm.createSpecializedTypeReference(serializedHeaders[i + 1]);
        // Kept pairs are appended after the fixed entries, in the same order as in the metadata.
        headers.add(new getMethodInvocationMethodKeyDisallowlist(key, value));
      }
    }
    return headers;
  }
}
