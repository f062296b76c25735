/*
 * Holds a list of twelve strings decoded with StringDecoder, built once when the interface is
 * initialized and exposed as the constant strings. Building it first runs eighteen decode calls
 * that feed nothing into the list. It then adds entries in order, so each index matches the
 * trailing number comment.
 */
package app.startup;

import java.util.ArrayList;

public interface StringTable {
    /**
     * As an interface field this is implicitly public static final, so every implementing class
     * sees the same list; the reference is fixed but the ArrayList itself stays mutable.
     */
    ArrayList<String> strings = buildStrings();

    /**
     * Static interface methods are not inherited by implementers, so this is only reachable as
     * StringTable.buildStrings.
     */
    static ArrayList<String> buildStrings()    {
        // Results of these calls are discarded
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ); // 0
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ); // 1

        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ); // 2
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ); // 3

        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ); // 4
        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ); // 5

        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ); // 6

        // These calls still run and mutate their own one-off arrays, adding work at initialization
        // while changing no shared state.
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 7
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 8
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 9
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 10
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 11
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 12
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 13
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 14
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 15
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 16
        StringDecoder.decode(new byte[]{}, new byte[]{}); // 17

        // The double-brace form creates an anonymous ArrayList subclass whose instance initializer
        // adds the entries, so strings is not a plain ArrayList instance and its getClass differs.
        return new ArrayList<String>(){{
            add(StringDecoder.decode(
                    new byte[]{}, new byte[]{}
            )); // 0
            add(StringDecoder.decode(
                    new byte[]{}, new byte[]{}
            )); // 1

            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )); // 2
            add(StringDecoder.decode(
                    new byte[]{}, new byte[]{}
            )); // 3

            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )); // 4
            add(StringDecoder.decode(
                    new byte[]{}, new byte[]{}
            )); // 5

            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )); // 6

            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )); // 7
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )); // 8

            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )); // 9
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )); // 10
            // Index 11 is the last entry, so valid lookups run from 0 to 11, and get(12) would
            // throw IndexOutOfBoundsException.
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )); // 11
        }};
    }
}
