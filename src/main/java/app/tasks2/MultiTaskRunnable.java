/*
 * Packs five unrelated jobs into one Runnable type. Each constructor fixes taskType and fills the
 * shared target, listener and pageIndex fields, whose meaning depends on that type; run casts them
 * back and dispatches. Type 0 passes the a and b values of its first argument, plus pageIndex, to
 * c0 on the second. Type 1 delivers an event to each unreleased holder in a listener set, and type
 * 2 shows an error dialog on a live config screen. Type 3 hands a chat thread to its adapter, and
 * type 4 turns a notification page into Properties objects and reports them to a callback.
 */
package app.tasks2;

import com.belrito.base.R;

import android.text.TextUtils;
import android.view.View;

import app.graphql.ConfirmCallback;
import app.graphql.CompletionCallback;

import com.google.gson.Gson;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.adapter.ChatListAdapter;

import app.callbacks.RealmQueries;
import app.callbacks.AlertHelper;

import io.realm.m0_2;
import io.realm.w0_2;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import dialogs.ErrorRetryListener;

import app.model.Properties;
import app.model.ChatThread;
import app.model.Preference2;

import media.FlagCollection;
import media.ListenerGroup;

/**
 * A {@link Runnable} whose work is chosen by the constructor that created it
 */
public final class MultiTaskRunnable implements Runnable {

    /**
     * Set only by the constructors, which use the values 0 to 4, so the default branch in run is
     * never reached.
     */
    public final int taskType;
    /**
     * Hold whatever the matching constructor received; run casts them back to exactly those types.
     */
    public final Object target, listener;
    /**
     * Its use varies by type: passed to c0 for type 0, a flag key for type 1 where -1 means none,
     * compared with 0 to choose the dialog for type 2, a list position for type 3, and the current
     * page for type 4.
     */
    public final int pageIndex;

    public MultiTaskRunnable(com.google.android.exoplayer2.drm.b_2.a_2 listenerAndHandler, com.google.android.exoplayer2.drm.b_2 eventDispatcher, int pageIndex) {
        this.taskType = 0;
        this.target = listenerAndHandler;
        this.listener = eventDispatcher;
        this.pageIndex = pageIndex;
    }

    /**
     * The channelId argument only decides, in run, which of the dialogs is shown.
     */
    public MultiTaskRunnable(LiveConfigActivity activity, int channelId, ConfirmCallback token){
        this.taskType = 2;
        this.target = activity;
        this.pageIndex = channelId;
        this.listener = token;
    }


    public MultiTaskRunnable(ChatListAdapter chatListAdapter, ChatThread item, int position) {
        this.taskType = 3;
        this.target = chatListAdapter;
        this.listener = item;
        this.pageIndex = position;
    }

    public MultiTaskRunnable(CopyOnWriteArraySet<ListenerGroup.Holder> target, int pageIndex, ListenerGroup.Event listener) {
        this.taskType = 1;
        this.target = target;
        this.pageIndex = pageIndex;
        this.listener = listener;
    }

    public MultiTaskRunnable(NotificationListPaginatedDto response, CompletionCallback callback, int index) {
        this.taskType = 4;
        this.target = response;
        this.listener = callback;
        this.pageIndex = index;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                ((com.google.android.exoplayer2.drm.b_2) listener).c0(((com.google.android.exoplayer2.drm.b_2.a_2) target).a,
                        ((com.google.android.exoplayer2.drm.b_2.a_2) target).b, pageIndex);
                // The a and b values are read when run executes, not when the task is built.
                break;

            case 1:
                // Iterating a CopyOnWriteArraySet walks a snapshot, so holders added or removed
                // while listeners run do not disturb this loop.
                for (ListenerGroup.Holder listenerHolder : (CopyOnWriteArraySet<ListenerGroup.Holder>) target) {
                    if (!listenerHolder.released) {
                        // A pageIndex of -1 delivers the event without marking any flag on the
                        // holder.
                        if (pageIndex != -1) {
                            FlagCollection.Builder flagsBuilder = listenerHolder.flagsBuilder;
                            com.google.android.exoplayer2.util.a_2.d(!flagsBuilder.built);
                            // Marks pageIndex as a set flag in the holder's pending flags before
                            // the event is invoked.
                            flagsBuilder.flags.append(pageIndex, true);
                        }
                        // Set on each unreleased holder before its listener is invoked, whether or
                        // not a flag was marked.
                        listenerHolder.needsIteration = true;
                        ((ListenerGroup.Event) listener).invoke(listenerHolder.listener);
                    }
                }
                break;
            case 2:
                LiveConfigActivity activity = (LiveConfigActivity) target;
                ConfirmCallback token = (ConfirmCallback) listener;
                // The loading view is hidden before a dialog is chosen, so it is hidden on every
                // path of this branch.
                activity.loadingView.setVisibility(View.INVISIBLE);
                // pageIndex 0 shows a generic error with only a retry button; any other value
                // shows the no-connection message, and retry goes through ErrorRetryListener with
                // the token in every case.
                if (pageIndex == 0) {
                    new AlertHelper(activity).showWarningDialog(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.application_alert_button_title_try_again), new ErrorRetryListener(token, 0), false);
                } else {
                    // Both calls look up the first store config; only one with a non-empty domain
                    // gets the second button, which runs UiActionTask, and otherwise the
                    // single-button warning below is shown.
                    if (RealmQueries.findFirstStoreConfig(m0_2.a0()) != null && !TextUtils.isEmpty(RealmQueries.findFirstStoreConfig(m0_2.a0()).getDomain())) {
                        new AlertHelper(activity).showConfirmDialog(activity.getString(R.string.no_connection_500_pop_up), activity.getString(R.string.application_alert_button_title_try_again), new ErrorRetryListener(token, 0), true, activity.getString(R.string.no_connection_shop_web), new app.tasks.UiActionTask(activity));
                    } else {
                        new AlertHelper(activity).showWarningDialog(activity.getString(R.string.no_connection_500_pop_up), activity.getString(R.string.application_alert_button_title_try_again), new ErrorRetryListener(token, 0), false);
                    }
                }
                break;
            case 3:
                ((ChatListAdapter) target).handleThread((ChatThread) listener, pageIndex);
                break;
            case 4:
                NotificationListPaginatedDto response = (NotificationListPaginatedDto) target;
                CompletionCallback callback = (CompletionCallback) listener;
                // A null response skips the callback entirely, so the caller gets no reply.
                if (response != null) {
                    List<NotificationListResult> results = response.getResults();
                    w0_2<Properties> notifications = new w0_2<>();
                    // results is read without a null check, so a non-null response must carry a
                    // non-null list.
                    for (NotificationListResult result : results) {
                        Properties notification = new Properties();
                            // Fields that are null in the response keep whatever a new Properties
                            // object starts with.
                            if (result.getName() != null) {
                                notification.title = result.getName();
                            }

                            if(result.getDescription() != null){
                                notification.description = result.getDescription();
                            }

                            if(result.getTag() != null){
                                notification.tag = result.getTag();
                            }

                            if (result.getSummary() != null) {
                                notification.summary = result.getSummary();
                            }

                            if (result.getExtras() != null) {
                                w0_2<Preference2> extras = new w0_2<>();
                                try {
                                    // extras must be a Map with String keys; a ClassCastException
                                    // ends the loop, and the extras gathered up to that point are
                                    // still attached below.
                                    for (Object keyObject : ((Map) result.getExtras()).keySet()) {
                                        String key = (String) keyObject;
                                        Preference2 extra = new Preference2();
                                        // Strips every U+FEFF byte order mark from the key.
                                        extra.key = key.replace("\ufeff", "");

                                        Object entry = ((Map) result.getExtras()).get(key);
                                        // String values are stored as they are; any other value
                                        // becomes its Gson JSON text, so Boolean true becomes
                                        // "true" and null becomes "null".
                                        if (entry instanceof String) {
                                            extra.value = String.valueOf(entry);
                                        } else {
                                            extra.value = new Gson().toJson(entry);
                                        }
                                        extras.add(extra);
                                    }
                                } catch (ClassCastException ex) {

                                }
                                notification.items = extras;
                            }
                        notifications.add(notification);
                    }

                    // More pages are assumed only when exactly 10 items came back. For example,
                    // pageIndex 2 with 10 results reports page 3 with more; with 7 results it
                    // reports page 3 with none.
                    callback.onResult(true, pageIndex + 1, notifications, notifications.size() == 10);
                }
                break;
            default:
                break;
        }
    }
}
