package util.collect

abstract class AbstractSetBase<out E> protected constructor() : AbstractCollection<E>(), Set<E> {

    companion object {
        /**
         * Equal size plus containsAll means equal contents, because sets hold no duplicates.
         */
        fun areEqual(c: Set<*>, other: Set<*>): Boolean {
            return c.size == other.size && c.containsAll(other)
        }

        fun computeHash(c: Collection<*>): Int {
            var hashCode = 0
            // e is Any?, so Kotlin's nullable hashCode gives 0 for null and matches the documented
            // sum.
            for (e in c) hashCode += e.hashCode()
            return hashCode
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true

        // Any Set implementation can compare equal, not just this class.
        if (other !is Set<*>)
            return false

        return areEqual(this, other)
    }

    /**
     * Returns the hash code value for this abstract set. The hash code of a set is defined to be the sum of the hash codes of the elements in the set,
     * where the hashcode of a `null` element is defined to be zero.
     * This implementation enumerates elements in this set, and adds up the hash codes of the elements.
     */
    override fun hashCode(): Int = computeHash(this)
}
