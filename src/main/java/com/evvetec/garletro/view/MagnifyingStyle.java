/*
 * Selects which layout MagnifyingStyleLayout.applyStyle inflates: UI2 or default.
 */
package com.evvetec.garletro.view;

public enum MagnifyingStyle {
    DEFAULT,
    UI2,

}
