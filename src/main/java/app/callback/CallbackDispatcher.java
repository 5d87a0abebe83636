/*
 * Lets one object stand in for many callback interfaces. Each constructor records a kind code and
 * a target, and each callback method casts the target back to the type its interface serves.
 * onResult, onSuccess, k and g serve several targets and switch on kind; the other methods assume
 * the target of one particular constructor. The callbacks run login, sign-up, profile and
 * search-filter follow-ups, fullscreen video and a scroll-driven navigation bar, fill a shipping
 * form from a fetched place, and write Shopify GraphQL query and mutation text into a builder. An
 * instance holds only its two final fields, so it is bound to one target for life; any other state
 * it touches lives in the targets or the application singleton.
 */
package app.callback;

import com.belrito.base.R;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import app.graphql.WrappedName;

import animations.PageBarAnimationCallback;

import app.tasks.FlagEventTask;
import app.graphql.StorefrontCallback;
import app.graphql.CheckoutFieldsQuery;
import app.graphql.CheckoutLightFieldsQuery;
import app.graphql.CompletionCallback;

import com.android.volley.Response;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.l_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.k_2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.ObservableWebView;
import com.uxcam.internals.dq;

import app.callbacks.FilterAdapterHolder;
import app.callbacks.FullscreenVideoChromeClient;
import app.callbacks.RefreshListener;

import app.dispatch.DispatchRunnable;

import app.callback.g_2;

import h3.x_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;


import app.callbacks2.LoginRunnable;

import org.json.JSONObject;

import model.CountryInfo;

import y4.n_2;

public final class CallbackDispatcher
  implements i3.a_2.a_3,
             x_2.b_2,
             n_2.a_2,
             MediaCodecUtil.f_2,
             k_2.a_2,
             z4.h_2.b_2.a_2,
             OnSuccessListener,
             OnCompleteListener,
             StorefrontCallback,
             FilterAdapterHolder,
             FullscreenVideoChromeClient.FullscreenListener,
             RefreshListener,
             ObservableWebView.OnScrollChangedListener,
             com.shopify.buy3.b_2.ca_2,
             com.shopify.buy3.b_2.x7_2,
             Response.Listener,
             GoogleMap.SnapshotReadyCallback
{
  /**
   * Tag set by the constructor that was used; methods serving several targets branch on it, so it
   * must match the runtime type of target.
   */
  public final int kind;
  /**
   * The object every callback casts back and acts on; its type is fixed by kind.
   */
  public final Object target;

  /**
   * Each constructor does two things only: it pins a kind code and stores its argument as target.
   * Overload resolution on the argument's static type picks the kind.
   */
  public CallbackDispatcher(View view)
  {
    this.kind = 12;
    this.target = view;
  }

  public CallbackDispatcher(CompletionCallback resultCallback)
  {
    this.kind = 20;
    this.target = resultCallback;
  }

  public CallbackDispatcher(com.google.android.exoplayer2.x_2 player)
  {
    this.kind = 2;
    this.target = player;
  }

  public CallbackDispatcher(l_2 format)
  {
    this.kind = 3;
    this.target = format;
  }

  public CallbackDispatcher(FirebaseMessaging messaging)
  {
    this.kind = 6;
    this.target = messaging;
  }

  public CallbackDispatcher(CommonLoginActivity activity)
  {
    this.kind = 8;
    this.target = activity;
  }

  public CallbackDispatcher(CommonSearchFilterActivity activity)
  {
    this.kind = 9;
    this.target = activity;
  }

  public CallbackDispatcher(CommonShowcaseUrlActivity activity)
  {
    this.kind = 10;
    this.target = activity;
  }

  public CallbackDispatcher(CommonSignUpActivity activity)
  {
    this.kind = 11;
    this.target = activity;
  }

  public CallbackDispatcher(CommonEditProfileFragment fragment)
  {
    this.kind = 13;
    this.target = fragment;
  }

  public CallbackDispatcher(CommonPageFragment fragment)
  {
    this.kind = 14;
    this.target = fragment;
  }

  public CallbackDispatcher(CommonShippingFragment fragment)
  {
    this.kind = 15;
    this.target = fragment;
  }

  public CallbackDispatcher(com.shopify.buy3.b_2.j6_2 shippingAddress)
  {
    this.kind = 17;
    this.target = shippingAddress;
  }

  public CallbackDispatcher(com.shopify.buy3.b_2.v1_2 checkoutInput)
  {
    this.kind = 19;
    this.target = checkoutInput;
  }

  public CallbackDispatcher(dq.aa_2 snapshotTarget)
  {
    this.kind = 21;
    this.target = snapshotTarget;
  }

  public CallbackDispatcher(g_2 uploader)
  {
    this.kind = 0;
    this.target = uploader;
  }

  /**
   * The parameter is a raw ArrayList, so any list passed here becomes kind 18, which k's default
   * branch hands to query.f as node ids.
   */
  public CallbackDispatcher(ArrayList ids)
  {
    this.kind = 18;
    this.target = ids;
  }

  public CallbackDispatcher(ScheduledFuture future)
  {
    this.kind = 7;
    this.target = future;
  }

  public CallbackDispatcher(q3.j_2 source)
  {
    this.kind = 4;
    this.target = source;
  }

  public CallbackDispatcher(q9.e_2 id)
  {
    this.kind = 16;
    this.target = id;
  }

  public CallbackDispatcher(z4.h_2 releaseHelper)
  {
    this.kind = 5;
    this.target = releaseHelper;
  }

  @Override
  public void onResult(boolean success, Object[] args)
  {
    // Kinds 8 and 11 have their own branches, and every other kind falls to the edit-profile
    // branch. That branch's cast only holds for a target from the kind-13 constructor.
    switch (this.kind) {
    case 8:
      {
        CommonLoginActivity activity = (CommonLoginActivity)this.target;
        // The runnable is posted whether or not the call succeeded; success is passed into it
        // along with the fixed argument 1.
        activity.runOnUiThread(new LoginRunnable(activity, success, 1));
        return;
      }
    case 11:
      {
        CommonSignUpActivity activity = (CommonSignUpActivity)this.target;
        // For sign-up, success posts the flag task and failure posts a runnable that receives the
        // callback's args, both on the activity's UI thread.
        if (success) {
          activity.runOnUiThread(new FlagEventTask(activity, true));
        }
        else {
          activity.runOnUiThread(new DispatchRunnable(activity, args));
        }
        return;
      }
    default:
      {
        // Work is posted through requireActivity(), which throws if the fragment is no longer
        // attached when the result arrives.
        CommonEditProfileFragment fragment = (CommonEditProfileFragment)this.target;
        if (success) {
          fragment.requireActivity().runOnUiThread(new app.tasks.UiActionTask(fragment));
        }
        else {
          fragment.requireActivity().runOnUiThread(new DispatchRunnable(fragment, args));
        }
        return;
      }
    }
  }

  @Override
  public void onScrollChanged(int left, int top, int oldLeft, int oldTop)
  {
    CommonPageFragment fragment = (CommonPageFragment)this.target;

    // Hides only when not already hidden, the page scrolled down (top grew) and the bar is not
    // GONE. barHidden is set before the animation starts, so later scroll events do not start
    // a second slide.
    if ((!fragment.barHidden) && (top > oldTop) && (fragment.navigationBar.getVisibility() != View.GONE))
    {
      fragment.barHidden = true;
      x0.c_2.b_2 composer = x0.c_2.a(x0.b_2.SlideOutDown);
      composer.c = fragment.animationDuration;
      PageBarAnimationCallback animationCallback = new PageBarAnimationCallback(fragment);
      composer.a.add(animationCallback);
      composer.a(fragment.navigationBar);
    }
    else if ((oldTop > top) && (fragment.navigationBar.getVisibility() != View.VISIBLE) && (fragment.webView.canGoBack() || fragment.webView.canGoForward()))
    {
      // Reached only on an upward scroll (oldTop above top) when the bar is not already VISIBLE,
      // INVISIBLE included, and the web view has history in either direction. A page with no back
      // or forward history keeps its bar hidden.
      fragment.showNavigationBar();
    }
  }

  @Override
  public void onSnapshotReady(Bitmap bitmap)
  {
    ((dq.aa_2)this.target).a(bitmap);
  }

  @Override
  public void onSuccess(Object result)
  {
    // Kind 6 handles a messaging result; every other kind is treated as the shipping fragment
    // receiving a Places fetch.
    switch (this.kind) {
    case 6:
      {
        FirebaseMessaging messaging = (FirebaseMessaging)this.target;
        q6.d0_2 subscriber = (q6.d0_2)result;
        // Nothing happens unless messaging.g.b() is true and subscriber.h.a() is non-null.
        if (messaging.g.b() && subscriber.h.a() != null) {
          boolean syncing;
          // The flag is read while holding the subscriber's lock, but subscriber.g(0L) is called
          // after the lock is released. It is called only when the flag was false.
          synchronized (subscriber) {
            syncing = subscriber.g;
          }
          if (!syncing) {
            subscriber.g(0L);
          }
        }
        return;
      }
    default:
      {
        // The fetched place fills the form in two passes over the same component list. When the
        // place has no address components, no field changes, but the session token is still
        // renewed below.
        CommonShippingFragment fragment = (CommonShippingFragment)this.target;
        FetchPlaceResponse response = (FetchPlaceResponse)result;
        AddressComponents addressComponents = response.getPlace().getAddressComponents();
        CountryInfo country = null;
        if (addressComponents != null) {
          for (AddressComponent component : response.getPlace().getAddressComponents().asList()) {
            // The allowed list is matched with String.contains. For example, allowed codes "US,CA"
            // and a short name "CA" match, and the country is applied; an empty allowed list skips
            // every component.
            if (component.getTypes().contains("country") && !TextUtils.isEmpty(component.getShortName())
                && !TextUtils.isEmpty(BelritoApplication.instance.allowedCountryCodes)) {
              String countryCodes = BelritoApplication.instance.allowedCountryCodes;
              String shortName = component.getShortName();
              Objects.requireNonNull(shortName);
              if (countryCodes.contains(shortName)) {
                fragment.countryTextView.setText(component.getName());
                country = new CountryInfo(fragment.getContext(), component.getShortName());
                // If several components match, each overwrites the last, so the final matching
                // component decides the country used in the second pass.
                fragment.setSelectedCountry(country);
              }
            }
          }
        }
        // Second pass depends on the country chosen above, so the passes must stay in this order.
        // The locality is the city; administrative_area_level_1 is the province where there are provinces.
        if (addressComponents != null) {
          for (AddressComponent component : response.getPlace().getAddressComponents().asList()) {
            if (country != null && country.hasProvince) {
              if (component.getTypes().contains("locality")) {
                fragment.cityEditText.setText(component.getName());
              }
              if (component.getTypes().contains("administrative_area_level_1")) {
                fragment.provinceEditText.setText(component.getName());
              }
            }
            else if (component.getTypes().contains("locality")) {
              fragment.cityEditText.setText(component.getName());
            }
            if (component.getTypes().contains("postal_code")) {
              fragment.zipEditText.setText(component.getName());
            }
          }
        }
        // Replacing the token after a place fetch makes the next autocomplete search start a fresh
        // Places session.
        BelritoApplication.instance.autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        return;
      }
    }
  }

  @Override
  public Object apply(Object input)
  {
    x_2 store = (x_2)this.target;
    SQLiteDatabase database = (SQLiteDatabase)input;

    // Two statements run in order on the database passed in: the dropped-event rows are deleted,
    // then the global state row gets a new upload time. Null is returned as the result.
    database.compileStatement("DELETE FROM log_event_dropped").execute();
    // The value store.i.a() returns is concatenated straight into the SQL text as
    // last_metrics_upload_ms.
    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.i.a()).execute();

    return null;
  }

  @Override
  public int c(Object codec)
  {
    l_2 format = (l_2)this.target;
    com.google.android.exoplayer2.mediacodec.d_2 codecInfo = (com.google.android.exoplayer2.mediacodec.d_2)codec;
    // 1 when the codec handles the format, 0 when it does not, -1 when the query fails
    int score = -1;
    // The decoder query exception is swallowed here, so callers see -1 instead of an exception.
    try {
      score = codecInfo.e(format) ? 1 : 0;
    }
    catch (MediaCodecUtil.DecoderQueryException ignored)
    {
    }
    return score;
  }

  @Override
  public void onComplete(boolean enabled)
  {
    CommonSearchFilterActivity activity = (CommonSearchFilterActivity)this.target;

    // A false result does nothing; true posts the flag task to the main looper even when called
    // off the main thread.
    if (enabled) {
      new Handler(Looper.getMainLooper()).post(new FlagEventTask(activity, true));
    }
  }

  @Override
  public void onRefresh()
  {
    View view = (View)this.target;
    // A refresh simply hides the bound view.
    view.setVisibility(View.GONE);
  }

  @Override
  public Object execute()
  {
    ((g_2)this.target).i.b();
    return null;
  }

  @Override
  public void invoke(Object listener)
  {
    ((Player.c_2)listener).A(((com.google.android.exoplayer2.x_2)this.target).C);
  }

  /**
   * Runs on completion whether the task succeeded, failed or was cancelled. The future is
   * cancelled with mayInterruptIfRunning false, so a run already underway is not interrupted.
   */
  @Override
  public void onComplete(Task task)
  {
    ((ScheduledFuture)this.target).cancel(false);
  }

  @Override
  public void onFullscreenChanged(boolean fullscreen)
  {
    CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity)this.target;

    // Entering fullscreen sets both FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON and hides the toolbar
    // if the layout has one. Container padding is left untouched.
    if (fullscreen)
    {
      WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
      attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
      activity.getWindow().setAttributes(attributes);
      if (activity.findViewById(R.id.toolbar) != null)
        activity.findViewById(R.id.toolbar).setVisibility(View.GONE);
      return;
    }

    // Leaving fullscreen also zeroes the container padding, clears both window flags with a mask
    // that keeps all other flags, and shows the toolbar again.
    activity.container.setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    attributes.flags = attributes.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN & ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    activity.getWindow().setAttributes(attributes);
    if (activity.findViewById(R.id.toolbar) != null)
      activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
  }

  @Override
  public void onResponse(Object response)
  {
    CompletionCallback resultCallback = (CompletionCallback)this.target;
    JSONObject json = (JSONObject)response;
    try
    {
      // amount is read before the coverage type is checked. A missing key or a non-object value
      // throws, and the callback is then told the quote failed.
      String amount = json.getJSONObject("premium").getString("amount");
      // A no_coverage responsible type reports failure even though an amount was read.
      if (json.getJSONObject("payment_responsible").getString("type").equals("no_coverage"))
      {
        resultCallback.onResult(false);
        return;
      }
      // On success the callback receives the premium amount as the string taken from the JSON.
      resultCallback.onResult(true, amount);
      return;
    }
    catch (Exception ignored)
    {
      resultCallback.onResult(false);
    }
  }

  public void h(Display display)
  {
    z4.h_2 releaseHelper = (z4.h_2)this.target;

    if (display != null) {
      // The refresh period is computed in nanoseconds and truncated to a long. For a 60 Hz
      // display, 1e9 / 60 gives k = 16666666, and l = 16666666 * 80 / 100 = 13333332 with integer
      // division.
      releaseHelper.k = ((long)(1.0E9D / display.getRefreshRate()));
      releaseHelper.l = (releaseHelper.k * 80L / 100L);
    }
    else {
      Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
      // Without a display a warning is logged and both periods get the same fixed constant, so
      // nothing here is derived from a refresh rate.
      releaseHelper.k = -9223372036854775807L;
      releaseHelper.l = -9223372036854775807L;
    }
  }

  @Override
  public void k(com.shopify.buy3.b_2.ba_2 query)
  {
    // Kind 16 writes a single node lookup by id; any other kind passes the target list to query.f.
    switch (this.kind) {
    case 16:
      {
        q9.e_2 id = (q9.e_2)this.target;
        // The text written is node(id:, then the id through q9.g_2.a, then ), then a braced
        // selection holding the light checkout fields.
        query.b("node");
        query.a.append("(id:");
        q9.g_2.a(query.a, id.a);
        query.a.append(')');
        query.a.append('{');
        new com.shopify.buy3.b_2.z7_2(query.a).d(new CheckoutLightFieldsQuery());
        query.a.append('}');
        return;
      }
    default:
      {
        query.f((ArrayList)this.target, app.graphql.NodeFieldsDefinition.INSTANCE);
        return;
      }
    }
  }

  @Override
  public void g(com.shopify.buy3.b_2.w7_2 mutation)
  {
    switch (this.kind) {
    case 17:
      {
        com.shopify.buy3.b_2.j6_2 shippingAddress = (com.shopify.buy3.b_2.j6_2)this.target;
        // The checkout id is read from the application singleton at the moment the mutation is
        // built, so a checkout must already be stored there.
        q9.e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        // Writes checkoutShippingAddressUpdateV2 with the address and checkout id as arguments.
        // The selection requests the checkout fields and the code, field and message of
        // checkoutUserErrors.
        mutation.b("checkoutShippingAddressUpdateV2");
        mutation.a.append("(shippingAddress:");
        shippingAddress.a(mutation.a);
        mutation.a.append(",checkoutId:");
        q9.g_2.a(mutation.a, checkoutId.a);
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder builder = mutation.a;
        CheckoutFieldsQuery checkoutFields = new CheckoutFieldsQuery();
        builder.append("checkout");
        builder.append('{');
        checkoutFields.b(new com.shopify.buy3.b_2.r2_2(builder));
        builder.append('}');
        builder.append(',');
        builder.append("checkoutUserErrors");
        app.graphql.OpenedNamePair.append(builder, '{', "code", ',', "field");
        WrappedName.append(builder, ',', "message", '}');
        mutation.a.append('}');
        return;
      }
    default:
      {
        // Builds checkoutCreate(input:{...}), writing only the input fields whose i flag is set. A
        // flagged field whose value is null is written as the literal null, not left out.
        com.shopify.buy3.b_2.v1_2 input = (com.shopify.buy3.b_2.v1_2)this.target;
        mutation.b("checkoutCreate");
        mutation.a.append("(input:");
        StringBuilder builder = mutation.a;
        builder.append('{');
        String buyerSeparator = ",";
        // separator starts empty and becomes a comma once any field is written, so commas fall
        // only between written fields. For example, with only lineItems and note set, the text is
        // lineItems:[...],note:...
        String separator;
        if (input.a.i) {
          builder.append("");
          builder.append("email:");
          Object email = input.a.a;
          if (email != null) {
            // String values go through q9.g_2.a, whereas booleans and enums below are appended as
            // their toString text.
            q9.g_2.a(builder, (String)email);
          }
          else {
            builder.append("null");
          }
          separator = ",";
        }
        else {
          separator = "";
        }
        if (input.i.i) {
          builder.append(separator);
          builder.append("lineItems:");
          if (input.i.a != null) {
            builder.append('[');
            String itemSeparator = "";
            // Each line item writes itself into the builder. The item separator is empty before
            // the first item, so an empty list yields [].
            for (com.shopify.buy3.b_2.l2_2 lineItem : input.i.a) {
              builder.append(itemSeparator);
              lineItem.a(builder);
              itemSeparator = ",";
            }
            builder.append(']');
          }
          else {
            builder.append("null");
          }
          separator = ",";
        }
        if (input.j.i) {
          builder.append(separator);
          builder.append("shippingAddress:");
          Object address = input.j.a;
          if (address != null) {
            ((com.shopify.buy3.b_2.j6_2)address).a(builder);
          }
          else {
            builder.append("null");
          }
          separator = ",";
        }
        if (input.k.i) {
          builder.append(separator);
          builder.append("note:");
          Object note = input.k.a;
          if (note != null) {
            q9.g_2.a(builder, (String)note);
          }
          else {
            builder.append("null");
          }
          separator = ",";
        }
        if (input.l.i) {
          builder.append(separator);
          builder.append("customAttributes:");
          if (input.l.a != null) {
            builder.append('[');
            Iterator<com.shopify.buy3.b_2.m_2> iterator = input.l.a.iterator();
            String attributeSeparator = "";
            while (iterator.hasNext()) {
              // The separator is appended before each attribute writes itself, giving a comma
              // between attributes but none before the first.
              iterator.next().a(builder.append(attributeSeparator));
              attributeSeparator = ",";
            }
            builder.append(']');
          }
          else {
            builder.append("null");
          }
          separator = ",";
        }
        if (input.m.i) {
          builder.append(separator);
          builder.append("allowPartialAddresses:");
          Object allowPartial = input.m.a;
          if (allowPartial != null) {
            // Appended through StringBuilder.append(Object), which writes the value's toString
            // text without quotes.
            builder.append(allowPartial);
          }
          else {
            builder.append("null");
          }
          separator = ",";
        }
        if (input.n.i) {
          builder.append(separator);
          builder.append("presentmentCurrencyCode:");
          Object currencyCode = input.n.a;
          if (currencyCode != null) {
            // Written via toString with no quotes added, so it appears as a bare token.
            builder.append(((com.shopify.buy3.b_2.r3_2)currencyCode).toString());
          }
          else {
            builder.append("null");
          }
        }
        else {
          // buyerSeparator stays a comma when presentmentCurrencyCode was written; otherwise it
          // takes separator. If buyerIdentity is the only field set, it gets no leading comma:
          // {buyerIdentity:{countryCode:...}}.
          buyerSeparator = separator;
        }
        if (input.o.i) {
          builder.append(buyerSeparator);
          builder.append("buyerIdentity:");
          Object identity = input.o.a;
          if (identity != null) {
            com.shopify.buy3.b_2.r1_2 buyerIdentity = (com.shopify.buy3.b_2.r1_2)identity;
            builder.append('{');
            builder.append("");
            builder.append("countryCode:");
            // Only countryCode is written for the buyer identity, through toString with no quotes.
            builder.append(buyerIdentity.a.toString());
            builder.append('}');
          }
          else {
            builder.append("null");
          }
        }
        // Closes the input object and argument list, then opens the selection: the checkout plus
        // the code, field and message of checkoutUserErrors.
        builder.append('}');
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder fields = mutation.a;
        app.graphql.CheckoutSelectionEnd.write(fields, app.graphql.CheckoutSelectionStart.open(fields, "checkout", '{'),
            '}', ',', "checkoutUserErrors");
        app.graphql.OpenedNamePair.append(fields, '{', "code", ',', "field");
        WrappedName.append(fields, ',', "message", '}');
        mutation.a.append('}');
        return;
      }
    }
  }
}
