package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;


import android.view.View;

import com.meldelia.levelup.ui.DimensionIds;
import com.meldelia.levelup.ui.ViewIds;

/**
 * An item decoration that draws a divider below option layouts in a {@link RecyclerView}.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute array for extracting {@link android.R.attr#listDivider} from the theme.
     */
    private static final int[] DIVIDER_ATTRS = new int[] {
            android.R.attr.listDivider
    };

    /**
     * The Context, providing access to the theme drawable.
     */
    private final Context context;

    /**
     * The Drawable to use for separating RecyclerView items.
     */
    private Drawable divider;

    /**
     * Construct a new DividerItemDecoration from the given {@code context}.
     *
     * @param contextParam the context.
     */
    public DividerItemDecoration(final Context contextParam) {
        context = contextParam;

        final TypedArray attributes =
                context
                        .getTheme()
                        .obtainStyledAttributes(DIVIDER_ATTRS);
        // Only getDrawable is guarded; if it fails, divider stays null and the draw and offset
        // methods will throw when they use it.
        try {
            divider = attributes.getDrawable(0);
        } catch (final RuntimeException e) {
            /* getDrawable() can throw a resource not found exception,
             * no need to crash the app just because there's no divider.
             * Fail silently.
             */
        } finally {
            // Recycled in finally, so the pooled TypedArray is returned even on failure.
            attributes.recycle();
        }
    }

    @Override
    public final void onDraw(final Canvas cUnused, final RecyclerView parent,
            final RecyclerView.State state) {
        final float relativeStartMargin =
                context
                        .getResources()
                        .getDimension(
                                DimensionIds.levelup_layout_margin_start
                        );
        final float relativeEndMargin =
                context
                        .getResources()
                        .getDimension(
                                DimensionIds.levelup_layout_margin_end
                        );

        // Each inset is twice the layout margin. With a 16px start margin the divider begins at
        // 32px.
        final int left = (int) (2 * relativeStartMargin);
        final int right = parent.getWidth() - ((int) (2 * relativeEndMargin));

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            boolean drawDivider = false;
            if (isOptionLayout(child)) {
                View nextChild;
                // This test is never true, since i is always less than childCount; on the last
                // child, getChildAt(i + 1) returns null, and that null is what the next check
                // relies on.
                if (i - 1 == childCount) {
                    nextChild = null;
                } else {
                    nextChild = parent.getChildAt(i + 1);
                }

                // A divider is drawn only between two option layouts, or before the "more" item.
                if (null != nextChild
                        && (isOptionLayout(nextChild)
                        || nextChild.getId() == ViewIds.levelup_order_ahead_more)) {

                    /*
                     * Only draw the divider if the gap between this option layout and the next
                     * one is smaller than this item's height.
                     */
                    final int nextItemTop = nextChild.getTop();
                    final int thisItemBottom = child.getBottom();
                    final int nextItemGap = nextItemTop - thisItemBottom;

                    final int thisItemHeight = child.getHeight();

                    // The gap is compared with the item's own height. A gap of 0px under a 48px
                    // row draws a divider; a gap of 60px does not.
                    if (nextItemGap < thisItemHeight) {
                        drawDivider = true;
                    }

                } else {
                    drawDivider = false;
                }

            }

            if (drawDivider) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child
                                .getLayoutParams();
                // The divider sits just below the child's bottom margin, in the space reserved by
                // the item offset method.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(cUnused);
            }
        }
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view,
            final RecyclerView parent, final RecyclerView.State state) {
        // Every item is given a bottom offset the height of the divider, even items that never
        // draw one.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    /**
     * Return a boolean indicating whether or not {@code view} is from the options group.
     *
     * @param view the view to inspect.
     * @return whether or not {@code view} is from the options group.
     */
    private static boolean isOptionLayout(final View view) {
        return view.getId() == ViewIds.levelup_order_ahead_item_detail_option_layout;
    }
}
