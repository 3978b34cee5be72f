package com.alnenia.sichuanibike.view.requestbutton;

/**
 * Listener for the end of each state's icon animation phases.
 */
public interface OnIconChangedListener {
    /**
     * Fired when current state's icon progress will finish.
     */
    boolean onProgressFinished(RequestIcon requestIcon);

    /**
     * Fired when current state's icon tick will finish.
     */
    void onTickFinished(RequestIcon requestIcon);
}
