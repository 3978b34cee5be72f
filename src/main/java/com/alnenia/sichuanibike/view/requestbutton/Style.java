/*
 * Names three tick-circle styles, matching the three tick stages in State.
 */
package com.alnenia.sichuanibike.view.requestbutton;

public enum Style {
    TICK_START_CIRCLE, TICK_HALF_CIRCLE, TICK_END_CIRCLE
}
