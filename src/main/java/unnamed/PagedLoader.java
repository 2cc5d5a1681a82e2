/*
 * Tracks the last loaded page and one pending request. request records the page and flags; setData
 * commits the page only when data arrived, then echoes the flags back.
 */
package unnamed;

/**
 * Pages a list for its callback: load and refresh ask for the first page, loadMore for the page
 * after the last one delivered. The callback sends the request in loadPage and hands the result,
 * null on failure, back through setData; it then gets it in onDataLoaded with the same flags.
 */
public class PagedLoader<T> {

    public interface PagedCallback<T> {
        /**
         * isRefresh: the page replaces the list instead of being appended. showLoading: the
         * spinner is to be shown now and hidden in onDataLoaded.
         */
        void loadPage(boolean isRefresh, boolean showLoading, int page, Object tag);

        void onDataLoaded(T data, boolean isRefresh, boolean showLoading, Object tag);
    }

    private final PagedCallback<T> callback;
    private final int firstPage;
    private int page;
    /**
     * Page of the pending request; it becomes page only on a non-null result.
     */
    private int requestedPage;
    private boolean isRefresh;
    private boolean showLoading;
    /**
     * Set by every request and cleared by setData; only loadMore checks it, so load and refresh
     * always go out.
     */
    private boolean loading;

    public PagedLoader(int firstPage, PagedCallback<T> callback) {
        this.firstPage = firstPage;
        this.page = firstPage;
        this.callback = callback;
    }

    /**
     * The first page, with the spinner.
     */
    public void load() {
        request(firstPage, true, true);
    }

    /**
     * The first page again, for pull-to-refresh.
     */
    public void refresh(boolean showLoading) {
        request(firstPage, true, showLoading);
    }

    /**
     * The next page, appended. Ignored while a request is pending.
     */
    public void loadMore() {
        if (!loading) {
            // With firstPage 1 and page 1 loaded, this asks for 2; if that answer is null, page
            // stays 1 and the next loadMore asks for 2 again.
            request(page + 1, false, false);
        }
    }

    private void request(int page, boolean isRefresh, boolean showLoading) {
        loading = true;
        requestedPage = page;
        this.isRefresh = isRefresh;
        this.showLoading = showLoading;
        callback.loadPage(isRefresh, showLoading, page, null);
    }

    /**
     * The requested page counts as loaded only when data came.
     */
    public void setData(T data) {
        loading = false;
        if (data != null) {
            page = requestedPage;
        }
        // isRefresh and showLoading are those of the latest request made.
        callback.onDataLoaded(data, isRefresh, showLoading, null);
    }
}
