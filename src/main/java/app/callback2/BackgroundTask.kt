/*
 * Defers one of twenty kinds of work as a Runnable: each constructor stores an integer tag plus
 * two untyped argument slots, and run() switches on that tag to cast the slots back and do the
 * work. Every tag is set by exactly one constructor, so the casts in run() match the types that
 * constructor accepted. The work fills order, page, review, shipping-address and showcase-tab
 * fragments, shows alert dialogs, saves products, pages and showcases to Realm through
 * RealmQueries, and sends orders and showcases for translation. It also forwards results to
 * callbacks and repositories. Shared state touched here includes the application singleton's
 * preferences, discount-code map and countdown-timer list, plus CountrySettings.countryCode.
 * Branches that touch views must run on the Android main thread.
 */
package app.callback2

import com.belrito.base.R

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import app.callbacks.AlertHelper
import app.callbacks.ChatLoadCallback
import app.callbacks.ModelMapper
import app.callbacks.ProductMapper
import app.callbacks.OrderUpdateCallback
import app.callbacks.RealmQueries
import app.callbacks.TranslationApi
import app.callbacks.TypefaceCache
import app.category.CategorySortCallback
import app.graphql.AlertActionCallback
import app.graphql.StorefrontCallback
import app.graphql.ConfigHolder
import app.graphql.ResultDispatcher
import app.graphql.CompletionCallback
import app.graphql.ShopifyRepository
import app.graphql.ShowcaseSaveCallback
import app.loading.ProductsLoadCallback
import app.model.AppConfig
import app.model.AppPlugin
import app.model.CatalogItem
import app.model.CountDownTimerModel
import app.models.CountryRegionAdapter
import app.models.CountrySettings
import app.model.ShowcaseItem
import app.model.GroupName
import app.model.Link
import app.model.Page
import app.model.ProductGroup
import app.model.SortKey
import app.translation.TranslationItem

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belrito.BelritoApplication
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.fragment.CommonOrderFragment
import com.belrito.base.fragment.CommonPageFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import com.belrito.base.model.FontType
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.base.util.PageTracker
import com.belrito.base.util.TextUtil
import com.shopify.buy3.b_2
import com.uxcam.internals.fn
import com.uxcam.internals.fs
import com.uxcam.internals.ft

import io.realm.RealmList
import io.realm.m0_2
import io.swagger.client.ApiException
import io.swagger.client.api.ChatEndpointsApi
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.PdpRichTextResponseDto
import io.swagger.client.model.ShowcaseDTO

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * Instances are built with one of the typed constructors below; the caller then runs or posts
 * them, and run() does the work for the stored tag.
 */
class BackgroundTask : Runnable {
    /**
     * Tag chosen by the constructor; run() matches it against the CALL_ constants, and any value
     * without a named branch falls into the final else, which treats the slots as an fs/ft pair.
     */
    @JvmField
    val type: Int
    /**
     * Argument slots whose real types depend on type. The order is not fixed: for CALL_SEND_CHAT,
     * CALL_LOAD_PRODUCTS, CALL_SAVE_ITEM and CALL_STORE_PRODUCT the callback sits in param2, while
     * for most other tags it sits in param.
     */
    @JvmField
    val param: Any?
    @JvmField
    val param2: Any?

    constructor(context: Context?, hyperLink: Link?) {
        this.type = CALL_HYPERLINK
        param = context
        param2 = hyperLink
    }

    /**
     * Like every constructor here, this one takes two nullable arguments, and overloads differ
     * only by parameter types, so a caller passing a bare null must give it a type for Kotlin to
     * pick the right tag.
     */
    constructor(callback: ShopifyRepository.ShowcaseCallback?, list: List<*>?) {
        this.type = CALL_SAVE_SHOWCASES
        param = callback
        param2 = list
    }

    constructor(repository: ShopifyRepository?, currencyCode: String?) {
        this.type = CALL_SET_CURRENCY
        param = repository
        param2 = currencyCode
    }

    constructor(configHolder: ConfigHolder?, config: InitialDataConfigDto?) {
        this.type = CALL_INITIAL_DATA
        param = configHolder
        param2 = config
    }

    constructor(callback: CompletionCallback?, response: PdpRichTextResponseDto?) {
        this.type = CALL_RICH_TEXT
        param = callback
        param2 = response
    }

    /**
     * This constructor and the next share the first parameter type; the second argument (a
     * response versus an error array) decides between CALL_ORDERS and CALL_ORDER_ERROR.
     */
    constructor(fragment: CommonOrderFragment?, orders: b_2.d8_2?) {
        this.type = CALL_ORDERS
        param = fragment
        param2 = orders
    }

    constructor(fragment: CommonOrderFragment?, objects: Array<Any?>?) {
        this.type = CALL_ORDER_ERROR
        param = fragment
        param2 = objects
    }

    constructor(fragment: CommonPageFragment?, pageId: String?) {
        this.type = CALL_LOAD_PAGE
        param = fragment
        param2 = pageId
    }

    constructor(callback: CommonReviewFragment.ReviewCallback?, objects: Array<Any?>?) {
        this.type = CALL_REVIEW_ERROR
        param = callback
        param2 = objects
    }

    /**
     * This constructor and the next both target CommonShippingFragment; a b_2.g6_2 leads to
     * CALL_FILL_ADDRESS and a b_2.j6_2 to CALL_FILL_ADDRESS_INPUT, which also fills the email
     * field.
     */
    constructor(fragment: CommonShippingFragment?, address: b_2.g6_2?) {
        this.type = CALL_FILL_ADDRESS
        param = fragment
        param2 = address
    }

    constructor(fragment: CommonShippingFragment?, addressInput: b_2.j6_2?) {
        this.type = CALL_FILL_ADDRESS_INPUT
        param = fragment
        param2 = addressInput
    }

    constructor(fragment: GroupShowcaseFragment?, root: View?) {
        this.type = CALL_SETUP_TABS
        param = fragment
        param2 = root
    }

    constructor(collection: b_2.w2_2?, callback: ProductsLoadCallback?) {
        this.type = CALL_LOAD_PRODUCTS
        param = collection
        param2 = callback
    }

    /**
     * Distinguished from the (AlertHelper, String) overload only by the first parameter's type.
     */
    constructor(ci: fn?, param2: String?) {
        this.type = CALL_EVENT
        param = ci
        this.param2 = param2
    }

    constructor(ci: fs?, param2: ft?) {
        this.type = CALL_SESSION
        param = ci
        this.param2 = param2
    }

    constructor(alertHelper: AlertHelper?, message: String?) {
        this.type = CALL_SHOW_ALERT
        param = alertHelper
        param2 = message
    }

    constructor(callback: CategorySortCallback?, sortKey: SortKey?) {
        this.type = CALL_CHANGE_SORT
        param = callback
        param2 = sortKey
    }

    /**
     * The id comes first and the callback second, the reverse of most constructors; run() reads
     * them in that order in sendChat().
     */
    constructor(id: String?, callback: StorefrontCallback?) {
        this.type = CALL_SEND_CHAT
        param = id
        param2 = callback
    }

    constructor(page: Page?, callback: CompletionCallback?) {
        this.type = CALL_SAVE_ITEM
        param = page
        param2 = callback
    }

    constructor(product: CatalogItem?, callback: CompletionCallback?) {
        this.type = CALL_STORE_PRODUCT
        param = product
        param2 = callback
    }

    /**
     * Issues a chat request for the id in param and hands the outcome to a ChatLoadCallback that
     * wraps the StorefrontCallback from param2. A null or empty id skips everything, and the
     * callback is not invoked at all in that case.
     */
    private fun sendChat() {
        val id = param as String?
        val callback = param2 as StorefrontCallback?

        try {
            if (!TextUtils.isEmpty(id)) {
                // The stored settings may be null; the email argument below then falls back to the
                // "email" preference.
                val appSettings = RealmQueries.findFirstAppSettings(m0_2.a0())
                val restApi = ChatEndpointsApi(BelritoApplication.instance.apiClient)
                // Each chat request carries its own id header
                val requestId = UUID.randomUUID().toString()
                restApi.a.b.put("x-shopney-request-id", requestId)
                restApi.a.l(id)
                // Guests never send a visitor id.
                val visitorId: String? = if (BelritoApplication.instance.isGuest) null else TextUtil.getVisitorId()
                // The request goes out for guests (null visitor id), or for signed-in users only
                // when a non-empty email is stored in preferences. A signed-in user with a visitor
                // id but no stored email sends nothing, and the callback is not called.
                if (visitorId == null || !TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                    restApi.c(
                        visitorId,
                        null,
                        null,
                        null,
                        null,
                        if (appSettings == null) BelritoApplication.instance.preferences.getString(
                            "email",
                            ""
                        ) else appSettings.getEmail(),
                        ChatLoadCallback(visitorId, requestId, callback)
                    )
                }
            }
        } catch (e: ApiException) {
            // Only ApiException is caught and printed; any other exception leaves run() and
            // reaches whoever executes this Runnable.
            e.printStackTrace()
        }
    }

    /**
     * Casts are unchecked against the tag: a non-nullable cast such as "param as Context" throws
     * if the slot is null or of another type, so callers must pass non-null values where the
     * branch casts without "?".
     */
    override fun run() {
        when (type) {
            // Saves the product, then always reports success with that same product; the callback
            // cast is non-nullable, so a null callback throws before the save result is reported.
            CALL_STORE_PRODUCT -> {
                val product = param as CatalogItem?
                val callback = param2 as CompletionCallback
                RealmQueries.saveProductMergingId(product)
                callback.onResult(true, product)
            }
            // Shows the hyperlink body in an info dialog whose title and button text are
            // upper-cased in the default locale.
            CALL_HYPERLINK -> {
                val context = param as Context
                val hyperLink = param2 as Link

                val dialogBuilder = BelritoAlertDialogBuilder(
                    context, context.getString(R.string.alert_title_info).uppercase(Locale.getDefault()),
                    hyperLink.body, null, null, R.drawable.alert_info, -1
                )
                dialogBuilder.show()
                // The positive button is styled and wired only after show(), so its text, colour,
                // click listener and visibility are set on the dialog already on screen.
                dialogBuilder.getPositiveButton().setText(
                    context.getString(R.string.button_title_ok)
                        .uppercase(Locale.getDefault())
                )
                dialogBuilder.getPositiveButton().setBackgroundColor(
                    context.getResources()
                        .getColor(R.color.alert_info)
                )
                // Tapping the positive button dismisses the dialog.
                dialogBuilder.getPositiveButton().setOnClickListener { dialogBuilder.dialog.dismiss() }
                dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE)
            }
            // Hides the empty and loading views first, then takes one of four paths. With
            // multi-language off, the raw orders go straight into an adapter. In the primary
            // language, or when translation is disabled, OrderResultListener receives false.
            // Otherwise order texts are collected and translated.
            CALL_ORDERS -> {
                val commonOrderFragment = param as CommonOrderFragment
                val response = param2 as b_2.d8_2

                commonOrderFragment.emptyLayout.setVisibility(View.GONE)
                commonOrderFragment.progressBar.setVisibility(View.GONE)
                if (AppPlugin.isMultiLanguageEnabled()) {
                    val itemType = "order"
                    // This list is both the source of the texts and, through OrderUpdateCallback,
                    // the target for the translated values.
                    val listOrder = response.n()
                    // The same listener ends every multi-language path, whether or not a
                    // translation request is made.
                    val orderListener = OrderResultListener(commonOrderFragment, response)
                    if (AppPlugin.isPrimaryLanguage()) {
                        orderListener.onResult(false)
                    } else if (TranslationApi.isTranslationEnabled()) {
                        val translations: ArrayList<TranslationItem> = ArrayList()
                        // Each non-empty text becomes one TranslationItem. `index` records i, the
                        // position in the order list, and `itemIndex` records j, the position in
                        // the nested list. Together they record where each text came from.
                        for (i in 0 until listOrder.size) {
                            val orderItems = ArrayList<TranslationItem>()
                            // Orders whose nested list is null or empty add nothing, but their
                            // index i is still skipped over, so later orders keep their true
                            // positions.
                            if (listOrder[i].n() != null && listOrder[i].n().p() != null  && listOrder[i].n().p().n() != null && listOrder[i].n().p().n().size > 0) {
                                for (j in 0 until listOrder[i].n().p().n().size) {
                                    // Lines with an empty text add no "keyName" item, though their
                                    // variant text may still be added below.
                                    if (!TextUtils.isEmpty(listOrder[i].n().p().n()[j].n().p())) {
                                        val translationItem = TranslationItem()
                                        translationItem.index = i
                                        translationItem.key = "keyName"
                                        translationItem.type = itemType
                                        translationItem.value = listOrder[i].n().p().n()[j].n().p()
                                        translationItem.itemIndex = j
                                        orderItems.add(translationItem)
                                    }
                                    // Default variant titles are not translated
                                    if (listOrder[i].n().p().n()[j].n().q() != null &&
                                            !TextUtils.isEmpty(listOrder[i].n().p().n()[j].n().q().u()) &&
                                            (!"Default Title".equals(listOrder[i].n().p().n()[j].n().q().u(), ignoreCase = true) && !"Default".equals(listOrder[i].n().p().n()[j].n().q().u(), ignoreCase = true))) {
                                        val translationItem = TranslationItem()
                                        translationItem.index = i
                                        translationItem.key = "keyVariantType"
                                        translationItem.type = itemType
                                        translationItem.value = listOrder[i].n().p().n()[j].n().q().u()
                                        translationItem.itemIndex = j
                                        orderItems.add(translationItem)
                                    }
                                }
                            }
                            translations.addAll(orderItems)
                        }
                        // The request is made even when no texts were collected;
                        // OrderUpdateCallback gets the item list, the order list and the listener,
                        // so it can match each result back by index and itemIndex.
                        TranslationApi.translateWithWeglot(
                            TranslationApi.getWeglotUrl(), translations, OrderUpdateCallback(
                                translations, listOrder, orderListener))
                    } else {
                        orderListener.onResult(false)
                    }
                } else {
                    // Non-translated path: the adapter receives the response's list as is, along
                    // with the fragment's progress bar.
                    commonOrderFragment.recyclerView.setAdapter(
                        OrderShopifyAdapter(
                            response.n(),
                            commonOrderFragment.getActivity(),
                            commonOrderFragment.progressBar
                        )
                    )
                }
            }
            // Stops the loading spinner and shows only the first error's toString(); a null or
            // empty array throws here.
            CALL_ORDER_ERROR -> {
                val commonOrderFragment = param as CommonOrderFragment
                val errors = param2 as Array<Any?>?

                commonOrderFragment.progressBar.setVisibility(View.GONE)
                val alertHelper =
                    AlertHelper(commonOrderFragment.getBaseActivity())
                alertHelper.showAlert(
                    R.drawable.warning_icon,
                    commonOrderFragment.getString(R.string.alert_title_warning).uppercase(Locale.getDefault()),
                    errors!![0].toString(),
                    commonOrderFragment.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                    null,
                    false
                )
            }
            // fragment.page is assigned even when the lookup returns null. A page with empty
            // content leaves the web view as it was. Tracking happens only when the page has a
            // title.
            CALL_LOAD_PAGE -> {
                val fragment = param as CommonPageFragment
                val pageId = param2 as String?

                val page = RealmQueries.findPageById(pageId)
                fragment.page = page
                if (page != null && !TextUtils.isEmpty(page.getContent())) {
                    if (!TextUtils.isEmpty(fragment.page.getTitle())) {
                        PageTracker.getInstance().trackPage(fragment.page)
                    }
                    fragment.webView.loadUrl(TextUtil.prepareHtml(fragment.page.getContent(), true))
                }
            }
            // Shows the first error as the message, or an empty message when the array is null,
            // then re-enables submit and hides the progress view so the user can retry. A
            // non-String first element fails the String? cast.
            CALL_REVIEW_ERROR -> {
                val reviewCallback = param as CommonReviewFragment.ReviewCallback
                val errors = param2 as Array<Any?>?

                AlertHelper(reviewCallback.owner.getBaseActivity()).showAlert(
                    R.drawable.warning_icon,
                    reviewCallback.owner.getString(R.string.alert_title_warning).uppercase(Locale.getDefault()),
                    if (errors != null) errors[0] as String? else "",
                    reviewCallback.owner.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                    null,
                    false
                )
                reviewCallback.owner.submitButton.setEnabled(true)
                reviewCallback.owner.progressView.setVisibility(View.GONE)
            }
            // Copies each non-null address field into its input; a null field leaves the existing
            // text in place rather than clearing it.
            CALL_FILL_ADDRESS -> {
                val fragment = param as CommonShippingFragment
                val address = param2 as b_2.g6_2

                if (address.q() != null) {
                    fragment.companyEditText.setText(address.q())
                }
                if (address.n() != null) {
                    fragment.addressEditText.setText(address.n())
                }
                if (address.o() != null) {
                    fragment.address2EditText.setText(address.o())
                }
                if (address.p() != null) {
                    fragment.cityEditText.setText(address.p())
                }
                if (address.r() != null) {
                    val code = address.s().toString()
                    // The code is stored both on the fragment and in the shared CountrySettings,
                    // so other readers of CountrySettings.countryCode see the filled-in country.
                    fragment.countryCode = code
                    CountrySettings.countryCode = code
                    fragment.countryCodePicker.setDefaultCountryUsingNameCode(code)
                    // The displayed name is read back from the picker after setting its default,
                    // so the text view shows the picker's name for the code.
                    fragment.countryName = fragment.countryCodePicker.getDefaultCountryName()
                    // U+0130, the dotted capital I, becomes a plain "I" before the region adapter
                    // is built, so a code upper-cased under a Turkish locale still matches.
                    fragment.setRegionAdapter(CountryRegionAdapter(fragment.getContext(), fragment.countryCode.replace("\u0130", "I")))
                    fragment.countryTextView.setText(fragment.countryName)
                }
                if (address.y() != null) {
                    fragment.zipEditText.setText(address.y())
                }
                if (address.v() != null) {
                    // The input type is set before the text so the name field capitalises words
                    // for later edits.
                    fragment.nameEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                    fragment.nameEditText.setText(address.v())
                }
                if (address.x() != null) {
                    fragment.provinceEditText.setText(address.x())
                }
                if (address.w() != null) {
                    fragment.phoneEditText.setText(address.w())
                }
            }
            // Always sets the email field, even when addressInput is null. A signed-in user with
            // an account email gets that email; otherwise a non-empty "email" preference is used;
            // otherwise the field is set to "".
            CALL_FILL_ADDRESS_INPUT -> {
                val fragment = param as CommonShippingFragment
                val addressInput = param2 as b_2.j6_2?

                val account = RealmQueries.findFirstAppSettings(m0_2.a0())
                var email: String? = ""
                if (!BelritoApplication.instance.isGuest && account != null && !TextUtils.isEmpty(account.getEmail())) {
                    email = account.getEmail()
                } else if (!BelritoApplication.instance.preferences.getString("email", "").equals("")) {
                    email = BelritoApplication.instance.preferences.getString("email", "")
                }
                fragment.emailEditText.setText(email)
                if (addressInput != null) {
                    // Each field is copied only when its wrapper is present; the wrapper's value
                    // is cast to CharSequence?, so a non-text value would throw.
                    val address1 = addressInput.a
                    if (address1 != null) {
                        fragment.addressEditText.setText(address1.a as CharSequence?)
                    }
                    val address2 = addressInput.i
                    if (address2 != null) {
                        fragment.address2EditText.setText(address2.a as CharSequence?)
                    }
                    val city = addressInput.j
                    if (city != null) {
                        fragment.cityEditText.setText(city.a as CharSequence?)
                    }
                    val country = addressInput.l
                    if (country != null) {
                        val countryValue = country.a
                        if (countryValue != null) {
                            // A non-null country value must be a String. Unlike CALL_FILL_ADDRESS,
                            // the region adapter is built before the picker's default is set here.
                            fragment.countryCode = countryValue as String
                            CountrySettings.countryCode = fragment.countryCode
                            fragment.setRegionAdapter(CountryRegionAdapter(fragment.getContext(), fragment.countryCode.replace("\u0130", "I")))
                            fragment.countryCodePicker.setDefaultCountryUsingNameCode(fragment.countryCode)
                            val countryName = fragment.countryCodePicker.getDefaultCountryName()
                            fragment.countryName = countryName
                            fragment.countryTextView.setText(countryName)
                        }
                    }
                    val zip = addressInput.q
                    if (zip != null) {
                        fragment.zipEditText.setText(zip.a as CharSequence?)
                    }
                    // Both parts must be present; they are joined with one space, so "A" and "B"
                    // give "A B". If either is missing, the name field is left untouched.
                    if (addressInput.m != null && addressInput.n != null) {
                        fragment.nameEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        fragment.nameEditText.setText(String.format("%s %s", addressInput.m.a, addressInput.n.a))
                    }
                    val province = addressInput.p
                    if (province != null) {
                        fragment.provinceEditText.setText(province.a as CharSequence?)
                    }
                    val phone = addressInput.o
                    if (phone != null) {
                        fragment.phoneEditText.setText(phone.a as CharSequence?)
                    }
                }
            }
            // A detached fragment (no activity) gets a null pager adapter. All tab work is skipped
            // without a base activity.
            CALL_SETUP_TABS -> {
                val fragment = param as GroupShowcaseFragment
                val root = param2 as View

                val pager: ViewPager2 = fragment.getViewPager()
                val activity: FragmentActivity? = fragment.getActivity()
                pager.setAdapter(if (activity == null) null else fragment.GroupPagerAdapter(activity))
                if (fragment.getBaseActivity() != null) {
                    val tabLayout = root.findViewById<TabLayout>(R.id.tabLayout)!!
                    tabLayout.setTabTextColors(
                        fragment.getBaseActivity().getResources().getColor(R.color.color_69),
                        TextUtil.getThemeColor()
                    )
                    tabLayout.setSelectedTabIndicatorColor(TextUtil.getThemeColor())
                    // More than three groups always scroll. With three or fewer, the stored
                    // showcase's isTabScrollable() decides: 5 groups are always scrollable, while
                    // 2 groups use the showcase flag.
                    if (fragment.groupList.size > 3) {
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
                    } else {
                        if (RealmQueries.findShowcaseById(m0_2.a0(), fragment.showcaseId).isTabScrollable()) {
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
                        } else {
                            tabLayout.setTabMode(TabLayout.MODE_FIXED)
                        }
                    }
                    // TabLayoutMediator.attach() needs the pager adapter set first, which is why
                    // setAdapter comes earlier. Attaching creates the tabs that the font loop
                    // below walks.
                    TabLayoutMediator(tabLayout, fragment.getViewPager(), TabTitleStrategy(fragment)).attach()
                    // With fewer than two groups the tabs are still attached but hidden.
                    if (fragment.groupList.size < 2) {
                        tabLayout.setVisibility(View.GONE)
                    }
                    // Apply the medium font to the text of every tab
                    val tabStrip = tabLayout.getChildAt(0) as ViewGroup
                    for (i in 0 until tabStrip.getChildCount()) {
                        val tabView = tabStrip.getChildAt(i) as ViewGroup
                        for (j in 0 until tabView.getChildCount()) {
                            val tabChild = tabView.getChildAt(j)
                            if (tabChild is TextView) {
                                try {
                                    tabChild.setTypeface(
                                        TypefaceCache.loadTypeface(
                                            fragment.getBaseActivity(),
                                            fragment.getBaseActivity().getString(
                                                TextUtil.getFontResId(
                                                    fragment.getBaseActivity(),
                                                    FontType.MEDIUM.toString()
                                                )
                                            )
                                        )
                                    )
                                } catch (e: Exception) {
                                    // the tab keeps its default font
                                }
                            }
                        }
                    }
                }
            }
            // Reports success and passes on the value returned by the response's a().
            CALL_RICH_TEXT -> {
                (param as CompletionCallback).onResult(true, (param2 as PdpRichTextResponseDto).a())
            }
            // A collection with products is mapped to CatalogItems and fetched asynchronously, and
            // ResultDispatcher later reports to the callback. An empty collection reports
            // onLoaded(null, null) at once.
            CALL_LOAD_PRODUCTS -> {
                val collection = param as b_2.w2_2
                val callback = param2 as ProductsLoadCallback?

                val loadedProducts = RealmList<CatalogItem>()
                if (collection.n().n().size > 0) {
                    val products = ProductMapper.toProductList(collection.n().n())
                    m0_2.a0()
                    // ResultDispatcher receives `loadedProducts` empty, and the saved products
                    // are delivered through it.
                    RealmQueries.fetchProductListAsync(products, ResultDispatcher(collection, loadedProducts, callback))
                } else {
                    callback!!.onLoaded(null, null)
                }
            }
            CALL_SEND_CHAT -> {
                sendChat()
            }
            // Converts the showcase DTOs into AppConfig Realm models and passes them on for
            // translation and saving. The raw list is first written to the "multiShowcaseJson"
            // preference on every run; a null list is stored as Gson's "null" text.
            CALL_SAVE_SHOWCASES -> {
                val showcaseCallback = param as ShopifyRepository.ShowcaseCallback
                val showcaseDTO = param2 as List<ShowcaseDTO>?

                val repository = showcaseCallback.owner
                val gson = repository.getGson()
                repository.preferences.edit().putString("multiShowcaseJson", gson.toJson(showcaseDTO)).apply()

                if (showcaseDTO != null && showcaseDTO.size > 0) {
                    val allShowcase = RealmList<AppConfig>()
                    for (showcaseDto in showcaseDTO) {
                        val showcaseRealm = AppConfig()
                        showcaseRealm.id = showcaseDto.c()
                        showcaseRealm.label = showcaseDto.g().toString()
                        // Null Boolean flags from the DTO become false, both here and for
                        // visibility below.
                        showcaseRealm.isEnabled =
                            if (showcaseDto.a() != null) showcaseDto.a() else false
                        if (showcaseDto.f() != null) {
                            showcaseRealm.isVisible = showcaseDto.f()
                        } else {
                            showcaseRealm.isVisible = false
                        }
                        if (showcaseDto.b() != null) {
                            val groups = showcaseDto.b()
                            // When b() is non-null, each entry becomes one GroupName in the same
                            // order.
                            var namesOfGroups: RealmList<GroupName>? = null
                            if (groups != null) {
                                namesOfGroups = RealmList()
                                for (i in groups.indices) {
                                    val groupName = GroupName()
                                    groupName.name = groups[i].a()
                                    namesOfGroups.add(groupName)
                                }
                            }
                            showcaseRealm.names = namesOfGroups
                        }
                        if (showcaseDto.d() != null) {
                            // Every group gets the parent showcase id, so groups can be matched to
                            // their showcase after saving.
                            val groupList = RealmList<ProductGroup>()
                            for (showcaseGroupDto in showcaseDto.d()) {
                                val id = showcaseRealm.id
                                val groupRealm = ProductGroup()
                                groupRealm.id = showcaseGroupDto.m()
                                groupRealm.showcaseId = id
                                if (showcaseGroupDto.a() != null) {
                                    groupRealm.title = showcaseGroupDto.a()
                                }
                                if (showcaseGroupDto.g() != null) {
                                    groupRealm.createdAt = showcaseGroupDto.g().toDate()
                                }
                                if (showcaseGroupDto.o() != null) {
                                    groupRealm.imageUrl = showcaseGroupDto.o()
                                }
                                if (showcaseGroupDto.u() != null) {
                                    groupRealm.linkUrl = showcaseGroupDto.u()
                                }
                                if (showcaseGroupDto.B() != null) {
                                    // The number is stored as text, so 3 becomes "3".
                                    groupRealm.sortOrder = "" + showcaseGroupDto.B()
                                }
                                if (showcaseGroupDto.E() != null) {
                                    val groupType = showcaseGroupDto.E()
                                    if (groupType != null) {
                                        groupRealm.type = groupType.toString()
                                    } else {
                                        groupRealm.type = ""
                                    }
                                }
                                if (showcaseGroupDto.F() != null) {
                                    groupRealm.updatedAt = showcaseGroupDto.F().toDate()
                                }
                                // Each DTO item becomes a ShowcaseItem; missing optional fields
                                // stay unset, except active and hidden, which default to false.
                                if (showcaseGroupDto.n() != null) {
                                    val collectionItems = showcaseGroupDto.n()
                                    val collectionItemList = RealmList<ShowcaseItem>()
                                    for (collectionItem in collectionItems) {
                                        val item = ShowcaseItem()
                                        item.id = collectionItem.c()
                                        if (collectionItem.d() != null) {
                                            item.image = ModelMapper.toImage(collectionItem.d())
                                        }
                                        if (collectionItem.f() != null) {
                                            item.title = collectionItem.f()
                                        }
                                        if (collectionItem.g() != null) {
                                            item.subtitle = collectionItem.g()
                                        }
                                        if (collectionItem.h() != null) {
                                            item.shopifyId = TextUtil.encodeId(collectionItem.h())
                                        }
                                        if (collectionItem.m() != null) {
                                            val categoryType = collectionItem.m()
                                            if (categoryType != null) {
                                                item.type = categoryType.toString()
                                            } else {
                                                item.type = ""
                                            }
                                        }
                                        if (collectionItem.n() != null) {
                                            item.link = collectionItem.n()
                                        }
                                        item.active =
                                            if (collectionItem.e() != null) collectionItem.e() else false
                                        if (collectionItem.l() != null && !TextUtils.isEmpty(collectionItem.l().toString())) {
                                            item.linkType = collectionItem.l().toString()
                                        }
                                        item.discountCode = collectionItem.a()
                                        item.discountKey = collectionItem.b()
                                        // Remember the discount code of each discount item once
                                        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("DISCOUNT")) {
                                            val app = BelritoApplication.instance
                                            val discountCode = item.discountCode
                                            val discountKey = item.getDiscountKey()

                                            if (!TextUtils.isEmpty(discountCode) && !TextUtils.isEmpty(discountKey)) {
                                                if (app.discountCodes == null) {
                                                    app.discountCodes = HashMap()
                                                }

                                                if (!app.discountCodes.containsKey(discountKey)) {
                                                    app.discountCodes.put(discountKey, discountCode)
                                                }
                                            }
                                        }
                                        item.setHidden(if (collectionItem.i() != null) collectionItem.i() else false)
                                        // An empty quantity is stored as "1".
                                        item.setQuantity(if (TextUtils.isEmpty(collectionItem.t())) "1" else collectionItem.t())
                                        if (collectionItem.o() != null) {
                                            item.setButtonText(collectionItem.o())
                                        }
                                        if (collectionItem.r() != null) {
                                            item.setTextColor(collectionItem.r())
                                        }
                                        if (collectionItem.s() != null) {
                                            item.setBackgroundColor(collectionItem.s())
                                        }
                                        if (collectionItem.u() != null) {
                                            item.setVideoUrl(collectionItem.u())
                                        }
                                        if (collectionItem.p() != null) {
                                            item.setStartDate(collectionItem.p())
                                        }
                                        if (collectionItem.q() != null) {
                                            item.setEndDate(collectionItem.q())
                                        }
                                        collectionItemList.add(item)
                                    }
                                    groupRealm.items = collectionItemList
                                }
                                // Placeholder product items for groups that are filled later
                                if (showcaseGroupDto.E() != null && !showcaseGroupDto.E().getValue()
                                        .equals("TITLE") && !TextUtils.isEmpty(
                                        showcaseGroupDto.v()
                                    )
                                ) {
                                    // These placeholders replace any items built just above. There
                                    // is one per p() count, each with a null shopifyId and type
                                    // "PRODUCT", and each id is the group id followed by the
                                    // current time in milliseconds.
                                    val collectionItems = RealmList<ShowcaseItem>()
                                    for (i in 0 until showcaseGroupDto.p()) {
                                        val collectionItem = ShowcaseItem()
                                        collectionItem.id =
                                            showcaseGroupDto.m() + System.currentTimeMillis()
                                        collectionItem.shopifyId = null
                                        collectionItem.type = "PRODUCT"
                                        collectionItems.add(collectionItem)
                                    }
                                    groupRealm.items = collectionItems
                                }
                                if (showcaseGroupDto.w() != null) {
                                    groupRealm.titleColor = showcaseGroupDto.w()
                                }
                                if (showcaseGroupDto.j() != null) {
                                    groupRealm.backgroundColor = showcaseGroupDto.j()
                                }
                                if (showcaseGroupDto.f() != null) {
                                    groupRealm.buttonText = showcaseGroupDto.f()
                                }
                                if (showcaseGroupDto.x() != null) {
                                    groupRealm.subtitleColor = showcaseGroupDto.x()
                                }
                                if (showcaseGroupDto.t() != null) {
                                    // Alignment, display type, layout and text position are stored
                                    // as "" rather than null when absent, so readers can compare
                                    // them without a null check.
                                    groupRealm.alignment = showcaseGroupDto.t().toString()
                                } else {
                                    groupRealm.alignment = ""
                                }
                                if (showcaseGroupDto.s() != null && !TextUtils.isEmpty(
                                        showcaseGroupDto.s().e()
                                    )
                                ) {
                                    groupRealm.image = ModelMapper.toImage(showcaseGroupDto.s())
                                }
                                groupRealm.fullWidth =
                                    if (showcaseGroupDto.i() != null) showcaseGroupDto.i() else false
                                if (showcaseGroupDto.G() != null) {
                                    groupRealm.displayType = showcaseGroupDto.G().toString()
                                } else {
                                    groupRealm.displayType = ""
                                }
                                if (showcaseGroupDto.r() != null) {
                                    groupRealm.setLayout(showcaseGroupDto.r().toString())
                                } else {
                                    groupRealm.setLayout("")
                                }
                                if (showcaseGroupDto.C() != null) {
                                    groupRealm.setTextPosition(showcaseGroupDto.C().toString())
                                } else {
                                    groupRealm.setTextPosition("")
                                }
                                // Image ratio and item size stay null when absent, unlike the
                                // string fields above.
                                groupRealm.setImageRatio(
                                    if (showcaseGroupDto.A() == null) null else showcaseGroupDto.A().getValue()
                                )
                                groupRealm.setItemSize(
                                    if (showcaseGroupDto.D() == null) null else showcaseGroupDto.D().getValue()
                                )
                                if (!TextUtils.isEmpty(showcaseGroupDto.c())) {
                                    groupRealm.setDescription(showcaseGroupDto.c())
                                }
                                groupRealm.setShowTitle(if (showcaseGroupDto.z() != null) showcaseGroupDto.z() else false)
                                if (!TextUtils.isEmpty(showcaseGroupDto.v())) {
                                    // The collection id is stored in the form produced by
                                    // TextUtil.encodeId, the same encoding used for item
                                    // shopifyIds.
                                    groupRealm.setCollectionId(TextUtil.encodeId(showcaseGroupDto.v()))
                                }
                                if (!TextUtils.isEmpty(showcaseGroupDto.d())) {
                                    groupRealm.setHtmlContent(showcaseGroupDto.d())
                                }
                                if (showcaseGroupDto.e() != null) {
                                    groupRealm.setAutoScroll(showcaseGroupDto.e())
                                } else {
                                    groupRealm.setAutoScroll(false)
                                }
                                if (showcaseGroupDto.p() != null) {
                                    groupRealm.setItemCount(showcaseGroupDto.p())
                                }
                                groupRealm.setShowPrice(if (showcaseGroupDto.k() != null) showcaseGroupDto.k() else false)
                                // The countdown colour and end date come only from the group's
                                // first item.
                                if (showcaseGroupDto.n() != null && showcaseGroupDto.n().size > 0 && showcaseGroupDto.n()[0].k() != null) {
                                    groupRealm.setCountdownColor(showcaseGroupDto.n()[0].k())
                                }
                                if (showcaseGroupDto.n() != null && showcaseGroupDto.n().size > 0 && showcaseGroupDto.n()[0].j() != null) {
                                    groupRealm.setCountdownEndDate(showcaseGroupDto.n()[0].j().toString())
                                }
                                if (showcaseGroupDto.h() != null) {
                                    groupRealm.setCardStyle(showcaseGroupDto.h().toString())
                                }
                                if (showcaseGroupDto.q() != null) {
                                    groupRealm.setFontStyle(showcaseGroupDto.q().toString())
                                }
                                if (showcaseGroupDto.b() != null) {
                                    groupRealm.setBadgeText(showcaseGroupDto.b())
                                }
                                if (showcaseGroupDto.l() != null) {
                                    groupRealm.setShowCountdownDays(showcaseGroupDto.l())
                                }
                                groupList.add(groupRealm)
                            }
                            showcaseRealm.groups = groupList
                        }
                        // Description and title are read from e() independently, so either one may
                        // be set without the other.
                        if (showcaseDto.e() != null) {
                            if (showcaseDto.e().a() != null) {
                                showcaseRealm.description = showcaseDto.e().a().toString()
                            }
                        }
                        if (showcaseDto.e() != null) {
                            if (showcaseDto.e().b() != null) {
                                showcaseRealm.title = showcaseDto.e().b().toString()
                            }
                        }
                        allShowcase.add(showcaseRealm)
                    }
                    // Collect the timers of countdown groups that point to a category
                    for (showcase in showcaseDTO) {
                        for (group in showcase.d().orEmpty()) {
                            if (group.E() != null && (group.E().toString().equals("SHOWCASE_COUNTDOWNTIMER"))) {
                                for (itemDetail in group.n().orEmpty()) {
                                    if (itemDetail.m() != null) {
                                        if (itemDetail.m()
                                                .toString().equals("CATEGORY") && group.y()
                                            && group.n() != null
                                        ) {
                                            val app = BelritoApplication.instance
                                            val countDownTimerModel =
                                                CountDownTimerModel(
                                                    if (group.n()[0].j() != null) group.n()[0].j().toString() else "2020-01-15T18:23:00.707+03:00",
                                                    if (group.n()[0].k() != null) group.n()[0].k() else "#404040",
                                                    TextUtil.encodeId(itemDetail.h()),
                                                    if (group.l() != null) group.l() else false
                                                )
                                            // The list is created on first use and only appended
                                            // to here; nothing in this branch clears it, so
                                            // repeated runs add timers again.
                                            if (app.countdownTimers == null) {
                                                app.countdownTimers =
                                                    ArrayList()
                                            }
                                            app.countdownTimers.add(countDownTimerModel)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    m0_2.a0()
                    // The built list goes through RealmQueries.translateShowcaseList, and
                    // ShowcaseSaveCallback receives the result for the repository with flag 0.
                    RealmQueries.translateShowcaseList(
                        allShowcase,
                        ShowcaseSaveCallback(
                            repository,
                            "showcase",
                            0
                        )
                    )
                } else {
                    // An empty or null DTO list still goes through translateShowcaseList, with an
                    // empty list and flag 1.
                    val allShowcase = RealmList<AppConfig>()
                    m0_2.a0()
                    RealmQueries.translateShowcaseList(
                        allShowcase,
                        ShowcaseSaveCallback(
                            repository,
                            "showcase",
                            1
                        )
                    )
                }
            }
            // Passes the config straight to the holder's listener, null included.
            CALL_INITIAL_DATA -> {
                val configHolder = param as ConfigHolder
                val config = param2 as InitialDataConfigDto?
                configHolder.listener.onConfigLoaded(config)
            }
            // The helper must be non-null and its context must be an Activity, or the casts throw
            // before any dialog is shown.
            CALL_SHOW_ALERT -> {
                val alertHelper = param as AlertHelper?
                val content = param2 as String?

                TextUtil.showErrorDialog(
                    alertHelper!!.context as Activity,
                    AlertActionCallback(alertHelper),
                    content
                )
            }
            // The currency is stored before reloadData() so that the reload sees the new code.
            CALL_SET_CURRENCY -> {
                val repository = param as ShopifyRepository
                val currencyCode = param2 as String?

                AppPlugin.setSelectedCurrencyCode(currencyCode)
                repository.reloadData()
            }
            // Saves the page, then always reports success with the same page; the callback must be
            // non-null.
            CALL_SAVE_ITEM ->{
                val page = param as Page?
                val callback = param2 as CompletionCallback
                RealmQueries.saveItem(page)
                callback.onResult(true, page)

            }
            // The sort key is set on the fragment first because loadProducts below reads
            // fragment.sortKey. In search mode the page counter restarts, at 0 when
            // AppPlugin.isSearchaniseEnabled() and at 1 otherwise, before reloading. Outside
            // search the fragment reloads itself. Either way the sort view is refreshed
            // afterwards.
            CALL_CHANGE_SORT ->{
                val sortCallback = param as CategorySortCallback
                val sortKey = param2 as SortKey?
                sortCallback.fragment.sortKey = sortKey
                if(sortCallback.fragment.isSearchMode()){
                    if(AppPlugin.isSearchaniseEnabled())
                        sortCallback.fragment.currentPage = 0
                    else
                        sortCallback.fragment.currentPage = 1
                    sortCallback.fragment.loadProducts(sortCallback.fragment.searchQuery,true,sortCallback.fragment.sortKey,sortCallback.fragment.filterList)
                } else {
                    sortCallback.fragment.reload()
                }
                sortCallback.fragment.updateSortView()
            }
            // Hands both slots unchanged to the static fn.d.
            CALL_EVENT -> {
                val buffersCallback = param as fn?
                val event = param2 as String?
                fn.d(buffersCallback, event)
            }
            else -> {
                // Only the CALL_SESSION tag reaches this branch, since every other tag has its own
                // case; both slots go unchanged to fs.a.
                val sessionHandler = param as fs?
                val state = param2 as ft?
                fs.a(sessionHandler, state)
            }
        }
    }

    /**
     * The tags are private and unique (0 to 19), so only this class's constructors can set them,
     * and each maps to one branch of run().
     */
    companion object {

        private const val CALL_ORDERS = 0
        private const val CALL_ORDER_ERROR = 1
        private const val CALL_LOAD_PAGE = 2
        private const val CALL_REVIEW_ERROR = 3
        private const val CALL_FILL_ADDRESS = 4
        private const val CALL_FILL_ADDRESS_INPUT = 5
        private const val CALL_SETUP_TABS = 6
        private const val CALL_RICH_TEXT = 7
        private const val CALL_LOAD_PRODUCTS = 8
        private const val CALL_SET_CURRENCY = 9
        private const val CALL_SAVE_SHOWCASES = 10
        private const val CALL_INITIAL_DATA = 11
        private const val CALL_SHOW_ALERT = 12
        private const val CALL_SEND_CHAT = 13
        private const val CALL_HYPERLINK = 14
        private const val CALL_STORE_PRODUCT = 15
        private const val CALL_SAVE_ITEM = 16
        private const val CALL_CHANGE_SORT = 17
        private const val CALL_EVENT = 18
        private const val CALL_SESSION = 19
    }

}
