/*
 * Holds the chosen PDF reader type, PDF_WITHOUT_MU (0) or PDF_WITH_MU (1); the constructor stores
 * any int unchecked.
 */
package com.elrino.androidreader;

public class ReaderConfiguration {
    public static final int PDF_WITHOUT_MU = 0;
    public static final int PDF_WITH_MU = 1;

    private final int typePdfReader;


    public ReaderConfiguration(int typePdfReader) {
        this.typePdfReader = typePdfReader;
    }

    public int getTypePdfReader() {
        return typePdfReader;
    }

}
