/*
 * Gives commands helpers that raise a value to a floor: max(3, 1) returns 3 and nonNegative(-4)
 * returns 0.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.input.command;

public abstract class BoundedCommand implements InputCommand {

    protected int max(int min, int expected) {
        return expected >= min ? expected : min;
    }

    protected int atLeastMinusOne(int expected) {
        return expected >= -1 ? expected : -1;
    }

    protected int nonNegative(int expected) {
        return expected >= 0 ? expected : 0;
    }
}
