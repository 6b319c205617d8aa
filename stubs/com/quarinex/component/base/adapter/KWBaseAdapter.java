// Stand-in for the quarinex component SDK, which can't be had here: base RecyclerView adapter over a data list.
package com.quarinex.component.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class KWBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    private final List<T> data = new ArrayList<>();

    public KWBaseAdapter(Context context) {
        this.context = context;
    }

    /** 列表数据本身, 调用方改动后自行 notify */
    public List<T> getData() {
        return data;
    }
}
