/*
 * Holds two string-keyed maps and compares them by value, with a hash code that matches that
 * equality.
 */
package o;

import java.util.Map;

public class StringMapPair {
  Map<String,String> firstMap;
  Map<String,String> secondMap;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    StringMapPair other = (StringMapPair)obj;
    if (!ObjectHelper.areEqual(firstMap, other.firstMap)) return false;
    if (!ObjectHelper.areEqual(secondMap, other.secondMap)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The hash starts at 17 and is multiplied by 37 before each field is added, so swapping the
    // two maps normally changes the hash.
    int result = 17;
    result = 37 * result + ObjectHelper.hashOf(firstMap);
    result = 37 * result + ObjectHelper.hashOf(secondMap);
    return result;
  }
}
