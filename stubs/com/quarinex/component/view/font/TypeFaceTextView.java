// Stand-in for the quarinex component SDK, which can't be had here: text view of the app's font.
package com.quarinex.component.view.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 应用字体的文本 (此处用系统字体)
 */
public class TypeFaceTextView extends AppCompatTextView {

    public TypeFaceTextView(Context context) {
        super(context);
    }

    public TypeFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
