// Framework stand-in.
package com.socio.frame.provider.adapter;

import android.os.*;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import java.util.*;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public interface ItemClickListener<T> { void onItemClicked(T item); }

    protected final String TAG = getClass().getSimpleName();
    protected List<T> itemList = new ArrayList<>();
    protected final ItemClickListener<T> itemClickListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseRecyclerAdapter(ItemClickListener<T> itemClickListener) { this.itemClickListener = itemClickListener; }

    protected abstract VH initViewHolder(ViewGroup parent, int viewType);
    protected abstract int initViewHolderLayoutId(int viewType);
    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) { return initViewHolder(parent, viewType); }
    @Override public int getItemCount() { return itemList.size(); }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION && at < itemList.size())
                itemClickListener.onItemClicked(itemList.get(at));
        });
    }

    protected View inflateHolderView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void setItemList(List<T> items) {
        itemList = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void addItemList(List<T> items) {
        if (items != null) itemList.addAll(items);
        notifyDataSetChanged();
    }

    public void postNotifyDataSetChanged() { mainHandler.post(this::notifyDataSetChanged); }
    public void unbindAdapter() { mainHandler.removeCallbacksAndMessages(null); }
}
