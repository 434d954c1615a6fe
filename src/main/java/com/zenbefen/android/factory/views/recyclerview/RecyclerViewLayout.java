package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A paged list: an XRefreshView around a RecyclerView (vertical LinearLayoutManager unless set),
 * plus a loading, an empty and a failure state laid over it. Pull-to-refresh and startRefresh()
 * call the RecyclerDataLoadListener with isRefresh true, reaching the end of the list (while
 * load-more is on) with false. showData / showEmpty / showFailure / stopRefresh end the load.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {

    /**
     * Exactly one of the loading, empty and failure overlays is visible in its own state. None of
     * them is visible in STATE_DATA.
     */
    private static final int STATE_DATA = 0, STATE_LOADING = 1, STATE_EMPTY = 2, STATE_FAILURE = 3;

    /**
     * The retry text of the failure state; a tap shows the loading state and refreshes.
     */
    public TextView mFailureRetryText;

    private final XRefreshView mXRefreshView;
    private final RecyclerView mRecyclerView;
    private final ProgressBar mLoadingView;
    private final TextView mEmptyView;
    private final LinearLayout mFailureView;
    private BaseSimpleRecycleAdapter mAdapter;
    private View mHeaderView;
    private RecyclerDataLoadListener mListLoadCall;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXRefreshView = new XRefreshView(context);
        // Refresh and load-more both go to the listener's single onLoadMore; only the boolean
        // tells them apart.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // With no listener set yet, a pull or a load-more asks for nothing.
                if (mListLoadCall != null) {
                    mListLoadCall.onLoadMore(RecyclerViewLayout.this, true);
                }
            }

            @Override
            public void onLoadMore() {
                if (mListLoadCall != null) {
                    mListLoadCall.onLoadMore(RecyclerViewLayout.this, false);
                }
            }
        });
        // Children are added list first, then loading, empty and failure, so each overlay draws
        // above the list in this FrameLayout.
        addView(mXRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The list is the one the XRefreshView holds, not one made here.
        mRecyclerView = mXRefreshView.getRecyclerView();
        // Default vertical layout; setLayoutManager replaces it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEmptyView = newText(context, R.string.list_empty_tip);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mFailureView = new LinearLayout(context);
        mFailureView.setOrientation(LinearLayout.VERTICAL);
        mFailureView.setGravity(Gravity.CENTER_HORIZONTAL);
        mFailureView.addView(newText(context, R.string.list_failure_tip),
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mFailureRetryText = newText(context, R.string.list_failure_retry);
        mFailureRetryText.setTextColor(Color.WHITE);
        mFailureRetryText.setBackgroundColor(0xFF3A7BD5);
        // At density 2.0 this is 16 px, so the retry text gets 48 px of padding on each side and
        // 16 px on top and bottom.
        int pad = dp(8);
        mFailureRetryText.setPadding(pad * 3, pad, pad * 3, pad);
        LinearLayout.LayoutParams retryLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryLp.topMargin = dp(12);
        mFailureView.addView(mFailureRetryText, retryLp);
        mFailureRetryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state first hides the failure view; the listener's later showData,
                // showEmpty or showFailure replaces it.
                showLoading();
                startRefresh();
            }
        });
        addView(mFailureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts on the plain list with no overlay, until showLoading or a result changes it.
        showState(STATE_DATA);
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            // Hands on a header that was set before the adapter existed.
            adapter.setHeaderView(mHeaderView);
        }
        mRecyclerView.setAdapter(adapter);
    }

    public BaseSimpleRecycleAdapter getAdapter() {
        return mAdapter;
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        mListLoadCall = listener;
    }

    public void setEmpty_tip(String tip) {
        mEmptyView.setText(tip);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        mXRefreshView.setPullLoadEnable(enable);
    }

    public void setPullRefreshEnable(boolean enable) {
        mXRefreshView.setPullRefreshEnable(enable);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    /**
     * Shows view as the first row of the list (also when set before the adapter).
     */
    public void setHeaderView(View view) {
        // Kept so that a later setAdapter passes it on.
        mHeaderView = view;
        if (mAdapter != null) {
            mAdapter.setHeaderView(view);
        }
    }

    @Override
    public void removeHeaderView() {
        setHeaderView(null);
    }

    public void showLoading() {
        showState(STATE_LOADING);
    }

    /**
     * Ends the refresh or load-more and shows the list, or the empty state when it has no row
     * (header or item). The state follows the adapter; the flag is not needed for it.
     */
    @Override
    public void showData(boolean flag) {
        stopLoad();
        if (mAdapter != null) {
            // Also makes rows show that were changed straight through getItems() without a notify.
            mAdapter.notifyDataSetChanged();
        }
        // The count includes the header row. A header with 0 items gives 1, so the list shows, not
        // the empty tip.
        showState(mAdapter != null && mAdapter.getItemCount() > 0 ? STATE_DATA : STATE_EMPTY);
    }

    public void showEmpty() {
        stopLoad();
        showState(STATE_EMPTY);
    }

    public void showFailure() {
        stopLoad();
        showState(STATE_FAILURE);
    }

    /**
     * Starts a refresh: the listener's onLoadMore(this, true) runs on the main looper.
     */
    public void startRefresh() {
        mXRefreshView.startRefresh();
    }

    /**
     * Ends the refresh or load-more; a loading state gives way to the list, other states stay.
     */
    public void stopRefresh() {
        stopLoad();
        // A visible loading view means STATE_LOADING; the empty and failure states are left as
        // they are.
        if (mLoadingView.getVisibility() == VISIBLE) {
            showState(STATE_DATA);
        }
    }

    public RecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    public XRefreshView getxRefreshRecycleView() {
        return mXRefreshView;
    }

    private void stopLoad() {
        // Both are ended because the caller does not say which load ran.
        mXRefreshView.stopRefresh();
        mXRefreshView.stopLoadMore();
    }

    /**
     * The list stays visible under the empty tip, so it can still be pulled to refresh.
     */
    private void showState(int state) {
        // INVISIBLE, not GONE, keeps the list measured and laid out while an overlay covers it.
        mXRefreshView.setVisibility(state == STATE_DATA || state == STATE_EMPTY ? VISIBLE : INVISIBLE);
        mLoadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        mFailureView.setVisibility(state == STATE_FAILURE ? VISIBLE : GONE);
    }

    private TextView newText(Context context, int textRes) {
        TextView text = new TextView(context);
        text.setText(textRes);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF999999);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private int dp(int dp) {
        // Truncates. 8 dp at density 1.5 is 12 px; 1 dp at density 0.75 is 0 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
