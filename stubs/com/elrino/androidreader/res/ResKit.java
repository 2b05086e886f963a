// Stand-in for the office engine's string table (the engine is not served). The table itself is
// not here, so a string's name stands for the string.
package com.elrino.androidreader.res;

public class ResKit {
    private static final ResKit INSTANCE = new ResKit();

    public static ResKit instance() {
        return INSTANCE;
    }

    public String getLocalString(String resName) {
        return resName;
    }
}
