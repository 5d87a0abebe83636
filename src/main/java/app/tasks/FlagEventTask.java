/*
 * Delivers one boolean result to one of eighteen kinds of receiver when run. Each constructor
 * stores its receiver in target and fixes kind, 0 through 17, from the receiver's static type;
 * run() switches on kind, casts target back to that type and acts on flag. The actions range from
 * forwarding the flag to a listener and restarting a timeout, through refreshing filter screens,
 * to finishing an activity, showing alert dialogs and posting events on the default EventBus. Kind
 * 17 is handled by the default branch, which also catches any kind without its own case.
 */
package app.tasks;

import com.belrito.base.R;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.graphql.UiTask;

import app.callbacks.CheckoutWebClient;
import app.callbacks.MainThreadCallback;
import app.callbacks.CheckoutWebViewClient;
import app.callbacks.ProgressHolder;
import app.callbacks.RealmQueries;
import app.callbacks.AlertHelper;

import app.model.AppPlugin;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.util.TextUtil;
import com.uxcam.internals.hr;

import timers.Controller;
import timers.Timer;
import sinks.Sink;
import loyalty.SmileIOHolder;
import app.events.FilterChangedEvent;
import search.SearchEvent;
import v4.ProductComparator;
import filters.FilterUtils;
import filters.FilterItem;
import listeners.NoOpListener;
import io.realm.m0_2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;


public final class FlagEventTask implements Runnable {
    /**
     * Fixed by the constructor used; run() relies on it to pick the matching cast of target, so a
     * mismatched pair would fail with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagEventTask(com.google.android.exoplayer2.audio.a_2.a_3 target, boolean flag) {
        kind = 0;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(Controller target, boolean flag) {
        kind = 1;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(Timer.Callback target, boolean flag) {
        kind = 2;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(Sink target, boolean flag) {
        kind = 3;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(CommonSearchFilterActivity target, boolean flag) {
        kind = 4;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(CommonSignUpActivity target, boolean flag) {
        kind = 5;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(boolean flag, Object[] target) {
        kind = 6;
        this.flag = flag;
        this.target = target;
    }

    public FlagEventTask(CommonProfileFragment target, boolean flag) {
        kind = 7;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(FilterCategoriesFragment.LoadCallback target, boolean flag) {
        kind = 8;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(FilterHierarchyTypeFragment.LoadCallback target, boolean flag) {
        kind = 9;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(LoyaltyLionFragment target, boolean flag) {
        kind = 10;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(LoyaltyLionFragment.ResultCallback target, boolean flag) {
        kind = 11;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(SmileIOHolder target, boolean flag) {
        kind = 12;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(SmileIOFragment.ResultCallback target, boolean flag) {
        kind = 13;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(boolean flag, ProgressHolder target) {
        kind = 14;
        this.flag = flag;
        this.target = target;
    }

    public FlagEventTask(CheckoutWebClient target, boolean flag) {
        kind = 15;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(MainThreadCallback target, boolean flag) {
        kind = 16;
        this.target = target;
        this.flag = flag;
    }

    public FlagEventTask(Activity target, boolean flag) {
        kind = 17;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
case 0:
{
    com.google.android.exoplayer2.audio.a_2.a_3 task = (com.google.android.exoplayer2.audio.a_2.a_3) target;
    boolean isSkipping = flag;
    com.google.android.exoplayer2.audio.a_2 eventDispatcher = task.b;
    eventDispatcher.e(isSkipping);
    return;
}
case 1:
{
    Controller task = (Controller) target;
    boolean started = flag;
    // Forwards flag unchanged to the controller's listener; case 3 does the same for a sink.
    task.listener.onResult(started);
    return;
}
case 2:
{
    Timer.Callback task = ((Timer.Callback) target);
    boolean started = flag;
    // The new state is recorded even when the timer is disabled; only an enabled timer touches the
    // handler.
    Timer timer = task.timer;
    timer.active = started;
    if (timer.enabled) {
        // A null token removes every pending callback and message on this handler, so any earlier
        // countdown is cancelled before a new one may start.
        timer.handler.removeCallbacksAndMessages(null);
        if (timer.active) {
            // 300000 ms is five minutes: a true flag restarts a full five-minute countdown, while
            // a false one leaves it cancelled.
            timer.handler.postDelayed(timer.timeoutTask, 300000);
        }
    }
    return;
}
case 3:
{
    Sink task = (Sink) target;
    boolean started = flag;
    task.listener.onResult(started);
    return;
}
case 4:
{
    CommonSearchFilterActivity task = (CommonSearchFilterActivity) target;
    boolean granted = flag;
    // Calling getClass() has no effect except throwing NullPointerException if the target is null;
    // the same holds in the later cases that call it.
    task.getClass();
    if (granted) {
        // addAll appends without clearing, so categories already in the list stay; the sort then
        // orders the combined list.
        task.categoryList.addAll(RealmQueries.queryVisibleCategories(m0_2.a0()));
        Collections.sort(task.categoryList, ProductComparator.INSTANCE);
    }
    // Posted whether flag is true or false, so listeners are notified in both outcomes.
    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterChangedEvent());
    return;
}
case 5:
{
    CommonSignUpActivity task = (CommonSignUpActivity) target;
    boolean success = flag;
    // The progress indicator is hidden in both outcomes; on failure the activity stays open and no
    // result is set.
    task.progressLayout.setVisibility(View.GONE);
    if (success) {
        task.setResult(Activity.RESULT_OK);
        task.finish();
    }
    return;
}
case 6:
{
    boolean success = flag;
    Object[] objects = (Object[]) target;
    // A false flag, a null array or an empty array posts nothing.
    if (success) {
        if (objects != null && objects.length > 0 && objects[0] instanceof JSONObject) {
            org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
            SearchEvent event = new SearchEvent();
            event.json = (JSONObject) objects[0];
            eventBus.post(event);
        } else if (objects != null && objects.length > 0 && AppPlugin.isShopifyFilterEnabled()) {
            org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
            SearchEvent event = new SearchEvent();
            event.predictiveSearch = (com.shopify.buy3.b_2.y8_2) ((n9.g_2) objects[0]).b.e("predictiveSearch");
            eventBus.post(event);
        }
    }
    return;
}
case 7:
{
    CommonProfileFragment task = (CommonProfileFragment) target;
    boolean deleted = flag;
    task.getClass();
    if (deleted) {
        // The session is cleared before the dialog appears, so it is gone however the dialog is
        // closed.
        TextUtil.clearSession();
        // Showing success alert
        new AlertHelper(task.getBaseActivity()).showSuccessDialog(task.getString(R.string.account_deletion_alert_message_success), null, NoOpListener.INSTANCE);

    } else {
        // Showing error alert
        new AlertHelper(task.getBaseActivity()).showErrorDialog(task.getString(R.string.alert_title_warning), task.getString(R.string.ann_error_has_occured), null, null, false);
    }
    return;
}
case 8:
{
    FilterCategoriesFragment.LoadCallback task = ((FilterCategoriesFragment.LoadCallback) target);
    boolean completed = flag;
    // Progress is hidden and the count label shown whatever the outcome, so on failure the label
    // stays visible beside the error view.
    task.fragment.progressBar.setVisibility(View.GONE);
    task.fragment.itemCountText.setVisibility(View.VISIBLE);

    if (completed) {
        // With the plugin filter flag on, a successful load changes neither the list nor the label
        // here.
        if (!AppPlugin.isShopifyFilterEnabled()) {
            task.fragment.recyclerView.getAdapter().notifyDataSetChanged();
            // The label reads the count, a space, then the items string; a count of 12 gives "12 "
            // followed by that string.
            task.fragment.itemCountText.setText(FilterUtils.countItems(((CommonFiltersActivity)task.fragment.getActivity()).filterResult) + " " +
                    task.fragment.getString(R.string.search_filter_text_items));
        }
    } else {
        // Showing error
        task.fragment.errorView.setVisibility(View.VISIBLE);
    }
    return;
}
case 9:
{
    FilterHierarchyTypeFragment.LoadCallback task = ((FilterHierarchyTypeFragment.LoadCallback) target);
    boolean completed = flag;
    task.fragment.progressBar.setVisibility(View.GONE);
    // On failure only the progress bar is hidden; the list and filterItem are left as they were.
    if (completed) {
        ArrayList<FilterItem> filterItems = ((CommonFiltersActivity)task.fragment.getActivity()).filterItems;
        String filterCode = task.fragment.filterItem.code;
        FilterItem selectedItem = null;
        // Finds the first reloaded item whose code equals the fragment's current code; filterCode
        // must be non-null or equals throws.
        for (FilterItem filterItemTemp : filterItems) {
            if (filterCode.equals(filterItemTemp.code)) {
                selectedItem = filterItemTemp;
                break;
            }
        }
        if (selectedItem == null) {
            // The reloaded list no longer has this filter: nothing left to pick from it
            task.fragment.getActivity().onBackPressed();
            return;
        }
        // Swaps in the reloaded instance, so later reads see its children and values.
        task.fragment.filterItem = selectedItem;
        // Displayed values are rebuilt from the new item, the activity's selected values and the
        // current result count, and then the adapter is told to redraw.
        task.fragment.displayedValues = FilterUtils.buildDisplayedValues(task.fragment.filterItem,
                ((CommonFiltersActivity)task.fragment.getActivity()).selectedValues,
                FilterUtils.countItems(((CommonFiltersActivity)task.fragment.getActivity()).filterResult));
        task.fragment.recyclerView.getAdapter().notifyDataSetChanged();

        if(task.fragment.filterItem.children.size() < 1){
            // Nothing left to pick from this level
            task.fragment.getActivity().onBackPressed();
        }
    }
    return;
}
case 10:
{
    LoyaltyLionFragment task = (LoyaltyLionFragment) target;
    boolean success = flag;
    task.getClass();
    // Content reloads only on success; a false flag leaves the fragment as it is, as in cases 11
    // to 13.
    if (success) {
        task.loadContent();
    }
    return;
}
case 11:
{
    LoyaltyLionFragment.ResultCallback task = (LoyaltyLionFragment.ResultCallback) target;
    task.getClass();
    boolean success = flag;
    if (success) {
        LoyaltyLionFragment fragment = task.fragment;
        fragment.loadContent();
    }
    return;
}
case 12:
{
    SmileIOHolder task = (SmileIOHolder) target;
    task.getClass();
    boolean success = flag;
    if (success) {
        SmileIOFragment fragment = task.fragment;
        fragment.loadContent();
    }
    return;
}
case 13:
{
    SmileIOFragment.ResultCallback task = (SmileIOFragment.ResultCallback) target;
    task.getClass();
    boolean success = flag;
    if (success) {
        SmileIOFragment fragment = task.fragment;
        fragment.loadContent();
    }
    return;
}
case 14:
{
    boolean success = flag;
    ProgressHolder task = (ProgressHolder) target;
    // The application's user is refreshed before the callback receives true; on failure no refresh
    // happens.
    if (success) {
        BelritoApplication.instance.refreshUser();
        task.onResult(true);
    } else {
        task.onResult(false);
    }
    return;
}
case 15:
{
    CheckoutWebClient task = (CheckoutWebClient) target;
    task.getClass();
    boolean success = flag;
    // Only a true flag shows the overlay; false does nothing, and nothing here hides an overlay.
    if (success) {
        task.showLoadingOverlay();
    }
    return;
}
case 16:
{
    MainThreadCallback task = (MainThreadCallback) target;
    task.getClass();
    boolean success = flag;
    if (success) {
        CheckoutWebViewClient owner = task.owner;
        // A fresh Handler on the main looper runs UiTask for the owner two seconds (2000 ms) later
        // on the main thread, whichever thread ran this task.
        new Handler(Looper.getMainLooper()).postDelayed(new UiTask(owner), 2000L);
    }
    return;
}
default:
{
    // Reached for kind 17 and for any kind without its own case; target is cast to Activity and
    // passed with flag to hr.a.
    hr.a((Activity) target, flag);
    return;
}
}
  }
}
