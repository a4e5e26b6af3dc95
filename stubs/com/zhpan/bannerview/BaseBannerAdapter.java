// Stand-in for the banner view pager library (not served): adapter whose pages are inflated from getLayoutId and
// filled by bindData; with looping on, the page list repeats.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    static final int LOOP_FACTOR = 500;

    protected final List<T> mList = new ArrayList<>();
    private boolean canLoop = true;
    private BannerViewPager.OnPageClickListener pageClickListener;

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        final int real = getRealPosition(position);
        bindData(holder, mList.get(real), real, mList.size());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, real);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return canLoop && mList.size() > 1 ? mList.size() * LOOP_FACTOR : mList.size();
    }

    public int getListSize() {
        return mList.size();
    }

    public List<T> getData() {
        return mList;
    }

    public int getRealPosition(int position) {
        return mList.isEmpty() ? 0 : position % mList.size();
    }

    void setData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    boolean isCanLoop() {
        return canLoop;
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener listener) {
        pageClickListener = listener;
    }
}
