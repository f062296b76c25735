/*
 * Copies a collection into an array through its iterator, using size only as a first guess. If
 * elements appear or vanish during iteration, the result still holds exactly what the iterator
 * returned. toArray returns a new Object array, or the shared empty one. toArrayInto reuses the
 * caller's array when it is large enough.
 */
package app.collections

@JvmField
val EMPTY_ARRAY: Array<Any?> = emptyArray()

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val it = this.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // grow by about 1.5x, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            // i * 3 + 1 can overflow to a negative value; normal growth is 10 to 15.
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            return result.copyOf(i)
        }
    }
}

fun Collection<*>.toArrayInto(result: Array<Any?>): Array<Any?> {
    val size = size
    if (size == 0) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    val it = this.iterator()
    if (!it.hasNext()) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    // When the array is too small, a new one is made with the caller's component type.
    var toFill = if (size <= result.size) result else java.lang.reflect.Array.newInstance(
            result.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        toFill[i++] = it.next()
        if (i >= toFill.size) {
            if (!it.hasNext()) return toFill
            // grow by about 1.5x, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            toFill = toFill.copyOf(newSize)
        } else if (!it.hasNext()) {
            if (toFill === result) {
                // A null after the last element shows the caller where the copied elements end.
                result[i] = null
                return result
            }
            return toFill.copyOf(i)
        }
    }
}
