// Replacement for the unserved BaseRecyclerViewAdapterHelper 2.x: called members only.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x111, EMPTY = 0x555;
    private final int layoutResId;
    protected List<T> mData;
    protected Context mContext;
    private LinearLayout header;
    private FrameLayout empty;
    private OnItemClickListener listener;

    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public T getItem(int position) { return position >= 0 && position < mData.size() ? mData.get(position) : null; }

    public List<T> getData() { return mData; }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        // Every row is rebound, whereas the library's addData notifies only the inserted range.
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** All headers share one row before the data; returns the index among the headers. */
    public int addHeaderView(View view) {
        if (header == null) {
            header = new LinearLayout(view.getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        header.addView(view);
        notifyDataSetChanged();
        return header.getChildCount() - 1;
    }

    /** Shown as the only row while the data is empty. */
    public void setEmptyView(View view) {
        empty = new FrameLayout(view.getContext());
        empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        empty.addView(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }

    private int headerCount() { return header != null && header.getChildCount() > 0 ? 1 : 0; }

    private boolean emptyShown() { return empty != null && mData.isEmpty(); }

    @Override public int getItemCount() { return emptyShown() ? 1 : headerCount() + mData.size(); }

    @Override public int getItemViewType(int position) { return emptyShown() ? EMPTY : position < headerCount() ? HEADER : 0; }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER || viewType == EMPTY) {
            View v = viewType == HEADER ? header : empty;
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            return (K) new BaseViewHolder(v);
        }
        K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition() - headerCount();
            if (listener != null && p >= 0 && p < mData.size()) listener.onItemClick(this, v, p);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == 0) convert(holder, mData.get(position - headerCount()));
    }
}
