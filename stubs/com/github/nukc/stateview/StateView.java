/*
 * Replacement of the StateView library (com.github.nukc.stateview), written from the app's calls: a view that
 * stands in a layout and shows an empty, retry or loading layout over its parent's content, or gets out of the way.
 */
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    /**
     * Each resource stays 0 until its setter is called, and no default layout takes its place,
     * unlike the library, which falls back to its own empty, retry and loading layouts.
     */
    private int emptyResource;
    private int retryResource;
    private int loadingResource;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
    }

    public void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public void showEmpty() {
        show(emptyResource);
    }

    public void showLoading() {
        show(loadingResource);
    }

    public void showRetry() {
        View view = show(retryResource);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    showLoading();
                    onRetryClickListener.onRetryClick();
                }
            }
        });
    }

    public void showContent() {
        removeAllViews();
        setVisibility(GONE);
    }

    private View show(int layoutResId) {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(view);
        setVisibility(VISIBLE);
        bringToFront();
        return view;
    }
}
