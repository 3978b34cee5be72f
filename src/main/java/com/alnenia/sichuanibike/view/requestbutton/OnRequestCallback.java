package com.alnenia.sichuanibike.view.requestbutton;

/**
 * beforeRequest gates onRequest; onFinish later reports that request's result.
 */
public interface OnRequestCallback {
    /**
     * To check if you can query.
     */
    boolean beforeRequest();

    /**
     * Start request. Show result on {@link #onFinish(boolean)} method.
     *
     */
    void onRequest();

    /**
     * To show result
     */
    void onFinish(boolean result);
}
