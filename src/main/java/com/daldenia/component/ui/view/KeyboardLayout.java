/*
 * Detects the soft keyboard by measuring the visible window area on every global layout pass, and
 * reports the result to a single listener.
 */
package com.daldenia.component.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出收起的根布局
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardListener keyboardListener;
    /**
     * Reused across passes so that no new Rect is made on each layout.
     */
    private final Rect visibleFrame = new Rect();

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reports on every layout pass, not only when the state changes, so the same state may
        // arrive repeatedly. With no listener the pass is skipped.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (keyboardListener == null) {
                return;
            }
            // 屏幕高度减去可见区域底部就是键盘高度; 超过屏幕的 1/5 才算弹出
            getWindowVisibleDisplayFrame(visibleFrame);
            int screenHeight = getRootView().getHeight();
            int keyboardHeight = screenHeight - visibleFrame.bottom;
            // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is more
            // than 400, so the keyboard is shown with height 800. A 100 px gap from a navigation
            // bar stays under 400, so the keyboard counts as hidden and the height passed is 0.
            boolean isShow = keyboardHeight > screenHeight / 5;
            keyboardListener.onKeyboardChanged(isShow, screenHeight, isShow ? keyboardHeight : 0);
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public interface KeyboardListener {
        /**
         * @param screenHeight   屏幕 (根视图) 高度
         * @param keyboardHeight 键盘高度, 收起时 0
         */
        void onKeyboardChanged(boolean isShow, int screenHeight, int keyboardHeight);
    }
}
