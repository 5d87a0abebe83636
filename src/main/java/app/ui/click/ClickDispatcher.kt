/*
 * Turns one View.OnClickListener class into many click handlers. Each public constructor takes a
 * screen, view holder, player or handler and records a fixed kind number with it. onClick switches
 * on that number, casts target back to the matching type and runs that object's action. Because
 * the primary constructor is private, kind and target are only ever paired by those forwarders, so
 * each cast in onClick matches the type that was passed in. Most branches go back, start another
 * screen with extras, drive a WebView or post EventBus events, and the listener keeps no state
 * beyond kind and target.
 */
package app.ui.click

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import app.graphql.CallbackExecutor

import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.x_2
import com.belrito.BelritoApplication
import com.belrito.base.activity.BlogArticleDetailActivity
import com.belrito.base.activity.ChooseVariantActivity
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonCreateReviewListActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonLoyaltyActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.CommonPreviewLoginActivity
import com.belrito.base.activity.CommonPreviewWebViewActivity
import com.belrito.base.activity.CommonReviewListActivity
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.CommonShowcaseUrlActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.CommonWebCheckoutActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.activity.ExternalVideoActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.ScanActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.fragment.AllCollectionType2SubFragment
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.fragment.CommonPageFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.CommonUrlFragment
import com.belrito.base.util.AppConstants
import com.belrito.base.util.TextUtil

import app.callbacks.RealmQueries

import io.realm.m0_2

import java.io.Serializable
import java.util.UUID

import app.callback2.ShippingUiTask

import app.model.AppPlugin

import events.ReviewEvent
import events.FilterEvent

import org.greenrobot.eventbus.EventBus

import reviews.ReviewCustomerCallback

import crash.CrashReporter

/**
 * Shared click listener: one instance per target, [kind] selects the action run on click.
 */
class ClickDispatcher private constructor(
    /** Which click action this listener runs. */
    @JvmField val kind: Int,
    /** The screen or object the action runs on; each kind casts it to its own type. */
    @JvmField val target: Any
) : View.OnClickListener {

    // ==== construction forwarders ====

    constructor(target: StyledPlayerControlView.g_2) : this(2, target)

    /**
     * Kind numbers do not follow the declaration order; what matters is that each type's number
     * matches its branch in onClick.
     */
    constructor(target: StyledPlayerControlView) : this(1, target)

    constructor(target: x_2) : this(23, target)

    constructor(target: BlogArticleDetailActivity) : this(3, target)

    constructor(target: ChooseVariantActivity) : this(4, target)

    constructor(target: CommonCheckoutActivity) : this(5, target)

    constructor(target: CommonLoginActivity) : this(6, target)

    constructor(target: CommonLoyaltyActivity) : this(7, target)

    constructor(target: CommonOrderNoteActivity) : this(8, target)

    constructor(target: CommonPickUpActivity) : this(9, target)

    constructor(target: CommonPreviewLoginActivity) : this(10, target)

    constructor(target: CommonPreviewWebViewActivity) : this(11, target)

    constructor(target: CommonReviewListActivity) : this(12, target)

    constructor(target: CommonSearchFilterActivity) : this(13, target)

    constructor(target: CommonShowcaseUrlActivity) : this(14, target)

    constructor(target: CommonSignUpActivity) : this(15, target)

    constructor(target: CommonWebCheckoutActivity) : this(16, target)

    constructor(target: CustomizeProductDetailActivity) : this(17, target)

    constructor(target: ExternalVideoActivity) : this(18, target)

    constructor(target: IntegrationSearchFilterActivity) : this(19, target)

    constructor(target: ScanActivity) : this(20, target)

    constructor(target: VideoFullscreenActivity) : this(21, target)

    constructor(target: MessageScreenActivity) : this(22, target)

    constructor(target: AllCollectionType2SubFragment) : this(24, target)

    constructor(target: BaseListFragment) : this(25, target)

    constructor(target: CommonPageFragment) : this(26, target)

    constructor(target: CommonReviewFragment) : this(27, target)

    constructor(target: CommonShippingFragment) : this(28, target)

    /**
     * Kind 29 has no explicit branch and is served by onClick's else branch, so a new kind added
     * without its own branch would also land there and be cast to CommonUrlFragment.
     */
    constructor(target: CommonUrlFragment) : this(29, target)

    /**
     * ActionHandler gets kind 0, the only branch wrapped in the crash guard.
     */
    constructor(target: ActionHandler) : this(0, target)

    /**
     * Every branch returns right after its action, so nothing after the when runs; the view
     * argument is used only by kind 1, which passes it on.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val handler = target as ActionHandler
                // Skip the action once the crash guard has flagged this class
                if (!CrashReporter.isObjectCrashing(ActionHandler::class.java)) {
                    try {
                        handler.handleClick()
                    } catch (e: Throwable) {
                        // Any Throwable from handleClick, not only Exceptions, is caught here and
                        // handed to CrashReporter tagged with the same class that isObjectCrashing
                        // checks above.
                        CrashReporter.handleThrowable(e, ActionHandler::class.java)
                    }
                }
                return
            }
            1 -> {
                StyledPlayerControlView.a(target as StyledPlayerControlView, view)
                return
            }
            2 -> {
                val holder = target as StyledPlayerControlView.g_2
                val playerView: StyledPlayerControlView = holder.`this$0`
                // The adapter position selects one of three outcomes: 0 passes s0 to f, 1 passes
                // x0 to f, and any other position calls dismiss on t0.
                val position = holder.getAdapterPosition()
                if (position != 0) {
                    if (position == 1) {
                        playerView.f(playerView.x0)
                    } else {
                        playerView.t0.dismiss()
                    }
                    return
                }

                playerView.f(playerView.s0)
                return
            }
            3 -> {
                val activity = target as BlogArticleDetailActivity
                // The screen class is resolved at run time from the "basket" key through
                // getActivityClass rather than named here.
                activity.startActivity(Intent(activity, TextUtil.getActivityClass("basket", false)))
                return
            }
            4 -> {
                val activity = target as ChooseVariantActivity
                // The field's text is read as an integer and raised by one, with no upper bound
                // here; for example, "3" is written back as "4".
                val quantity = Integer.parseInt(activity.quantityText.getText().toString()) + 1
                activity.quantityText.setText(quantity.toString())
                return
            }
            5 -> {
                val activity = target as CommonCheckoutActivity
                activity.onBackPressed()
                return
            }
            6 -> {
                val activity = target as CommonLoginActivity
                // Disabling the button first stops a second tap from launching another sign-up
                // screen while this one opens; nothing in this branch enables it again.
                activity.signUpButton.setEnabled(false)
                val intent = Intent(activity, CommonSignUpActivity::class.java)
                intent.putExtra("from", activity.from)
                // Only when from equals "serviceManager" are the four product and variant ids
                // copied from the login screen's own intent; otherwise sign-up receives just from.
                // With the literal on the left, a null from simply fails the check.
                if ("serviceManager".equals(activity.from)) {
                    intent.putExtra("productId", activity.getIntent().getStringExtra("productId"))
                    intent.putExtra("categoryId", activity.getIntent().getStringExtra("categoryId"))
                    intent.putExtra("shopifyProductId", activity.getIntent().getStringExtra("shopifyProductId"))
                    intent.putExtra("shopifyVariantId", activity.getIntent().getStringExtra("shopifyVariantId"))
                }

                // Request code 600 comes back with the sign-up result to this activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 600)
                return
            }
            7 -> {
                val commonLoyaltyActivity = this.target as CommonLoyaltyActivity
                commonLoyaltyActivity.onBackPressed()
                return
            }
            8 -> {
                val activity = target as CommonOrderNoteActivity
                activity.onBackPressed()
                return
            }
            9 -> {
                val activity = target as CommonPickUpActivity
                // The script clicks the button in the third list item of the page's
                // shipping-address section. It only finds that button while the loaded markup
                // matches this selector; on a mismatch nothing is clicked.
                activity.webView.loadUrl("javascript:document.querySelector('body > div > div " +
                        "> div > main > div.step > form > div.step__sections > div" +
                        ".section.section--shipping-address > div.section__content" +
                        " > div > ul > li:nth-child(3) > button').click()")
                return
            }
            10 -> {
                val activity = target as CommonPreviewLoginActivity
                activity.onBackPressed()
                return
            }
            11 -> {
                val activity = target as CommonPreviewWebViewActivity
                // The activity launches another instance of its own class with from set to
                // "create_push_notification" and request code 1.
                val intent = Intent(activity, CommonPreviewWebViewActivity::class.java)
                intent.putExtra("from", "create_push_notification")
                activity.startActivityForResult(intent, 1)
                return
            }
            12 -> {
                val commonReviewListActivity = this.target as CommonReviewListActivity
                val intent = Intent(commonReviewListActivity, CommonCreateReviewListActivity::class.java)
                // The review screen learns which product to review only through this productId
                // extra.
                intent.putExtra("productId", commonReviewListActivity.productId)
                commonReviewListActivity.startActivity(intent)
                return
            }
            13 -> {
                val commonSearchFilterActivity = this.target as CommonSearchFilterActivity
                commonSearchFilterActivity.onBackPressed()
                return
            }
            14 -> {
                val commonShowcaseUrlActivity = this.target as CommonShowcaseUrlActivity
                commonShowcaseUrlActivity.onBackPressed()
                return
            }
            15 -> {
                val activity = target as CommonSignUpActivity
                activity.onBackPressed()
                return
            }
            16 -> {
                val activity = target as CommonWebCheckoutActivity
                // canGoForward guards the call, so a click with no forward history does nothing.
                if (activity.webView.canGoForward()) {
                    activity.webView.goForward()
                }
                return
            }
            17 -> {
                val customizeProductDetailActivity = this.target as CustomizeProductDetailActivity
                customizeProductDetailActivity.onBackPressed()
                return
            }
            18 -> {
                val activity = target as ExternalVideoActivity
                activity.onBackPressed()
                return
            }
            19 -> {
                val activity = target as IntegrationSearchFilterActivity
                activity.searchInput.requestFocus()
                TextUtil.hideKeyboard(activity)
                // With Shopify filtering on, a "SEARCH" event is posted with no payload. Otherwise
                // a "FILTER" event carries the activity's current filterPayload. Both go to the
                // default EventBus instance.
                if (AppPlugin.isShopifyFilterEnabled()) {
                    EventBus.getDefault().post(FilterEvent("SEARCH"))
                } else {
                    val event = FilterEvent("FILTER")
                    event.payload = activity.filterPayload
                    EventBus.getDefault().post(event)
                }
                return
            }
            20 -> {
                val scanActivity = target as ScanActivity
                scanActivity.closeScanner()
                return
            }
            21 -> {
                val activity = target as VideoFullscreenActivity
                val intent = Intent()
                // The value of the player's S() goes back under "media_position" with RESULT_OK,
                // and setResult precedes finish so the caller receives it.
                intent.putExtra("media_position", activity.getPlayer().S())
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
                return
            }
            22 -> {
                val activity = target as MessageScreenActivity
                activity.finish()
                return
            }
            23 -> {
                // Rewind by ten seconds
                val player = this.target as x_2
                // The argument is S() minus 10000, with no lower bound applied here, so a reading
                // of 4000 passes -6000 to Y.
                player.Y(player.S() - 10000L)
                return
            }
            24 -> {
                val fragment = target as AllCollectionType2SubFragment
                // categoryId stays null when menuId is null or when no menu item matches it;
                // otherwise it is the matched item's category id. openScreen is called in every
                // case with "TYPE1" and the PRODUCT menu type.
                val categoryId = if (fragment.menuId == null) null else if (RealmQueries.findMenuItemById(fragment.menuId) == null)
                    null else RealmQueries.findMenuItemById(fragment.menuId).getCategoryId()
                TextUtil.openScreen(fragment.getBaseActivity(), "TYPE1", null, categoryId, null, null,
                        AppConstants.MenuType.PRODUCT.toString())
                return
            }
            25 -> {
                val baseListFragment = this.target as BaseListFragment
                // Each optional extra below is added only when its value is present, so absent
                // values are missing keys in the intent rather than empty ones.
                val intent = Intent(baseListFragment.getContext(), CommonFiltersActivity::class.java)
                val list = baseListFragment.shopifyFilters
                if (list != null) {
                    intent.putExtra("allShopifyFilterList", list as Serializable)
                }

                if (AppPlugin.isShopifyFilterEnabled()) {
                    // maxPrice is computed from shopifyFilters at most once, because the flag is
                    // cleared after this check whether or not it was set. For example, if the
                    // filters give 250.0 on the first click, 250.0 is stored and sent, and later
                    // clicks send the stored value without recomputing.
                    if (baseListFragment.shouldCalculateMaxPrice) {
                        baseListFragment.maxPrice = TextUtil.calculateMaxPrice(baseListFragment.shopifyFilters)
                    }

                    baseListFragment.shouldCalculateMaxPrice = false
                    val maxPrice = baseListFragment.maxPrice
                    // A null, zero or negative maxPrice sends no maxValue extra.
                    if (maxPrice != null && maxPrice > 0.0f) {
                        intent.putExtra("maxValue", maxPrice)
                    }
                }

                if (!TextUtils.isEmpty(baseListFragment.categoryId)) {
                    intent.putExtra("categoryId", baseListFragment.categoryId)
                }

                if (!TextUtils.isEmpty(baseListFragment.categoryName)) {
                    intent.putExtra("categoryName", baseListFragment.categoryName)
                }

                if (baseListFragment.selectedFilters != null) {
                    intent.putExtra("selectedFilterList", baseListFragment.selectedFilters)
                }

                if (baseListFragment.selectedSortKey != null) {
                    intent.putExtra("selectedSortKey", baseListFragment.selectedSortKey)
                }

                // With SearchSpring enabled, the search response's string form goes into
                // preferences under "responseObject" rather than into the intent. apply writes it
                // asynchronously.
                if (AppPlugin.isSearchSpringEnabled() && baseListFragment.searchResponse != null) {
                    BelritoApplication.instance.preferences.edit().putString("responseObject",
                            baseListFragment.searchResponse.toString()).apply()
                }

                if (!TextUtils.isEmpty(baseListFragment.categoryId)) {
                    // This second put uses the same key, so it replaces the raw categoryId added
                    // earlier with parseCategoryId's result.
                    intent.putExtra("categoryId", TextUtil.parseCategoryId(baseListFragment.categoryId))
                }

                // Request code 100 tags the filter screen's result for this fragment's
                // onActivityResult.
                baseListFragment.startActivityForResult(intent, 100)
                return
            }
            26 -> {
                val fragment = target as CommonPageFragment
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack()
                }
                return
            }
            27 -> {
                val fragment = target as CommonReviewFragment
                // A visible progress view marks a submission already under way, so a repeat click
                // falls through to the final return. Otherwise the button is disabled and progress
                // is shown before any path starts.
                if (fragment.progressView.getVisibility() != View.VISIBLE) {
                    fragment.submitButton.setEnabled(false)
                    fragment.progressView.setVisibility(View.VISIBLE)
                    // Integration type 1 only posts a review event. Every other type either
                    // submits directly or fetches the customer first, depending on the stored
                    // access token.
                    if (BelritoApplication.instance.integrationType == 1) {
                        EventBus.getDefault().post(ReviewEvent("review"))
                    } else {
                        val msgId = UUID.randomUUID().toString()
                        val appSettings = RealmQueries.findFirstAppSettings(m0_2.a0())
                        // This one-element holder carries the customer value. In the token path it
                        // is handed to ReviewCustomerCallback with msgId.
                        val customer = arrayOfNulls<com.shopify.buy3.b_2.j6_2>(1)
                        // Without stored app settings or an access token, customer[0] is filled
                        // straight from the application object.
                        if (appSettings == null || appSettings.getAccessToken() == null) {
                            customer[0] = BelritoApplication.instance.getCustomerInfo()
                            // Without a product the review is handed off as an event, and the form
                            // stays disabled within this branch.
                            if (!fragment.hasProduct) {
                                EventBus.getDefault().post(ReviewEvent("review"))
                                return
                            }

                            val product = BelritoApplication.instance.selectedProduct
                            val id = product.getId()
                            val input = com.shopify.buy3.b_2.t7_2(product.u().n(), product.p())
                            // A review is submitted only when reviewText is not empty; an empty
                            // one frees the form again.
                            if (!fragment.reviewText.equals("")) {
                                // Submission gets the product id, the input built from the
                                // selected product, the fresh random msgId and the customer.
                                fragment.submitReview(id, input, msgId, customer[0])
                            } else {
                                fragment.progressView.setVisibility(View.GONE)
                                fragment.submitButton.setEnabled(true)
                            }
                            return
                        } else {
                            // This path fetches the customer asynchronously, and submission
                            // continues in ReviewCustomerCallback rather than here.
                            CallbackExecutor.fetchCustomer(RealmQueries.findFirstAppSettings(m0_2.a0()).getAccessToken(), ReviewCustomerCallback(fragment, customer, msgId))
                            return
                        }
                    }
                }

                // This line is reached only when the progress view was already visible, since
                // every path inside the if returns.
                return
            }
            28 -> {
                val fragment = target as CommonShippingFragment
                // While the checkout's progressLayout is visible the click is ignored. Because
                // onClick runs on the UI thread, runOnUiThread runs ShippingUiTask with 0
                // immediately, before the mode switch below.
                if (fragment.getActivity() != null) {
                    // The fragment's activity is cast to CommonCheckoutActivity, so this branch
                    // assumes it is hosted there.
                    if ((fragment.getActivity() as CommonCheckoutActivity).progressLayout.getVisibility() == View.VISIBLE) {
                        return
                    }

                    if (fragment.getActivity() != null) {
                        fragment.getActivity()?.runOnUiThread(ShippingUiTask(fragment, 0))
                    }
                }

                // mode picks the path: "addressCreate", "addressEdit" or anything else. The host's
                // isAccountCheckout then decides which method runs. For account checkout, create
                // and edit call createAddress and updateAddress, and any other mode does nothing.
                when (fragment.addressState.mode) {
                    "addressCreate" -> {
                        val activity = fragment.getActivity() as CommonCheckoutActivity
                        if (!activity.isAccountCheckout) {
                            if (BelritoApplication.instance.integrationType == 1) {
                                fragment.startIntegrationCheckout()
                            } else {
                                // Login opens only when the fragment requires it and the user is
                                // not logged in; otherwise the address form opens.
                                if (fragment.requiresLogin && !BelritoApplication.instance.loggedIn) {
                                    fragment.openLogin("addressCreate")
                                } else {
                                    fragment.openAddressForm()
                                }
                            }
                        } else {
                            fragment.createAddress()
                        }
                    }
                    "addressEdit" -> {
                        val activity = fragment.getActivity() as CommonCheckoutActivity
                        if (!activity.isAccountCheckout) {
                            fragment.continueWithAddress("addressEdit")
                        } else {
                            fragment.updateAddress()
                        }
                    }
                    else -> {
                        val activity = fragment.getActivity() as CommonCheckoutActivity
                        if (!activity.isAccountCheckout) {
                            if (BelritoApplication.instance.integrationType == 1) {
                                fragment.startIntegrationCheckout()
                            } else if (fragment.requiresLogin && !BelritoApplication.instance.loggedIn) {
                                fragment.openLogin("addressCreate")
                            } else if (BelritoApplication.instance.loggedIn
                                    && BelritoApplication.instance.customer == null) {
                                fragment.openAddressForm()
                            } else {
                                fragment.continueWithAddress(fragment.addressState.mode)
                            }
                        }
                    }
                }

                return
            }
            else -> {
                // The WebView's current URL is shared as plain text through a system chooser
                // titled "Sharing Options".
                val fragment = target as CommonUrlFragment
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_TEXT, fragment.webView.getUrl())
                fragment.startActivity(Intent.createChooser(intent, "Sharing Options"))
                return
            }
        }
    }
}
