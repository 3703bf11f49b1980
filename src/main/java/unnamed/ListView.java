/*
 * Refresh and load-more each have their own data, finish and error calls; showNoMore marks the
 * last page.
 */
package unnamed;

import java.util.List;

/**
 * The screen a paged list presenter fills.
 */
public interface ListView<Data> {
    void showData(List<Data> list);

    void appendData(List<Data> list);

    void finishRefresh();

    void finishLoadMore();

    void showNoMore();

    void showError(String errorMsg);

    void showLoadMoreError(String errorMsg);
}
