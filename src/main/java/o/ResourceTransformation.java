/*
 * Maps a Resource of one type to a Resource of another, using the given Options.
 */
package o;

public interface ResourceTransformation<Z, R> {
  Resource<R> transform(Resource<Z> input, Options options);
}
