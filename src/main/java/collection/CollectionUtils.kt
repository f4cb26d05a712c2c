/*
 * Returns true both for a null collection and for one with no elements.
 */
package collection

object CollectionUtils {
    fun isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()
}
