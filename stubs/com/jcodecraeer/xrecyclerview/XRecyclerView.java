// Replacement of XRecyclerView, written from the app's calls: a RecyclerView that wraps the app's
// adapter with header views, a pull-down refresh row at the top and a loading row at the bottom,
// and tells its LoadingListener when the user pulls past the threshold or scrolls to the end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int REFRESH_TYPE = 300000;
    private static final int FOOTER_TYPE = 300001;
    private static final int HEADER_TYPE_BASE = 200000;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshView;
    private final TextView footerView;
    private final int threshold;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        threshold = padding * 5;
        refreshView = newRow(context, padding);
        refreshView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView = newRow(context, padding);
        footerView.setText("正在加载...");
        showFooter(false);
    }

    private static TextView newRow(Context context, int padding) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, 0, padding, 0);
        row.setMinHeight(padding * 4);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        notifyWrapper();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
            showFooter(false);
        }
        notifyWrapper();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrapper();
    }

    /**
     * The refresh row collapses at once here, whereas the library's header first shows a finished
     * state and resets after a short delay.
     */
    public void refreshComplete() {
        refreshing = false;
        setRefreshHeight(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showFooter(false);
    }

    public void destroy() {
        headerViews.clear();
        loadingListener = null;
        notifyWrapper();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void notifyWrapper() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private void showFooter(boolean shown) {
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        lp.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footerView.setLayoutParams(lp);
        footerView.setVisibility(shown ? VISIBLE : GONE);
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams lp = refreshView.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshView.setLayoutParams(lp);
        refreshView.setText(refreshing ? "正在刷新..." : height > threshold ? "释放立即刷新" : "下拉刷新");
    }

    private boolean refreshRowOnTop() {
        return refreshView.getParent() != null && refreshView.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || loadingListener == null || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = refreshView.getLayoutParams().height;
                if (refreshRowOnTop() && (dy > 0 || height > 0)) {
                    setRefreshHeight(height + (int) (dy / 2));
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (refreshRowOnTop() && refreshView.getLayoutParams().height > threshold) {
                    refreshing = true;
                    setRefreshHeight(threshold);
                    loadingListener.onRefresh();
                } else {
                    setRefreshHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || wrapAdapter == null || loadingListener == null || !loadingMoreEnabled || loadingMore
                || refreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // The last row is the loading row, of no height while it is hidden.
        if (manager.findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 2
                && wrapAdapter.getItemCount() > manager.getChildCount()) {
            loadingMore = true;
            showFooter(true);
            loadingListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int topCount() {
            return (pullRefreshEnabled ? 1 : 0) + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return topCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int p = position;
            if (pullRefreshEnabled) {
                if (p == 0) {
                    return REFRESH_TYPE;
                }
                p--;
            }
            if (p < headerViews.size()) {
                return HEADER_TYPE_BASE + p;
            }
            p -= headerViews.size();
            return p < adapter.getItemCount() ? adapter.getItemViewType(p) : FOOTER_TYPE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == REFRESH_TYPE) {
                return new FixedHolder(refreshView);
            } else if (viewType == FOOTER_TYPE) {
                return new FixedHolder(footerView);
            } else if (viewType >= HEADER_TYPE_BASE && viewType - HEADER_TYPE_BASE < headerViews.size()) {
                return new FixedHolder(headerViews.get(viewType - HEADER_TYPE_BASE));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onBindViewHolder(holder, position - topCount());
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
