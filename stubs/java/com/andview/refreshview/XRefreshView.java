package com.andview.refreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

/**
 * Stand-in for XRefreshView, the pull-refresh container of the XRefreshView library
 * (com.andview.refreshview), which no registry serves. A FrameLayout holding a support
 * RecyclerView: dragging the list down from its top by more than 60dp starts a refresh, and
 * reaching the last item starts a load-more while that is enabled and no load runs. Requests reach
 * the XRefreshViewListener on the main looper. There is no header or footer drawing; only the
 * members that the app calls are here.
 */
public class XRefreshView extends FrameLayout {

    /**
     * Receives the refresh and load-more requests.
     */
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView mRecyclerView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private XRefreshViewListener mListener;
    private RecyclerHeaderMoveListener mHeaderMoveListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;

    public XRefreshView(Context context) {
        super(context);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener listener) {
        mHeaderMoveListener = listener;
    }

    /**
     * Whether the list follows a drag past its end while load-more is off. The stand-in never
     * moves past the end, so there is nothing to switch.
     */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /**
     * Starts a refresh: the listener's onRefresh runs on the main looper.
     */
    public void startRefresh() {
        mRefreshing = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoadingMore = false;
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!mPullLoadEnable || mRefreshing || mLoadingMore || adapter == null || adapter.getItemCount() == 0
                || mRecyclerView.canScrollVertically(1)) {
            return;
        }
        mLoadingMore = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mPullRefreshEnable || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPullRefreshEnable || mRefreshing) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            moveHeader((int) Math.max(0, (ev.getY() - mDownY) / 2));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean refresh = action == MotionEvent.ACTION_UP && mRecyclerView.getTranslationY() >= mRefreshDistance;
            moveHeader(0);
            if (refresh) {
                startRefresh();
            }
        }
        return true;
    }

    private void moveHeader(int offsetY) {
        mRecyclerView.setTranslationY(offsetY);
        if (mHeaderMoveListener != null) {
            mHeaderMoveListener.onHeaderMove((double) offsetY / mRefreshDistance, offsetY);
        }
    }
}
