/*
 * Adds a fixed gap before every RecyclerView item except the first. The gap is a left offset in
 * horizontal lists and a top offset otherwise.
 */
package com.daldenia.app.component.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间隔 (首项前和末项后不留)
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int orientation;

    /**
     * @param orientation LinearLayoutManager.HORIZONTAL (0) 或 VERTICAL (1)
     */
    public SpacesItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 gets no gap. Neither does a view whose adapter position is NO_POSITION (-1),
        // such as one being removed, so gaps fall only between items.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        // Any orientation value other than HORIZONTAL is laid out as vertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
