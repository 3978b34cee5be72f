/*
 * Names an idle state, a progress state and three tick-circle stages.
 */
package com.alnenia.sichuanibike.view.requestbutton;

public enum State {
    IDLE, PROGRESS, TICK_START_CIRCLE, TICK_HALF_CIRCLE, TICK_END_CIRCLE
}
