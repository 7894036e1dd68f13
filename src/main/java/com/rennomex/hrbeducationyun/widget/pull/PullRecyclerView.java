/*
 * Combines an inflated SwipeRefreshLayout and RecyclerView into one list that supports
 * pull-to-refresh and loading more near the bottom. Both report through
 * OnRecyclerRefreshListener.onRefresh with an action code. mCurrentState leaves idle when either
 * kind of refresh starts, and only the client's onRefreshCompleted call returns it to idle. Until
 * that call, no further load more fires. setLayoutManager must come before setAdapter, and the
 * refresh listener must be set before any refresh starts, since both are used without null checks.
 * An adapter observer switches visibility between this view and an optional empty view.
 */
package com.rennomex.hrbeducationyun.widget.pull;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseListAdapter;
import com.rennomex.hrbeducationyun.widget.pull.layoutmanager.ILayoutManager;

public class PullRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Action codes passed to OnRecyclerRefreshListener and kept in mCurrentState.
     */
    public static final int ACTION_IDLE = 0;
    public static final int ACTION_PULL_TO_REFRESH = 1;
    public static final int ACTION_LOAD_MORE_REFRESH = 2;

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefresh;

    private int mCurrentState = ACTION_IDLE;
    private OnRecyclerRefreshListener listener;
    private OnRecyclerScrollDownListener scrollDownListener;
    private ILayoutManager mLayoutManager;
    private BaseListAdapter adapter;

    private boolean isLoadMoreEnable = false;
    private boolean isHeaderEnable = false;
    private boolean isPullToRefreshEnable = true;

    private View emptyView;
    /**
     * The list counts as empty when it has 1 item with a header enabled (the header alone) or 0
     * items otherwise. Only onChanged is overridden, so the check runs on notifyDataSetChanged and
     * from setAdapter, not on item-range notifications.
     */
    private RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == (isHeaderEnable ? 1 : 0)) {
                    emptyView.setVisibility(View.VISIBLE);
                    PullRecyclerView.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    PullRecyclerView.this.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public PullRecyclerView(Context context) {
        super(context);
        setUpView();
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView();
    }

    public PullRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView();
    }

    private void setUpView() {
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, which
        // is why findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_pull_to_refresh, this, true);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Returning true while a pull refresh is running consumes touches, so the list can't
        // scroll. The item touch listener below intercepts the same way, which also blocks item
        // clicks.
        mRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSwipeRefresh.isRefreshing();
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return mSwipeRefresh.isRefreshing();
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling hides the soft keyboard.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) recyclerView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollDownListener != null) {
                    // The thresholds are asymmetric: a callback scrolling down more than 50 px
                    // reports true, one scrolling up more than 5 px reports false, and anything in
                    // between reports nothing.
                    if (dy > 50) {
                        scrollDownListener.onScrollDown(true);
                    } else if (dy < -5) {
                        scrollDownListener.onScrollDown(false);
                    }
                }

                // 空闲、允许加载更多且接近底部时触发加载更多
                if (mCurrentState == ACTION_IDLE
                        && isLoadMoreEnable
                        && PullRecyclerView.this.checkIfLoadMore()) {
                    // The state changes before the callbacks so later scroll events can't trigger
                    // a second load. Swiping is disabled so a pull refresh can't start during a
                    // load more, and the footer shows its progress.
                    mCurrentState = ACTION_LOAD_MORE_REFRESH;
                    adapter.onLoadMoreFooterStateChanged(true);
                    mSwipeRefresh.setEnabled(false);
                    listener.onRefresh(ACTION_LOAD_MORE_REFRESH);
                }
            }
        });
    }

    public boolean isScrolling() {
        return mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * 检查是否需要加载更多。
     * 原理：根据当前的滚动到的栏目来检查是否足够接近底部
     *
     * @return 是否接近底部
     */
    private boolean checkIfLoadMore() {
        // Example: with 20 items and last visible position 18, 20 - 18 = 2 < 3, so it loads more;
        // at position 17 the difference is 3, so it doesn't.
        int position = mLayoutManager.findLastVisiblePosition();
        int total = mLayoutManager.getLayoutManager().getItemCount();
        return (total - position) < 3;

    }

    public void setOnRefreshListener(OnRecyclerRefreshListener l) {
        listener = l;
    }

    public void setOnRefreshScrollDownListener(OnRecyclerScrollDownListener l) {
        scrollDownListener = l;
    }

    public void setLayoutManager(ILayoutManager manager) {
        mLayoutManager = manager;
        mRecyclerView.setLayoutManager(manager.getLayoutManager());
    }

    /**
     * Set the header flag first so the header and the empty check use it. The immediate onChanged
     * call sets the initial empty-view state.
     */
    public void setAdapter(final BaseListAdapter adapter) {
        this.adapter = adapter;
        if (isHeaderEnable) {
            adapter.onHeaderStateChanged(true);
        }
        mRecyclerView.setAdapter(adapter);
        mLayoutManager.setUpAdapter(adapter);

        if (adapter != null)
            adapter.registerAdapterDataObserver(emptyObserver);
        emptyObserver.onChanged();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /**
     * 手动刷新，结果同用户进行下拉刷新
     */
    public void setRefreshing() {
        // Posting runs the work on the UI thread's queue. onRefresh is called directly because
        // setRefreshing(true) does not invoke the OnRefreshListener.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                PullRecyclerView.this.onRefresh();
            }
        });
    }

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh() {
        // Also invoked by SwipeRefreshLayout when the user pulls; the state is set without
        // checking whether a load more is running.
        mCurrentState = ACTION_PULL_TO_REFRESH;
        listener.onRefresh(ACTION_PULL_TO_REFRESH);
    }

    /**
     * 通知下拉刷新器刷新结束
     */
    public void onRefreshCompleted() {
        // From the load-more state, swiping is re-enabled only if pull-to-refresh is allowed. From
        // idle, nothing is undone.
        switch (mCurrentState) {
            case ACTION_PULL_TO_REFRESH:
                mSwipeRefresh.setRefreshing(false);
                break;
            case ACTION_LOAD_MORE_REFRESH:
                if (isPullToRefreshEnable) {
                    mSwipeRefresh.setEnabled(true);
                }
                // 关闭Footer的进度条显示
                adapter.onLoadMoreFooterStateChanged(false);
                break;
        }
        // Returning to idle is what lets onScrolled trigger the next load more.
        mCurrentState = ACTION_IDLE;
    }

    /**
     * 设置是否允许下拉刷新。
     * 默认为允许下拉刷新。
     *
     * @param enable 是否允许
     */
    public void setPullToRefreshEnable(boolean enable) {
        // Applied to the swipe layout now, and read again when a load-more finishes.
        isPullToRefreshEnable = enable;
        mSwipeRefresh.setEnabled(enable);
    }

    /**
     * 设置是否允许到底刷新。
     * 默认为不允许到底刷新。
     *
     * @param enable 是否允许
     */
    public void setLoadMoreRefreshEnable(boolean enable) {
        // Read on each scroll event; it doesn't change the footer itself.
        isLoadMoreEnable = enable;
    }

    /**
     * Affects the adapter header and the empty count only if called before setAdapter.
     */
    public void setHeaderEnable(boolean enable) {
        isHeaderEnable = enable;
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }


    /**
     * The state argument is ACTION_PULL_TO_REFRESH or ACTION_LOAD_MORE_REFRESH.
     */
    public interface OnRecyclerRefreshListener {
        /**
         * @param state 根据index判断具体加载来源
         */
        void onRefresh(int state);
    }

    public interface OnRecyclerScrollDownListener {
        void onScrollDown(boolean isScroll);
    }

}
