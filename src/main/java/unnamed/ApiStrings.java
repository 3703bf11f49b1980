/*
 * Holds seven string constants in the nested KeyNames interface, each implicitly public static
 * final and produced by StringDecoder.decode from a pair of byte arrays.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

interface ApiStrings {

    interface KeyNames {
        /**
         * A method call makes these non-constant, so decoding runs when KeyNames is first
         * initialized.
         */
        String keyA = StringDecoder.decode(
                new byte[]{}, new byte[]{});

        String keyB = StringDecoder.decode(
                new byte[]{},
                new byte[]{});

        String keyC = StringDecoder.decode(
                new byte[]{}, new byte[]{});

        String keyD = StringDecoder.decode(
                new byte[]{}, new byte[]{});

        String keyE = StringDecoder.decode(
                new byte[]{}, new byte[]{});

        String keyF = StringDecoder.decode(
                new byte[]{}, new byte[]{});

        String keyG = StringDecoder.decode(
                new byte[]{}, new byte[]{});
    }
}
