/*
 * Holds one URL string; equality and hashing follow the data class rules for it.
 */
package o

data class UrlAnnotation(val url: String)
