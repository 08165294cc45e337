/*
 * Declares a list type whose add, remove, insert and set operations each return a
 * SpecializedCollection, so calls can be chained. ListView presents it as a standard List, and
 * asSpecialized converts it back.
 */
package o

public interface SpecializedCollection<E> :
    ReadOnlyList<E>,
    UpdatableCollection<E> {

    public interface ListView<E> : List<E>, CollectionBuilder<E>, CollectionUtils {

        public fun asSpecialized(): SpecializedCollection<E>
    }

    /**
     * Paired with ListView.asSpecialized for moving between the two forms.
     */
    public fun listView(): SpecializedCollection.ListView<E>

    public fun removeIf(predicate: (E) -> Boolean): SpecializedCollection<E>

    public fun addAt(objects: Int): SpecializedCollection<E>

    public fun add(element: E): SpecializedCollection<E>

    public fun addAll(elements: Collection<E>): SpecializedCollection<E>

    public fun setAt(index: Int, element: E): SpecializedCollection<E>

    public fun insertAt(index: Int, element: E): SpecializedCollection<E>

    public fun append(element: E): SpecializedCollection<E>

    public fun appendAll(elements: Collection<E>): SpecializedCollection<E>
}
