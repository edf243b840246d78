package com.book.bo.weird.talk.ground.list_views.multi;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's list adapter base: it holds the items, one per adapter position; subclasses make and
 * bind the views, of as many types as they need.
 */
public abstract class BoTofteMultiAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> mData = new ArrayList<>();

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
