// Stand-in for the LRecyclerView library (com.github.jdsjlzx), written from this app's calls:
// a RecyclerView with pull-to-refresh at the top and load-more at the end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Used with an LRecyclerViewAdapter, which shows this view's refresh header and footer.
 * Pulling down while the list is at its top grows the header by half the finger's travel; letting
 * go once it is 50dp high calls onRefresh. Scrolling down, or dragging up, while the footer is in
 * view calls onLoadMore. Either state lasts until refreshComplete.
 */
public class LRecyclerView extends RecyclerView {

    private static final int DEFAULT_TEXT_COLOR = 0xff999999;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private LRecyclerViewAdapter mWrapAdapter;

    private TextView mRefreshHeader;
    private TextView mFooterView;
    private int mRefreshHeight;
    private int mIndicatorColor = DEFAULT_TEXT_COLOR;
    private int mHintColor = DEFAULT_TEXT_COLOR;

    private float mDownY;
    private float mLastY;
    private float mPullDistance;
    private boolean mDraggedUp;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (50 * density + 0.5f);

        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setTextColor(DEFAULT_TEXT_COLOR);
        mRefreshHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mFooterView = new TextView(context);
        int padding = (int) (12 * density + 0.5f);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setRefreshHeader(mRefreshHeader);
            mWrapAdapter.setFooterView(mFooterView);
            mWrapAdapter.setFooterShown(mLoadMoreEnabled);
        } else {
            mWrapAdapter = null;
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * The footer row is only in the list while load-more is enabled.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (!enabled) {
            mLoadingData = false;
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.setFooterShown(enabled);
        }
        updateFooter();
    }

    /**
     * With noMore set, reaching the end no longer loads; the footer says so.
     */
    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        updateFooter();
    }

    /**
     * Ends a refresh or a load. A finished refresh closes the header and clears noMore.
     *
     * @param pageSize how many items the finished request brought; not needed here
     */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            mNoMore = false;
            mPullDistance = 0;
            setHeaderHeight(0);
        }
        mLoadingData = false;
        updateFooter();
    }

    /**
     * Colours are colour resource ids: the loading text, the other footer text, the background.
     */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mIndicatorColor = ContextCompat.getColor(getContext(), indicatorColor);
        mHintColor = ContextCompat.getColor(getContext(), hintColor);
        mFooterView.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        updateFooter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watched here rather than in onTouchEvent so a drag that starts on an item is seen too.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = ev.getY();
                mDraggedUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (canPull() && isOnTop() && (dy > 0 || mPullDistance > 0)) {
                    mPullDistance = Math.max(0, mPullDistance + dy / 2);
                    setHeaderHeight((int) mPullDistance);
                    mRefreshHeader.setText(mPullDistance >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Set before RecyclerView handles the release, which may end the scroll and check
                // for load-more.
                mDraggedUp = ev.getY() < mDownY;
                if (!mRefreshing && mPullDistance > 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && canPull()
                            && mPullDistance >= mRefreshHeight) {
                        startRefresh();
                    } else {
                        mPullDistance = 0;
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A drag up on a list too short to scroll still asks for more.
        if (state == SCROLL_STATE_IDLE && mDraggedUp) {
            mDraggedUp = false;
            checkLoadMore();
        }
    }

    private boolean canPull() {
        return mPullRefreshEnabled && mRefreshListener != null && mWrapAdapter != null
                && !mRefreshing && !mLoadingData;
    }

    /**
     * True when the refresh header is the first row shown and nothing is scrolled above it.
     */
    private boolean isOnTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return true;
        }
        View first = layoutManager.getChildAt(0);
        return first == mRefreshHeader && first.getTop() >= getPaddingTop();
    }

    private void startRefresh() {
        mRefreshing = true;
        mPullDistance = mRefreshHeight;
        setHeaderHeight(mRefreshHeight);
        mRefreshHeader.setText("正在刷新...");
        mRefreshListener.onRefresh();
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mLoadMoreListener == null || mWrapAdapter == null
                || mLoadingData || mRefreshing || mNoMore) {
            return;
        }
        // Unlike the library, which also checks StaggeredGridLayoutManager, a staggered grid never
        // loads more here; a GridLayoutManager passes because it is a LinearLayoutManager.
        if (mWrapAdapter.getInnerItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisible != mWrapAdapter.getItemCount() - 1) {
            return;
        }
        mLoadingData = true;
        updateFooter();
        mLoadMoreListener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            mRefreshHeader.setLayoutParams(lp);
        }
    }

    private void updateFooter() {
        if (mLoadingData) {
            mFooterView.setText("正在加载...");
            mFooterView.setTextColor(mIndicatorColor);
        } else if (mNoMore) {
            mFooterView.setText("没有更多了");
            mFooterView.setTextColor(mHintColor);
        } else {
            mFooterView.setText("");
            mFooterView.setTextColor(mHintColor);
        }
    }
}
