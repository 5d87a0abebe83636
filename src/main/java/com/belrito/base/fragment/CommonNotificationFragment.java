/*
 * Loads the notification list one page at a time. onCreateView requests the first page and
 * attaches a scroll listener that asks for the next one. loadPage sets isLoading, calls the
 * paginated endpoint asynchronously with currentPage and PAGE_SIZE, and hands the answer to a
 * DeferredAction run on the UI thread. isLoading, hasMore, isFirstLoad and currentPage are public,
 * so that action can read and update them; within this class only isLoading is ever written.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.adapter.NotificationAdapter;

import app.belrito.tasks.DeferredAction;
import app.graphql.NotificationsCallback;
import app.graphql.CompletionCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

/**
 * The notification inbox: the backend's notifications, newest first, PAGE_SIZE a page; the next
 * page loads when the list is scrolled to its end while the last page was full.
 */
public class CommonNotificationFragment extends BaseFragment {

    /** A full page; a shorter one is the last (MultiTaskRunnable). */
    private static final int PAGE_SIZE = 10;

    public RecyclerView notificationRecycler;
    public NotificationAdapter notificationAdapter;
    /** Set until the first page built the adapter. */
    public boolean isFirstLoad = true;
    public boolean isLoading;
    public boolean hasMore = true;
    /** The page to read next, from 0. */
    public int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment_notifications, container, false);
        notificationRecycler = view.findViewById(R.id.notificationRecycler);
        notificationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // All four conditions must hold: no request in flight, the last page was full, the
                // first page has built the adapter, and canScrollVertically(1) is false, so the
                // list can move no further down. Reaching the bottom again while a load runs
                // therefore sends no duplicate request.
                if (!isLoading && hasMore && !isFirstLoad && !recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        // The first page is requested while isFirstLoad is still true, so the scroll listener
        // cannot start a second request before this page has built the adapter.
        loadPage();
        return view;
    }

    /** Reads currentPage; DeferredAction (kind 13) lists it on the UI thread. */
    public void loadPage() {
        // Set before the request is sent, so bottom hits during the load are ignored until the
        // flag is cleared again.
        isLoading = true;
        final CommonNotificationFragment fragment = this;
        CompletionCallback callback = new CompletionCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                // Without an activity the answer is dropped, and isLoading stays set.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new DeferredAction(success, fragment, args));
                }
            }
        };
        try {
            new NotificationEndpointsApi(BelritoApplication.instance.apiClient).getNotificationsPaginatedAsync(
                    currentPage, PAGE_SIZE, new NotificationsCallback(callback, currentPage));
        } catch (ApiException e) {
            // Only an ApiException thrown while starting the call lands here. The flag is reset so
            // that scrolling can retry the same currentPage.
            isLoading = false;
        }
    }
}
