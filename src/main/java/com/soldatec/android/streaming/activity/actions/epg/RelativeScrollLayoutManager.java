/*
 * Lays out a grid where each adapter position has a fixed pixel rectangle and per-axis scroll
 * flags, so some items move with scrolling while others stay fixed to the frame. Callers register
 * placements with addLayoutParams, which fills the Update maps and widens the scroll bounds;
 * onLayoutChildren and scrollBy read layoutParamsMap and the z, y, x sorted tree while holding
 * lpsMutex. Only items that intersect a buffered frame around the viewport are attached; scrollBy
 * shifts the attached views, recycles those that left the buffer and adds those that entered.
 * scrollToPosition jumps in half-hour horizontal steps, and smoothScrollToPosition animates using
 * the same visibility window shifted by the focus offsets.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.util.Objects;
import java.util.TreeMap;

public class RelativeScrollLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Held while walking layoutParamsZYXSortedTreeMap in onLayoutChildren and scrollBy.
     */
    public final Object lpsMutex = new Object();
    /**
     * Placement per adapter position, used by scrollBy, scrollToPosition and the smooth scroller
     * to look up a single item.
     */
    public volatile SparseArray<LayoutParams> layoutParamsMap = new SparseArray<>();
    /**
     * Filled by addLayoutParams; it starts null, so it must be assigned before the first call, and
     * so must the Update tree below.
     */
    public volatile SparseArray<LayoutParams> layoutParamsMapUpdate;
    /**
     * Placements sorted by z, then yPixels, then xPixels; layout walks them in that order, so
     * items with a higher z are added later and by default drawn on top.
     */
    public volatile TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, LayoutParams>>> layoutParamsZYXSortedTreeMap;
    public volatile TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, LayoutParams>>> layoutParamsZYXSortedTreeMapUpdate;
    /**
     * Scroll bounds in content pixels; they start at 0 and addLayoutParams only widens them, so
     * the minimums stay at or below 0 and the maximums at or above 0.
     */
    public int maxScrollX = 0;
    public int maxScrollY = 0;
    public int minScrollX = 0;
    public int minScrollY = 0;
    public int minuteWidthPx;
    /**
     * Kept from the latest onLayoutChildren so that scrollToPosition, which receives no recycler,
     * can pass one to scrollBy; until the first layout it is null and scrollBy does nothing.
     */
    public RecyclerView.Recycler recycler;
    /**
     * Zero-sized frame at the origin, so getLeft and the other edge methods return raw content
     * coordinates.
     */
    public final Rect nullFrame = new Rect(0, 0, 0, 0);
    /**
     * Current offset of the viewport's top-left corner in content pixels.
     */
    public int scrolledX = 0;
    public int scrolledY = 0;
    /**
     * Extra vertical room added to maxScrollY when vertical scrolls are clamped.
     */
    public int overscrollY = 0;
    /**
     * Shift the left and top edges of the window an item must lie in to count as visible, both in
     * scrollToPosition and in the smooth scroller.
     */
    public int focusOffsetXPixels = 0;
    public int focusOffsetYPixels = 0;

    /**
     * Placement of one adapter item in content pixels: anchor 0 or 2 measures x from the frame's
     * right edge, anchor 2 or 3 measures y from its bottom; the scroll flags say whether the item
     * follows scrolling on each axis, and a size of -1 stretches it to the frame edge.
     */
    public static final class LayoutParams {
        public final int anchor;
        public final int heightPixels;
        public int position;
        public final boolean scrollHorizontal;
        public final boolean scrollVertical;
        public final int widthPixels;
        public final int xPixels;
        public final int yPixels;
        public final int z;

        public LayoutParams(int anchor, int xPixels, int yPixels, int z, int widthPixels, int heightPixels, boolean scrollHorizontal, boolean scrollVertical) {
            this.anchor = anchor;
            this.xPixels = xPixels;
            this.yPixels = yPixels;
            this.z = z;
            this.widthPixels = widthPixels;
            this.heightPixels = heightPixels;
            this.scrollHorizontal = scrollHorizontal;
            this.scrollVertical = scrollVertical;
        }

        /**
         * Example: xPixels -100 with anchor 0, frame left 200 and right 1280 gives 980; if the
         * item scrolls horizontally the result is 780, relative to the frame's left.
         */
        public final int getLeft(Rect rect) {
            int i = this.xPixels;
            // anchors 0 and 2 are offset by the frame width
            if (this.anchor == 0 || this.anchor == 2) {
                i = (i + rect.right) - rect.left;
            }
            return this.scrollHorizontal ? i - rect.left : i;
        }

        /**
         * Same rule as getLeft vertically: a vertically scrolling item is placed relative to the
         * frame's top, while any other keeps its fixed offset.
         */
        public final int getTop(Rect rect) {
            int i = this.yPixels;
            // anchors 2 and 3 are offset by the frame height
            if (this.anchor == 2 || this.anchor == 3) {
                i = (i + rect.bottom) - rect.top;
            }
            if (this.scrollVertical) {
                i -= rect.top;
            }
            return i;
        }

        /**
         * Width -1 stretches the item to rect.right exactly as given, without subtracting the
         * frame's left; with nullFrame that value is 0.
         */
        public final int getRight(Rect rect) {
            if (this.widthPixels == -1) {
                return rect.right;
            }
            return this.widthPixels + getLeft(rect);
        }

        public final int getBottom(Rect rect) {
            if (this.heightPixels == -1) {
                return rect.bottom;
            }
            return this.heightPixels + getTop(rect);
        }

        /**
         * Compares the item, in frame-relative coordinates, against the span from 0 to the frame's
         * width and height; touching an edge counts, so a right edge of exactly 0 still
         * intersects.
         */
        public final boolean intersects(Rect rect) {
            int left = getLeft(rect);
            int top = getTop(rect);
            int right = getRight(rect);
            int bottom = getBottom(rect);
            if (right < 0) {
                return false;
            }
            if (left > rect.right - rect.left) {
                return false;
            }
            if (bottom < 0) {
                return false;
            }
            return top <= rect.bottom - rect.top;
        }
    }

    public RelativeScrollLayoutManager(Context context) {
        this.minuteWidthPx = (int) context.getResources().getDimension(R.dimen.epg_grid_minute_width);
        MainApplication.isMobile(context);
    }

    /**
     * Stores the placement in both the Update tree and the Update position map and stamps the
     * position on it; an item with the same z, yPixels and xPixels as an earlier one replaces it
     * in the tree only. Scroll bounds grow only on the axes the item scrolls on. Example: a
     * horizontally scrolling item at x -50 with width 200 makes minScrollX at most -50 and
     * maxScrollX at least 150; width -1 contributes a right edge of 0.
     */
    public final void addLayoutParams(int position, LayoutParams layoutParams) {
        TreeMap<Integer, TreeMap<Integer, LayoutParams>> yMap = this.layoutParamsZYXSortedTreeMapUpdate.get(layoutParams.z);
        if (yMap == null) {
            yMap = new TreeMap<>();
            this.layoutParamsZYXSortedTreeMapUpdate.put(layoutParams.z, yMap);
        }
        TreeMap<Integer, LayoutParams> xMap = yMap.get(layoutParams.yPixels);
        if (xMap == null) {
            xMap = new TreeMap<>();
            yMap.put(layoutParams.yPixels, xMap);
        }
        layoutParams.position = position;
        xMap.put(layoutParams.xPixels, layoutParams);
        this.layoutParamsMapUpdate.put(position, layoutParams);
        int left = layoutParams.getLeft(this.nullFrame);
        int top = layoutParams.getTop(this.nullFrame);
        int right = layoutParams.getRight(this.nullFrame);
        int bottom = layoutParams.getBottom(this.nullFrame);
        if (layoutParams.scrollHorizontal) {
            if (left < this.minScrollX) {
                this.minScrollX = left;
            }
            if (right > this.maxScrollX) {
                this.maxScrollX = right;
            }
        }
        if (layoutParams.scrollVertical) {
            if (top < this.minScrollY) {
                this.minScrollY = top;
            }
            if (bottom > this.maxScrollY) {
                this.maxScrollY = bottom;
            }
        }
    }

    /**
     * Returning true tells RecyclerView the request is handled, so it does not scroll the newly
     * focused child into view itself.
     */
    @Override
    public final boolean onRequestChildFocus(RecyclerView recyclerView, View view, View view2) {
        return true;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public final boolean canScrollVertically() {
        return true;
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    /**
     * Viewport grown by half its width on the left and right and by a sixth of its height above
     * and below. Example: a 1000×600 view at scroll 0,0 gives (-500, -100, 1500, 700), so items
     * are attached before they scroll in.
     */
    public final Rect getFrameWithBuffer() {
        int i = getWidth() / 2;
        int i2 = getHeight() / 6;
        return new Rect(this.scrolledX - i, this.scrolledY - i2, (this.scrolledX + i) + getWidth(), (this.scrolledY + i2) + getHeight());
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.recycler = recycler;
        // Unbuffered viewport in content pixels; views are positioned relative to it, so a
        // scrolling item at xPixels 1500 with scrolledX 1000 gets left 500.
        Rect rect = new Rect(this.scrolledX, this.scrolledY, this.scrolledX + getWidth(), this.scrolledY + getHeight());
        Rect frameWithBuffer = getFrameWithBuffer();
        View focusedChild = getFocusedChild();
        // Taken before the children are scrapped so the same position can regain focus once
        // re-added; -1 means no child had focus.
        int focusedPosition = focusedChild != null ? getPosition(focusedChild) : -1;
        detachAndScrapAttachedViews(recycler);
        synchronized (this.lpsMutex) {
            // While no tree is assigned, layout leaves the view empty.
            if (this.layoutParamsZYXSortedTreeMap != null) {
                for (TreeMap<Integer, TreeMap<Integer, LayoutParams>> yMap : this.layoutParamsZYXSortedTreeMap.values()) {
                    for (TreeMap<Integer, LayoutParams> xMap : yMap.values()) {
                        for (LayoutParams layoutParams : xMap.values()) {
                            if (layoutParams == null) {
                                continue;
                            }
                            int position = layoutParams.position;
                            // Only items inside the buffered frame are bound; the rest stay
                            // unbound until scrolling brings them near.
                            if (!layoutParams.intersects(frameWithBuffer)) {
                                continue;
                            }
                            try {
                                // Throws IndexOutOfBoundsException when the stored position is
                                // past the adapter's current item count; that item is logged and
                                // skipped, and the remaining items are still laid out.
                                View viewForPosition = recycler.getViewForPosition(position);
                                if (viewForPosition == null) {
                                    continue;
                                }
                                RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) viewForPosition.getLayoutParams();
                                // The placement's size becomes the child's layout size; -1 is
                                // MATCH_PARENT, which matches the stretch in getRight.
                                layoutParams2.width = layoutParams.widthPixels;
                                layoutParams2.height = layoutParams.heightPixels;
                                addView(viewForPosition);
                                measureChildWithMargins(viewForPosition, 0, 0);
                                int left = layoutParams.getLeft(rect);
                                int top = layoutParams.getTop(rect);
                                int right = layoutParams.getRight(rect);
                                int bottom = layoutParams.getBottom(rect);
                                layoutDecorated(viewForPosition, left, top, right, bottom);
                                // Restores focus to the view now bound at the position that held
                                // focus before layout.
                                if (position == focusedPosition) {
                                    viewForPosition.toString();
                                    viewForPosition.requestFocus();
                                }
                            } catch (IndexOutOfBoundsException e) {
                                Log.e("RelScroll", "MM-EPG Skipping element due to index out of bound", e);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    /**
     * Moves the scroll offset on one axis by up to delta and returns the distance actually
     * scrolled, which RecyclerView uses to detect the edge. Example: maxScrollY 2000, overscrollY
     * 0 and height 600 give max 1400; from 1300, a delta of 300 targets 1600, is cut to 100, and
     * 100 is returned.
     */
    public final int scrollBy(int delta, RecyclerView.Recycler recycler, boolean horizontal) {
        if (delta == 0 || recycler == null) {
            return 0;
        }
        int scrolled;
        int minScroll;
        int maxScroll;
        int viewportSize;
        if (horizontal) {
            scrolled = this.scrolledX;
            minScroll = this.minScrollX - 0;
            maxScroll = this.maxScrollX + 0;
            viewportSize = getWidth();
        } else {
            scrolled = this.scrolledY;
            minScroll = this.minScrollY - 0;
            maxScroll = this.maxScrollY + this.overscrollY;
            viewportSize = getHeight();
        }
        // The range always includes 0; the upper bound stops where the content's far edge meets
        // the viewport's far edge.
        int max = Math.max(maxScroll - viewportSize, 0);
        int min = Math.min(minScroll, 0);
        // Already at an edge and pushing outward, so nothing scrolls.
        if (scrolled == min && delta < 0) {
            return 0;
        }
        if (scrolled == max && delta > 0) {
            return 0;
        }
        int target = scrolled + delta;
        if (target < min) {
            delta -= target - min;
            target = min;
        }
        if (target > max) {
            delta -= target - max;
            target = max;
        }
        if (horizontal) {
            this.scrolledX = target;
        } else {
            this.scrolledY = target;
        }
        int childCount = getChildCount();
        // Attached children are shifted by the clamped delta only if they scroll on this axis;
        // fixed ones keep their place.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                int position = getPosition(childAt);
                LayoutParams layoutParams = this.layoutParamsMap.get(position);
                if (horizontal) {
                    if (layoutParams.scrollHorizontal) {
                        childAt.offsetLeftAndRight(-delta);
                    }
                } else if (layoutParams.scrollVertical) {
                    childAt.offsetTopAndBottom(-delta);
                }
            }
        }
        Rect rect = new Rect(this.scrolledX, this.scrolledY, this.scrolledX + getWidth(), this.scrolledY + getHeight());
        Rect frameWithBuffer = getFrameWithBuffer();
        int attachedCount = getChildCount();
        SparseArray<View> sparseArray = new SparseArray<>(attachedCount);
        // detach all children, keyed by adapter position, so they can be reattached or recycled below
        for (int i = attachedCount - 1; i >= 0; i--) {
            // Walking from the last index keeps the lower indices valid while each detachView
            // removes a child.
            View view = getChildAt(i);
            int position = getPosition(view);
            detachView(view);
            sparseArray.put(position, view);
        }
        // Each placement decides one item's fate: outside the buffer and not holding focus means
        // recycle; already attached means reattach as is, since it was shifted above; otherwise a
        // new view is bound and laid out.
        synchronized (this.lpsMutex) {
            for (TreeMap<Integer, TreeMap<Integer, LayoutParams>> yMap : this.layoutParamsZYXSortedTreeMap.values()) {
                for (TreeMap<Integer, LayoutParams> xMap : yMap.values()) {
                    for (LayoutParams layoutParams : xMap.values()) {
                        if (layoutParams == null) {
                            continue;
                        }
                        int position = layoutParams.position;
                        View view = sparseArray.get(position);
                        // A focused view stays attached even when it leaves the buffer, so focus
                        // is not lost while it is scrolled away.
                        if (!layoutParams.intersects(frameWithBuffer) && (view == null || !view.hasFocus())) {
                            if (view != null) {
                                recycler.recycleView(view);
                                sparseArray.remove(position);
                            }
                            continue;
                        }
                        if (view != null) {
                            attachView(view, -1);
                            sparseArray.remove(position);
                            continue;
                        }
                        View viewForPosition;
                        try {
                            viewForPosition = recycler.getViewForPosition(position);
                            if (viewForPosition == null) {
                                continue;
                            }
                        } catch (IndexOutOfBoundsException e) {
                            continue;
                        }
                        RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) viewForPosition.getLayoutParams();
                        layoutParams2.width = layoutParams.widthPixels;
                        layoutParams2.height = layoutParams.heightPixels;
                        addView(viewForPosition);
                        measureChildWithMargins(viewForPosition, 0, 0);
                        int left = layoutParams.getLeft(rect);
                        int top = layoutParams.getTop(rect);
                        int right = layoutParams.getRight(rect);
                        int bottom = layoutParams.getBottom(rect);
                        layoutDecorated(viewForPosition, left, top, right, bottom);
                    }
                }
            }
        }
        // Views still left over belong to positions with no entry in the sorted tree, and they are
        // recycled.
        for (int i = sparseArray.size() - 1; i >= 0; i--) {
            recycler.recycleView(sparseArray.valueAt(i));
        }
        return delta;
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, true);
    }

    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, false);
    }

    /**
     * Jumps so the item lies inside the visible window: horizontally its left edge moves to the
     * viewport's left, and vertically its top moves half the window's height below the viewport's
     * top. An axis is left alone when the item's leading edge already falls inside the window or
     * the item does not scroll on that axis. Positions at or past the item count are ignored.
     */
    @Override
    public final void scrollToPosition(int position) {
        Log.i("RelScroll", "MM-EPG called scrollToPosition " + position);
        if (position < getItemCount()) {
            int paddingLeft = getPaddingLeft() + this.focusOffsetXPixels;
            int paddingRight = getWidth() - getPaddingRight();
            int paddingTop = getPaddingTop() + this.focusOffsetYPixels;
            int paddingBottom = getHeight() - getPaddingBottom();
            int i2 = (paddingBottom - paddingTop) / 2;
            int i3 = this.scrolledX;
            int i4 = this.scrolledY;
            LayoutParams layoutParams = this.layoutParamsMap.get(position);
            if (layoutParams.scrollHorizontal) {
                int i5 = layoutParams.xPixels - i3;
                if (i5 < paddingLeft || i5 > paddingRight) {
                    i3 = layoutParams.xPixels;
                }
            }
            if (layoutParams.scrollVertical) {
                int i5 = layoutParams.yPixels - i4;
                if (i5 < paddingTop || i5 > paddingBottom) {
                    i4 = layoutParams.yPixels - i2;
                }
            }
            int dx = i3 - this.scrolledX;
            int dy = i4 - this.scrolledY;
            // horizontal scrolling snaps to half-hour steps
            int i6 = this.minuteWidthPx * 30;
            // Rounds dx to whole half-hour widths, truncating toward zero and taking one extra
            // step back when dx is negative. Example: minuteWidthPx 4 gives 120, so dx 250 scrolls
            // 240 and dx -250 scrolls -360.
            int steps = dx / i6;
            if (dx < 0) {
                steps--;
            }
            // Both calls clamp to the scroll range and use the recycler stored by
            // onLayoutChildren.
            scrollBy(i6 * steps, this.recycler, true);
            scrollBy(dy, this.recycler, false);
        }
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Log.i("RelScroll", "MM-EPG called smoothScrollToPosition " + position);
        if (position < getItemCount()) {
            // A LinearSmoothScroller whose steps reuse this manager's visibility window, focus
            // offsets and scroll offset.
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 25 ms per inch, halved: at 320 dpi each pixel takes about 0.039 ms.
                    return (25.0f / ((float) displayMetrics.densityDpi)) / 2.0f;
                }

                @Override
                public final void updateActionForInterimTarget(RecyclerView.SmoothScroller.Action action) {
                    // The whole vector to the target becomes a single interim step; a null or zero
                    // vector means no scroll is needed, so the scroller jumps to the item and
                    // stops.
                    PointF computeScrollVectorForPosition = computeScrollVectorForPosition(getTargetPosition());
                    if (computeScrollVectorForPosition == null || (computeScrollVectorForPosition.x == 0.0f && computeScrollVectorForPosition.y == 0.0f)) {
                        action.jumpTo(getTargetPosition());
                        stop();
                        return;
                    }
                    float x = computeScrollVectorForPosition.x;
                    float y = computeScrollVectorForPosition.y;
                    // Kept so that onTargetFound can read the vertical direction.
                    this.mTargetVector = computeScrollVectorForPosition;
                    this.mInterimTargetDx = (int) x;
                    this.mInterimTargetDy = (int) y;
                    int time = calculateTimeForScrolling((int) (float) Math.sqrt(y * y + x * x));
                    action.update(this.mInterimTargetDx, this.mInterimTargetDy, time, this.mLinearInterpolator);
                    Objects.toString(this.mLinearInterpolator);
                }

                @Override
                public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                    // Once the view is attached, a final decelerating move aligns it: dx snaps its
                    // left edge to the window start (-1 means snap to start) and dy centers it.
                    // Both are negated because they measure how far the view must move, not the
                    // content, and no move is issued when the computed time is 0.
                    int dx = calculateDxToMakeVisible(view, -1);
                    PointF pointF = this.mTargetVector;
                    int dy = calculateDyToMakeVisible(view, (pointF == null || pointF.y == 0.0f) ? 0 : pointF.y > 0.0f ? 1 : -1);
                    int time = calculateTimeForDeceleration((int) Math.sqrt((double) ((dy * dy) + (dx * dx))));
                    if (time > 0) {
                        action.update(-dx, -dy, time, this.mDecelerateInterpolator);
                    }
                }

                @Override
                public final int calculateDxToMakeVisible(View view, int snapPreference) {
                    RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                        return 0;
                    }
                    // Zero when the view lies strictly inside the window running from the left
                    // padding plus focusOffsetXPixels to the right padding; otherwise
                    // calculateDtToFit applies the given preference.
                    int decoratedLeft = layoutManager.getDecoratedLeft(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).leftMargin;
                    int decoratedRight = layoutManager.getDecoratedRight(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin;
                    int paddingLeft = layoutManager.getPaddingLeft() + RelativeScrollLayoutManager.this.focusOffsetXPixels;
                    int width = layoutManager.getWidth() - layoutManager.getPaddingRight();
                    return (decoratedLeft <= paddingLeft || decoratedRight >= width) ? calculateDtToFit(decoratedLeft, decoratedRight, paddingLeft, width, snapPreference) : 0;
                }

                @Override
                public final int calculateDyToMakeVisible(View view, int snapPreference) {
                    RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager == null || !layoutManager.canScrollVertically()) {
                        return 0;
                    }
                    // snapPreference is ignored. Example: height 600, no padding,
                    // focusOffsetYPixels 100 and a view from 500 to 560 give (600-100-60)/2 + 100
                    // - 500 = -180, moving the view to 320–380, centered within 100–600.
                    int decoratedTop = layoutManager.getDecoratedTop(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin;
                    int decoratedBottom = layoutManager.getDecoratedBottom(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
                    int paddingTop = layoutManager.getPaddingTop() + RelativeScrollLayoutManager.this.focusOffsetYPixels;
                    // centers the view in the area below the focus offset
                    return (layoutManager.getHeight() - layoutManager.getPaddingBottom() - paddingTop - decoratedBottom + decoratedTop) / 2 + paddingTop - decoratedTop;
                }

                @Override
                public final PointF computeScrollVectorForPosition(int targetPosition) {
                    // Same window test as scrollToPosition, but a vertical target puts the item's
                    // top at the viewport's top and nothing snaps to half-hours; the result is the
                    // scroll change, which is zero on any axis where the item is already in view.
                    RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager == null) {
                        return null;
                    }
                    int paddingLeft = layoutManager.getPaddingLeft() + RelativeScrollLayoutManager.this.focusOffsetXPixels;
                    int width = layoutManager.getWidth() - layoutManager.getPaddingRight();
                    int paddingTop = layoutManager.getPaddingTop() + RelativeScrollLayoutManager.this.focusOffsetYPixels;
                    int height = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                    int newScrolledX = RelativeScrollLayoutManager.this.scrolledX;
                    int newScrolledY = RelativeScrollLayoutManager.this.scrolledY;
                    LayoutParams layoutParams = RelativeScrollLayoutManager.this.layoutParamsMap.get(targetPosition);
                    int xPixels = layoutParams.xPixels;
                    int yPixels = layoutParams.yPixels;
                    if (layoutParams.scrollHorizontal) {
                        int offset = xPixels - newScrolledX;
                        if (offset < paddingLeft || offset > width) {
                            newScrolledX = xPixels;
                        }
                    }
                    if (layoutParams.scrollVertical) {
                        int offset = yPixels - newScrolledY;
                        if (offset < paddingTop || offset > height) {
                            newScrolledY = yPixels;
                        }
                    }
                    return new PointF((float) (newScrolledX - RelativeScrollLayoutManager.this.scrolledX), (float) (newScrolledY - RelativeScrollLayoutManager.this.scrolledY));
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
