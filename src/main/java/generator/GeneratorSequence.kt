/*
 * Each iterator() call starts a new GeneratorIterator over the same generator, so the sequence can
 * be walked again from its seed.
 */
package generator

/** Derives the next value of a sequence from the last one; null ends the sequence. */
fun interface Generator {
    fun nextValue(value: Any): Any?
}

/** The seed of InitialValueSupplier, then each value that generator derives from the one before. */
class GeneratorSequence<T>(val generator: Generator) : Sequence<T> {
    override fun iterator(): Iterator<T> = GeneratorIterator(this)
}
