/*
 * Three item states, also returned in declaration order by allStates.
 */
package com.bramerel.app.main.groupphoto;

public enum StateEnum {
    TYPE_NOR,
    TYPE_ALTER,
    TYPE_DEL;

    public static final StateEnum[] allStates() {
        StateEnum[] array={TYPE_NOR,TYPE_ALTER,TYPE_DEL};
        return array;
    }
}
