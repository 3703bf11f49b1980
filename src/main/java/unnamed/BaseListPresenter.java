/*
 * Drives a paged list view: refresh resets the page and calls the subclass's loadData, whose
 * results come back through handleResult, onSuccess or onError. Comparing currentPage with
 * firstPage decides whether rows replace or extend the list and which loading indicator to finish,
 * and only handleResult moves currentPage forward.
 */
package unnamed;

import com.syvetor.business.net.RequestHandle;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListPresenter<IView extends ListView<Data>, Data> implements ListPresenter {
    protected IView view;
    protected int firstPage;
    /**
     * Page the pending load belongs to; it starts at 0, so refresh must run before the first load
     * for that load to count as the first page.
     */
    protected int currentPage;
    protected List<RequestHandle> requests;

    public BaseListPresenter(IView view) {
        this.firstPage = 1;
        this.requests = new ArrayList<>();
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * 刷新
     */
    public void refresh() {
        currentPage = firstPage;
        loadData();
    }

    public abstract void loadData();

    /**
     * With totalPage 3, a non-empty page 1 shows rows, ends the refresh and moves to page 2, while
     * a non-empty page 3 appends and shows no-more. An empty or null list shows no-more without
     * advancing.
     */
    protected void handleResult(int totalPage, List<Data> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (currentPage == firstPage) {
            view.showData(list);
            view.finishRefresh();
        } else {
            view.appendData(list);
            view.finishLoadMore();
        }
        if (list.isEmpty()) {
            view.showNoMore();
        } else if (currentPage < totalPage) {
            currentPage += 1;
        } else {
            view.showNoMore();
        }
    }

    @Override
    public void cancelRequests() {
        for (RequestHandle request : requests) {
            RequestHandle.cancel(request);
        }
    }

    /**
     * With Integer.MAX_VALUE as the total, only an empty list ends paging.
     */
    protected void onSuccess(List<Data> list) {
        try {
            handleResult(Integer.MAX_VALUE, list);
        } catch (Exception e) {
            e.printStackTrace();
            //处理返回数据时抛出异常则走onError回调，结束刷新状态
            onError(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * currentPage is left unchanged, so a retry asks for the same page again.
     */
    protected void onError(String errorMsg) {
        if (currentPage == firstPage) {
            view.finishRefresh();
            view.showError(errorMsg);
        } else {
            view.finishLoadMore();
            view.showLoadMoreError(errorMsg);
        }
    }

    private void deliverError(String error) {
        onError(error);
    }

    protected void postError(final String error) {

        ThreadUtils2.post(() -> deliverError(error));
    }
}
