/*
 * Extends the platform length limit so that a toast with the given message appears whenever an
 * edit gets cut short.
 */
package com.daldenia.component.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制最大长度, 超出时截掉并提示 message
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    private final Context context;
    private final String message;

    public MaxLengthInputFilter(Context context, int max, String message) {
        super(max);
        this.context = context;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // The parent returns null when the edit fits; otherwise it returns the part it keeps. For
        // example, with max 5, typing "xy" after "abcd" keeps "x" and shows the toast.
        if (result != null) {
            ToastHelper.show(context, message);
        }
        return result;
    }
}
