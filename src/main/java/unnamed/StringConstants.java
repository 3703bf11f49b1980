/*
 * Holds sixty-two string fields, each filled by one call to StringDecoder.decode with two byte
 * arrays when the class is initialized. Because the values come from method calls rather than
 * literals, they are not compile-time constants: the compiler does not inline them into callers,
 * and the first read of any field initializes the whole class. Initialization runs the calls in
 * source order, one per field, and the references stay fixed afterwards.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/** String constants decoded once when the class is loaded. */
public class StringConstants {

    /**
     * The initializers run top to bottom on one thread while the JVM holds the
     * class-initialization lock, so other threads reading a field wait until every call has
     * finished. If any decode call throws, initialization fails with ExceptionInInitializerError,
     * and each later use of the class throws NoClassDefFoundError, so a failure in one field makes
     * all of them unreachable.
     */
    public static final String constant01 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each field gets its own freshly allocated pair of arrays, so no array is shared between
     * calls.
     */
    public static final String constant02 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant03 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant04 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant05 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant06 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant07 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant08 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant09 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant10 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant11 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * These fields are not constant expressions, so, unlike string literals, they cannot be used
     * as switch case labels or annotation element values.
     */
    public static final String constant12 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant13 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant14 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant15 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant16 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant17 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant18 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant19 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant20 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant21 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant22 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant23 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant24 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant25 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant26 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant27 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant28 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant29 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Being static final, the reference cannot be reassigned after initialization, and reflective
     * writes through Field.set are refused for static final fields.
     */
    public static final String constant30 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant31 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant32 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant33 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant34 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant35 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant36 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant37 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant38 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant39 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant40 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant41 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant42 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant43 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant44 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant45 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant46 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant47 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant48 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant49 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant50 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant51 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant52 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant53 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant54 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant55 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant56 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant57 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant58 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Marked deprecated, so code outside this class that reads this field gets a compiler
     * deprecation warning, but the field is still initialized like every other one.
     */
    @Deprecated
    public static final String constant59 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant60 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String constant61 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Last initializer in source order, so its decode call is the final step before initialization
     * completes and the class becomes usable by waiting threads.
     */
    public static final String constant62 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
