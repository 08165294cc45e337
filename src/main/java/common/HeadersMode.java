/*
 * Lists four header-frame kinds as enum constants: three SPDY kinds and one HTTP/2 kind.
 */
package common;

public enum HeadersMode {
  SPDY_SYN_STREAM,
  SPDY_REPLY,
  SPDY_HEADERS,
  HTTP_20_HEADERS,
}
