/*
 * Serializable holder of one int that starts at DEFAULT_VALUE, 1, unless the constructor is given
 * another; setValue accepts any int without checks.
 */
package app.common;

import java.io.Serializable;

public class IntSetting implements Serializable {

    public static final int DEFAULT_VALUE = 1;
    public static final int ALTERNATE_VALUE = 3;

    int value = DEFAULT_VALUE;

    public IntSetting() {
    }

    public IntSetting(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
