// Framework stand-in.
package com.socio.frame.provider.helper;

import androidx.recyclerview.widget.*;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int currentPage, previousTotal;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) { this.layoutManager = layoutManager; }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total < previousTotal) {
            currentPage = 0;
            previousTotal = total;
            loading = total == 0;
        }
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + 5 >= total) {
            loading = true;
            onLoadMore(++currentPage, total, view);
        }
    }
}
