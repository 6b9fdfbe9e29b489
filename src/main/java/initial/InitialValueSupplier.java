/*
 * A shared instance whose get() always returns the integer 0, boxed as an Object.
 */
package initial;

// The first value of every GeneratorSequence: nothing passes one in, so it is a fixed seed.
public final class InitialValueSupplier {
    public static final InitialValueSupplier INSTANCE = new InitialValueSupplier();

    public Object get() {
        return 0;
    }
}
