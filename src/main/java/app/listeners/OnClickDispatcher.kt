package app.listeners

import com.belrito.base.R

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.facebook.FacebookButtonBase
import com.facebook.login.DeviceAuthDialog
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.belrito.BelritoApplication
import com.belrito.base.activity.BlogArticleDetailActivity
import com.belrito.base.activity.ChooseVariantActivity
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonCreateOrderActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.CommonPreviewLoginActivity
import com.belrito.base.activity.CommonPreviewWebViewActivity
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.CommonWebCheckoutActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.activity.chat.ChatListScreen
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.adapter.CommonBasketAdapter2
import com.belrito.base.fragment.AllCollectionType3Fragment
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment
import com.belrito.base.fragment.filters.FilterRangeTypeFragment
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.AppConstants
import com.belrito.base.util.TextUtil

import app.callbacks.AlertHelper
import app.callbacks.RealmQueries
import app.callbacks2.PickUpValueCallback
import app.core.TrackSelectionFactory
import app.model.AppPlugin
import app.filters.SelectedFilter
import events.FilterEvent

import appevents.InternalEventsLogger
import crash.CrashReporter
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import java.util.Objects

class OnClickDispatcher private constructor(val type: Int, val target: Any): View.OnClickListener {
    constructor(fragment: FilterRangeTypeFragment): this(29, fragment)
    constructor(fragment: FilterHierarchyTypeFragment): this(28, fragment)
    constructor(fragment: CommonReviewFragment): this(27, fragment)
    constructor(fragment: CommonEditProfileFragment): this(26, fragment)
    constructor(fragment: AllCollectionType3Fragment): this(25, fragment)
    constructor(adapter: CommonBasketAdapter2): this(24, adapter)
    constructor(activity: MessageScreenActivity): this(23, activity)
    constructor(activity: ChatListScreen): this(22, activity)
    constructor(activity: VideoFullscreenActivity): this(21, activity)
    constructor(activity: IntegrationSearchFilterActivity): this(20, activity)
    constructor(activity: DetailTabDescriptionActivity): this(19, activity)
    constructor(activity: CommonWebCheckoutActivity): this(18, activity)
    constructor(activity: CommonSignUpActivity): this(17, activity)
    constructor(activity: CommonSearchFilterActivity): this(16, activity)
    constructor(activity: CommonPreviewWebViewActivity): this(15, activity)
    constructor(activity: CommonPreviewLoginActivity): this(14, activity)
    constructor(activity: CommonPickUpActivity): this(13, activity)
    constructor(activity: CommonOrderNoteActivity): this(12, activity)
    constructor(activity: CommonLoginActivity): this(11, activity)
    constructor(activity: CommonFiltersActivity): this(10, activity)
    constructor(activity: CommonCreateOrderActivity): this(9, activity)
    constructor(activity: CommonChooseLanguageAndCurrencyActivity): this(8, activity)
    constructor(activity: CommonChooseAdressActivity): this(7, activity)
    constructor(activity: CommonCheckoutActivity): this(6, activity)
    constructor(activity: ChooseVariantActivity): this(5, activity)
    constructor(activity: BlogArticleDetailActivity): this(4, activity)
    constructor(adapter: StyledPlayerControlView.j_2): this(3, adapter)
    constructor(view: StyledPlayerControlView): this(2, view)
    constructor(dialog: DeviceAuthDialog): this(1, dialog)
    constructor(button: FacebookButtonBase): this(0, button)
    override fun onClick(v: View) {
        when (this.type) {
            0 -> {
                val facebookButtonBase = this.target as FacebookButtonBase
                if (CrashReporter.isObjectCrashing(FacebookButtonBase::class.java)) {
                    return
                }
                try {
                    val context = facebookButtonBase.getContext()
                    if(!CrashReporter.isObjectCrashing(facebookButtonBase)) {
                        try {
                            val logger = InternalEventsLogger(context, null, null)
                            if (SdkSettings.isAutoLogEnabled()) {
                                logger.logEventImplicitly(facebookButtonBase.i, null, null)
                            }
                        } catch (th: Throwable) {
                            CrashReporter.handleThrowable(th, facebookButtonBase)
                        }
                    }
                    val onClickListener = facebookButtonBase.k
                    onClickListener?.onClick(v)
                        ?: facebookButtonBase.j?.onClick(v)
                } catch (th2: Throwable) {
                    CrashReporter.handleThrowable(th2, FacebookButtonBase::class.java)
                }
            }
            1 -> {
                (this.target as DeviceAuthDialog).g()
            }
            2 -> {
                StyledPlayerControlView.a(this.target as StyledPlayerControlView, v)
            }
            3 -> {
                // Turns text tracks off by adding the text type to the disabled track types
                val adapter = this.target as StyledPlayerControlView.j_2
                val player = adapter.`this$0$`.V
                if (player != null) {
                    val parameters = player.L()
                    val samePlayer = adapter.`this$0$`.V
                    val parametersBuilder = parameters.b()
                    val typesBuilder = com.google.common.collect.ImmutableSet.Builder<Int>()
                    val disabledTypes = parameters.E
                    Objects.requireNonNull(disabledTypes)
                    typesBuilder.addAll(disabledTypes)
                    val trackType: Int = 3
                    Objects.requireNonNull(trackType)
                    typesBuilder.add(trackType)
                    samePlayer.y(parametersBuilder.d(typesBuilder.build()).a())
                    adapter.`this$0$`.t0.dismiss()
                }
            }
            4 -> {
                val baseActivity = this.target as BlogArticleDetailActivity
                baseActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(baseActivity.article.url)))
            }
            5 -> {
                val baseActivity = this.target as ChooseVariantActivity
                val current = Integer.parseInt(baseActivity.quantityText.text.toString())
                val quantity = if (current > 1) current - 1 else current
                baseActivity.quantityText.setText(quantity.toString())
            }
            6 -> {
                val baseActivity = this.target as CommonCheckoutActivity

                // On to the payment step: the order is paid on the checkout page.
                val intent = Intent(baseActivity, TextUtil.getActivityClass("createOrder", false))
                intent.putExtra("from", if (RealmQueries.findFirstAppSettings(io.realm.m0_2.a0()) != null)
                    "review"
                else
                    "order")
                baseActivity.startActivity(intent)
                baseActivity.finish()
            }
            7 -> {
                val baseActivity = this.target as CommonChooseAdressActivity
                val intent = Intent(
                    baseActivity,
                    TextUtil.getActivityClass("checkout", false)
                ).putExtra(
                    "from",
                    "addressCreate"
                )
                val fromScreen = baseActivity.fromScreen
                if (fromScreen != null && (fromScreen == "MY_ACCOUNT")) {
                    analytics.EventLogger.getInstance().logEvent("address_create", null)
                    intent.putExtra("fromAccount", true)
                }
                baseActivity.startActivity(intent)
            }
            8 -> {
                val baseActivity = this.target as CommonChooseLanguageAndCurrencyActivity
                baseActivity.applySelection()
            }
            9 -> {
                val baseActivity = this.target as CommonCreateOrderActivity
                baseActivity.finish()
            }
            10 -> {
                val baseActivity = this.target as CommonFiltersActivity
                baseActivity.onBackPressed()
            }
            11 -> {
                val baseActivity = this.target as CommonLoginActivity
                baseActivity.onBackPressed()
            }
            12 -> {
                val baseActivity = this.target as CommonOrderNoteActivity
                baseActivity.onBackPressed()
            }
            13 -> {
                // Clicks the pick-up location's radio input on the checkout page
                val baseActivity = this.target as CommonPickUpActivity
                baseActivity.webView.evaluateJavascript(
                    "(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" + TextUtil.getSelectedStoreId().replace(
                        "%",
                        "\\%"
                    ).replace(
                        ".",
                        "\\."
                    ) + "\"]').click()})()",
                    // PickUpValueCallback implements the raw ValueCallback
                    PickUpValueCallback(baseActivity) as android.webkit.ValueCallback<String>
                )
            }
            14 -> {
                val baseActivity = this.target as CommonPreviewLoginActivity
                baseActivity.login()
            }
            15 -> {
                val baseActivity = this.target as CommonPreviewWebViewActivity
                baseActivity.onBackPressed()
            }
            16 -> {
                val searchFilterActivity = this.target as CommonSearchFilterActivity
                if (searchFilterActivity.categories?.size ?: 0 > 0) {
                    EventBus.getDefault().post(FilterEvent("CATEGORY"))
                } else {
                    EventBus.getDefault().post(FilterEvent("SEARCH"))
                }
            }
            17 -> {
                val baseActivity = this.target as CommonSignUpActivity
                baseActivity.progressLayout.setVisibility(View.VISIBLE)
                baseActivity.signUpButton.isEnabled = false
                baseActivity.signUp()
            }
            18 -> {
                val baseActivity = this.target as CommonWebCheckoutActivity
                try {
                    baseActivity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(baseActivity.webView.url)
                        )
                    )
                } catch (e: Exception) {
                }
            }
            19 -> {
                val baseActivity = this.target as DetailTabDescriptionActivity
                baseActivity.onBackPressed()
            }
            20 -> {
                val baseActivity = this.target as IntegrationSearchFilterActivity
                baseActivity.onBackPressed()
            }
            21 -> {
                val videoFullscreenActivity = this.target as VideoFullscreenActivity
                if (videoFullscreenActivity.getPlayer().H() <= videoFullscreenActivity.getPlayer().S()) {
                    videoFullscreenActivity.getPlayer().Y(0)
                }
                videoFullscreenActivity.getPlayer().u(true)
            }
            22 -> {
                val baseActivity = this.target as ChatListScreen
                baseActivity.onBackPressed()
            }
            23 -> {
                val baseActivity = this.target as MessageScreenActivity
                TextUtil.hideKeyboard(baseActivity)
                baseActivity.userName = baseActivity.nameInput.text.toString()
                if (!BelritoApplication.instance.chatUserRegistered) {
                    if (!TextUtil.isValidEmail(baseActivity.emailInput.text.toString())) {
                        baseActivity.emailError.visibility = View.VISIBLE
                        return
                    }
                    baseActivity.emailError.visibility = View.GONE
                    val email = baseActivity.emailInput.text.toString()
                    BelritoApplication.instance.preferences.edit().putString("email", email).apply()
                    baseActivity.updateChatUser()
                    TextUtil.registerChatUser(BelritoApplication.instance.chatService, TrackSelectionFactory.TYPE_FIVE)
                }
                if (TextUtils.isEmpty(baseActivity.nameInput.text.toString().trim { it <= ' ' })) {
                    AlertHelper(baseActivity).showWarningDialog(
                        baseActivity.getString(R.string.application_alert_message_please_fill),
                        baseActivity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                        null,
                        false
                    )
                } else if (TextUtils.isEmpty(baseActivity.messageInput.text.toString().trim { it <= ' ' })) {
                    AlertHelper(baseActivity).showWarningDialog(
                        baseActivity.getString(R.string.application_alert_message_please_fill),
                        baseActivity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                        null,
                        false
                    )
                } else {
                    baseActivity.sendMessage()
                }
            }
            24 -> {
                ((this.target as CommonBasketAdapter2).context as BelritoBaseActivity).onBackPressed()
            }
            25 -> {
                val allCollectionType3Fragment = this.target as AllCollectionType3Fragment
                var collectionId: String? = null
                val menuId = allCollectionType3Fragment.menuId
                if (!(menuId == null || RealmQueries.findMenuItemById(menuId) == null)) {
                    collectionId = RealmQueries.findMenuItemById(
                        allCollectionType3Fragment.menuId
                    ).getCollectionId()
                }
                TextUtil.openScreen(
                    allCollectionType3Fragment.getCurrentContext(),
                    "TYPE1",
                    null,
                    collectionId,
                    null,
                    null,
                    AppConstants.MenuType.PRODUCT.toString()
                )
            }
            26 -> (this.target as CommonEditProfileFragment).launcher.launch(null)
            27 -> {
                val commonReviewFragment = this.target as CommonReviewFragment
                if (commonReviewFragment.activity != null) {
                    commonReviewFragment.activity!!.onBackPressed()
                }
            }
            28 -> {
                val filterHierarchyTypeFragment = this.target as FilterHierarchyTypeFragment
                filterHierarchyTypeFragment.activity!!.onBackPressed()
            }
            else -> {
                // Builds the price range filter from the entered bounds, clamped to the maximum price
                val filterRangeTypeFragment = this.target as FilterRangeTypeFragment
                val filterItem = SelectedFilter()
                filterItem.name = filterRangeTypeFragment.filter.values[0].name
                filterItem.key = filterRangeTypeFragment.filter.values[0].key
                val minText: String = (if (!TextUtils.isEmpty(filterRangeTypeFragment.minInput.text))
                    filterRangeTypeFragment.minInput.text.toString().replace(",", ".")
                else
                    filterRangeTypeFragment.minPrice.toString().replace(",", ".")).replace("-", ".")

                val maxText: String = (if (!TextUtils.isEmpty(filterRangeTypeFragment.maxInput.text))
                    filterRangeTypeFragment.maxInput.text.toString().replace(",", ".")
                else
                    filterRangeTypeFragment.maxPrice.toString().replace(",", ".")).replace("-", ".")

                val format = "%.2f"
                // Text that is no number (".", "1.2.3") counts as an empty field: the bound is used.
                var minValue: String = String.format(
                    Locale("en", "US"), format, minText.toFloatOrNull() ?: filterRangeTypeFragment.minPrice
                )
                var maxValue: String = String.format(
                    Locale("en", "US"), format, maxText.toFloatOrNull() ?: filterRangeTypeFragment.maxPrice
                )
                if (!TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue)) {
                    try {
                        if (minValue.toFloat() > filterRangeTypeFragment.maxPrice.toFloat()) {
                            filterRangeTypeFragment.minInput.setText(
                                String.format(
                                    Locale("en", "US"), format, filterRangeTypeFragment.maxPrice
                                )
                            )
                        } else {
                            filterRangeTypeFragment.minInput.setText(minValue)
                        }
                        if (maxValue.toFloat() > filterRangeTypeFragment.maxPrice.toFloat()) {
                            filterRangeTypeFragment.maxInput.setText(
                                String.format(
                                    Locale("en", "US"), format, filterRangeTypeFragment.maxPrice
                                )
                            )
                        } else {
                            filterRangeTypeFragment.maxInput.setText(maxValue)
                        }
                    } catch (e: Exception) {
                    }
                }
                if (!TextUtils.isEmpty(filterRangeTypeFragment.minInput.text)) {
                    minValue = String.format(
                        Locale("en", "US"), "%.2f", java.lang.Float.valueOf(
                            java.lang.Float.parseFloat(
                                filterRangeTypeFragment.minInput.text.toString().replace(",", ".")
                            )
                        )
                    )
                }
                if (!TextUtils.isEmpty(filterRangeTypeFragment.maxInput.text)) {
                    maxValue = String.format(
                        Locale("en", "US"), "%.2f", java.lang.Float.valueOf(
                            java.lang.Float.parseFloat(
                                filterRangeTypeFragment.maxInput.text.toString().replace(",", ".")
                            )
                        )
                    )
                }
                filterItem.value = "${minValue.replace(",", ".")}:${maxValue.replace(",", ".")}"
                filterItem.label = BelritoApplication.instance.getCurrency().symbol + minValue.replace(
                    ".",
                    ","
                ) + " - " + BelritoApplication.instance.getCurrency().symbol + maxValue.replace(".", ",")
                (filterRangeTypeFragment.activity as CommonFiltersActivity).clearSelection(filterRangeTypeFragment.filter)
                if (AppPlugin.isShopifyFilterEnabled()) {
                    ArrayList<SelectedFilter>()
                    val iterator = (filterRangeTypeFragment.activity as CommonFiltersActivity).selectedFilters.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().key == "filter.v.price") {
                            iterator.remove()
                        }
                    }
                }
                if (!AppPlugin.isShopifyFilterEnabled()) {
                    if (!TextUtils.isEmpty(filterRangeTypeFragment.minInput.text) && !TextUtils.isEmpty(
                            filterRangeTypeFragment.maxInput.text
                        )
                    ) {
                        val isDefaultRange: Boolean =
                            !(Math.round(filterRangeTypeFragment.minInput.text.toString().toFloat()) != Math.round(filterRangeTypeFragment.minPrice)
                                    || Math.round(filterRangeTypeFragment.maxInput.text.toString().toFloat()) != Math.round(filterRangeTypeFragment.maxPrice))

                        if (!isDefaultRange) {
                            (filterRangeTypeFragment.activity as CommonFiltersActivity).selectedFilters.add(filterItem)
                        }
                    }
                } else {
                    (filterRangeTypeFragment.activity as CommonFiltersActivity).selectedFilters.add(filterItem)
                }
                (filterRangeTypeFragment.activity as CommonFiltersActivity).filtersChanged = true
                filterRangeTypeFragment.activity!!.onBackPressed()
            }
        }
    }
}
