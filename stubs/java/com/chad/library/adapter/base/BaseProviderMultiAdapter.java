// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad, not served by the registry):
// an adapter whose rows are made and filled by one item provider per view type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<BaseItemProvider<T>> mItemProviders = new SparseArray<>();

    public BaseProviderMultiAdapter(List<T> data) {
        super(data);
    }

    protected abstract int getItemType(List<? extends T> data, int position);

    public void addItemProvider(BaseItemProvider<T> provider) {
        provider.setAdapter(this);
        mItemProviders.put(provider.getItemViewType(), provider);
    }

    protected BaseItemProvider<T> getItemProvider(int viewType) {
        BaseItemProvider<T> provider = mItemProviders.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " no such provider found");
        }
        return provider;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider<T> provider = getItemProvider(viewType);
        provider.setContext(parent.getContext());
        // Inflates the provider's layout directly; in the library the provider's own
        // onCreateViewHolder makes the holder, and providers may override it.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutId(), parent, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        getItemProvider(holder.getItemViewType()).convert(holder, item);
    }
}
