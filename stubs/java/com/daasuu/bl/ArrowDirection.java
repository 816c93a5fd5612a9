// Replacement for daasuu's ArrowDirection: the arrow sides the app uses (top at the left, top at the centre).
package com.daasuu.bl;

public enum ArrowDirection {
    TOP,
    TOP_CENTER
}
