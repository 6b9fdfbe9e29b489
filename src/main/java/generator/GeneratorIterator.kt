package generator

import initial.InitialValueSupplier

import java.util.NoSuchElementException

class GeneratorIterator<T>(private val sequence: GeneratorSequence<T>) : Iterator<T> {
    /**
     * -1 means the last value was handed out and current still holds it; 1 means current holds a
     * value not yet returned; 0 means the generator gave null and the sequence has ended.
     */
    private var state = -2 // -2 = not computed yet
    private var current: Any? = null

    private fun computeNext() {
        current =
            if (state == -2) { // -2 = not computed yet
                InitialValueSupplier.INSTANCE.get()
            } else {
                // Each later value is derived from the one last returned, so current is never
                // cleared.
                sequence.generator.nextValue(current!!)
            }
        state = if (current == null) 0 else 1
    }

    override operator fun hasNext(): Boolean {
        if (state < 0) {
            computeNext() // -2 = not computed yet
        }
        return state == 1
    }

    override operator fun next(): T {
        if (state < 0) {
            computeNext() // -2 = not computed yet
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        @Suppress("UNCHECKED_CAST")
        val result = current as T
        // Marks the value as consumed; the next call derives a new one from it.
        state = -1
        return result
    }
}
