package com.telnerex.b2c.ui.widget.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical header, refreshable view and footer that starts a refresh when pulled past an edge.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How far past the threshold the header or footer may still follow the finger. */
    private static final int MAX_PULL_FACTOR = 3;

    private final int touchSlop;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final T refreshableView;

    private PullMode mode = PullMode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private int state = LoadingLayout.STATE_RESET;
    private boolean pullingFromStart = true;
    private boolean beingDragged;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new LoadingLayout(context, true);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The inner view is built from this widget's attributes (divider, numColumns, padding...).
        // Subclasses give it its own id; it must not share this widget's visibility or padding.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setVisibility(VISIBLE);
        setPadding(0, 0, 0, 0);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footerLayout = new LoadingLayout(context, false);
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        resetLayouts();
    }

    /** Creates the inner view; called once from the constructor, before subclass fields are set. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the inner view shows its very top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the inner view shows its very end, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return new LoadingLayoutProxy() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    public final void setMode(PullMode mode) {
        this.mode = mode != null ? mode : PullMode.DISABLED;
    }

    /** Replaces any listener set before, of either kind. */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    /** Replaces any listener set before, of either kind. */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return state == LoadingLayout.STATE_REFRESHING;
    }

    /** Whether no pull or refresh is going on. */
    final boolean isIdle() {
        return state == LoadingLayout.STATE_RESET;
    }

    /**
     * Shows the header in the refreshing state. Calls no listener: loaders call this themselves,
     * and their refresh listeners call those loaders.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            beingDragged = false;
            startRefreshing(true, false);
        }
    }

    /** Hides the header and footer and goes back to idle; does nothing when already idle. */
    public final void onRefreshComplete() {
        beingDragged = false;
        resetLayouts();
    }

    /** Children declared inside this widget in XML go into a ScrollView-like inner view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof FrameLayout) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    tryStartDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    updatePull(event.getY());
                } else {
                    tryStartDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && state == LoadingLayout.STATE_RELEASE) {
                        startRefreshing(pullingFromStart, true);
                    } else {
                        resetLayouts();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canPull() {
        return mode != PullMode.DISABLED && !isRefreshing();
    }

    private void startTouch(MotionEvent event) {
        initialX = event.getX();
        initialY = event.getY();
        beingDragged = false;
    }

    /** Starts a pull once the finger moved vertically past the slop away from a ready edge. */
    private void tryStartDrag(MotionEvent event) {
        float dy = event.getY() - initialY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(event.getX() - initialX)) {
            return;
        }
        if (dy > 0 && mode.allowsPullFromStart() && isReadyForPullStart()) {
            pullingFromStart = true;
        } else if (dy < 0 && mode.allowsPullFromEnd() && isReadyForPullEnd()) {
            pullingFromStart = false;
        } else {
            return;
        }
        beingDragged = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        updatePull(event.getY());
    }

    /** The pulled layout follows the finger; past its content height a release refreshes. */
    private void updatePull(float y) {
        LoadingLayout layout = pullingFromStart ? headerLayout : footerLayout;
        int threshold = layout.getContentHeight();
        float distance = pullingFromStart ? y - initialY : initialY - y;
        int offset = (int) Math.max(0, Math.min(distance, threshold * MAX_PULL_FACTOR));
        state = offset >= threshold ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL;
        layout.setState(state);
        setLayoutHeight(layout, offset);
    }

    private void startRefreshing(boolean fromStart, boolean notify) {
        state = LoadingLayout.STATE_REFRESHING;
        pullingFromStart = fromStart;
        LoadingLayout shown = fromStart ? headerLayout : footerLayout;
        LoadingLayout hidden = fromStart ? footerLayout : headerLayout;
        hidden.setState(LoadingLayout.STATE_RESET);
        setLayoutHeight(hidden, 0);
        shown.setState(LoadingLayout.STATE_REFRESHING);
        setLayoutHeight(shown, shown.getContentHeight());
        if (!notify) {
            return;
        }
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void resetLayouts() {
        state = LoadingLayout.STATE_RESET;
        headerLayout.setState(state);
        footerLayout.setState(state);
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
    }

    private static void setLayoutHeight(View layout, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            layout.setLayoutParams(params);
        }
        layout.setVisibility(height > 0 ? VISIBLE : GONE);
    }
}
