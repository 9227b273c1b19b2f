/*
 * Keeps a fixed reference to the NullFileSource given when it is constructed.
 */
package app.icu;

class NullFileSourceHelper {

    private final NullFileSource source;

    NullFileSourceHelper(NullFileSource source) {
        this.source = source;
    }

}
