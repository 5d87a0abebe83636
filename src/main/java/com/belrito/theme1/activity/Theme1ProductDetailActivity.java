/*
 * Shows one product on a detail screen. onCreate reads the id from the intent, wires the views and
 * asks ShopifyRepository to fetch the product; the fetch result handler calls onProductLoaded on
 * the UI thread. onProductLoaded reads the stored product back through RealmQueries, or shows a
 * warning dialog if it is missing. Otherwise it fills the views in showProduct and starts the
 * recommendations, review summary and rich text requests, and each of those updates its own row
 * when it returns. The product field is set only in onProductLoaded, so the click handlers,
 * metafield and saveImage all need that step to have found the product first.
 */
package com.belrito.theme1.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.model.Media;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callbacks.AlertHelper;
import app.callbacks.BitmapSaveCallback;
import app.callbacks.DialogButtonAction;
import app.callbacks.OneLinkResponseListener;
import app.callbacks.ProgressHolder;
import app.callbacks.RealmQueries;
import app.callbacks.ShareImageTarget;
import app.callback2.BackgroundTask;
import app.callbacks2.ProductUpdateRunnable;
import app.callbacks2.ResponseCallback;
import app.graphql.ProductReviewSummaryCallback;
import app.graphql.CompletionCallback;
import app.graphql.ShopifyRepository;
import app.graphql.UiTask;
import app.model.AppPlugin;
import app.model.Attribute;
import app.model.CatalogItem;
import app.model.ItemVariant;
import app.model.ReviewSummary;
import app.model.Shipping;
import imageloader.ImageLoader;
import io.realm.Realm;
import io.realm.m0_2;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationEndpointsApi;
import io.swagger.client.api.ProductReviewEndpointsApi;
import io.swagger.client.model.PdpRichTextResponseDto;

/**
 * The Theme1 product screen of extra "productId" (or "productIdList" at "position"): media,
 * name, price, pre-order, review summary, description and rich text, favourite, share, save
 * image, size guide, customisation, video, add to basket, and the recommended products. The
 * content shows (UiTask) once the product was fetched again from the Storefront.
 */
public class Theme1ProductDetailActivity extends BaseProductDetailActivity {

    /** Metafield keys of the product's size guide URL and customisation options JSON. */
    public static final String SIZE_GUIDE_KEY = "size_guide";
    /**
     * metafield compares these with String.equals, so a key that differs only in case is not
     * found.
     */
    public static final String CUSTOMIZATION_KEY = "customization";

    /**
     * Set in onCreate: the "productId" extra wins, else the "productIdList" entry at "position".
     * The full form is used for the Realm lookup; the backend calls strip it with
     * TextUtil.extractId.
     */
    public String productId;
    /**
     * Null until onProductLoaded finds the stored product; the click handlers and metafield read
     * it without a null check, and they are only bound once it is set.
     */
    public CatalogItem product;
    /** The Storefront product shown, the one the review form writes for (BelritoApplication.selectedProduct). */
    public com.shopify.buy3.b_2.e9_2 storefrontProduct;
    public View contentView;
    public View loadingView;
    public TextView recommendedTitle;
    public RecyclerView recommendedRecycler;
    public ProgressBar recommendedProgress;
    public RecommendedProductsAdapter recommendedAdapter;
    /**
     * Built anew on each showProduct call from the image URLs and the non-external video URLs;
     * saveImage reads its imageUrls and onDestroy releases its players.
     */
    public ProductDetailImagePagerAdapter pagerAdapter;
    public ViewPager2 imagePager;
    public TextView favouriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity_product_detail);
        productId = getIntent().getStringExtra("productId");
        // A list of ids plus a position opens the screen on one entry of that list; position
        // defaults to 0 when the extra is absent.
        String[] productIds = getIntent().getStringArrayExtra("productIdList");
        if (productId == null && productIds != null) {
            productId = productIds[getIntent().getIntExtra("position", 0)];
        }
        contentView = findViewById(R.id.detailContent);
        loadingView = findViewById(R.id.detailLoading);
        imagePager = findViewById(R.id.imagePager);
        favouriteButton = findViewById(R.id.favouriteButton);
        recommendedTitle = findViewById(R.id.recommendedTitle);
        recommendedProgress = findViewById(R.id.recommendedProgress);
        recommendedRecycler = findViewById(R.id.recommendedRecycler);
        recommendedAdapter = new RecommendedProductsAdapter(this);
        recommendedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendedRecycler.setAdapter(recommendedAdapter);
        // Kept at alpha 0 so the half-filled screen stays invisible while the product is being
        // fetched.
        contentView.setAlpha(0f);

        // The success flag is not used: onProductLoaded runs either way and decides from what
        // Realm holds, so a failed fetch can still show a copy of the product that was stored
        // earlier.
        ShopifyRepository.fetchProduct(productEntityId(productId), new ProgressHolder() {
            @Override
            public void onResult(final boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onProductLoaded();
                    }
                });
            }
        });
    }

    /** Back on this screen, its product is again the selected one (another product's read set it meanwhile). */
    @Override
    protected void onResume() {
        super.onResume();
        // Null until the first successful load, so a resume before then leaves the application's
        // selection untouched.
        if (storefrontProduct != null) {
            BelritoApplication.instance.selectedProduct = storefrontProduct;
        }
    }

    /** The fetch finished: the stored product is shown, or the screen closes on an error. */
    void onProductLoaded() {
        // The product is read back from Realm by its full id rather than taken from the callback,
        // so this has to run after fetchProduct has stored it.
        product = RealmQueries.findProductById(m0_2.a0(), productId);
        if (product == null) {
            // Returning here leaves every view unbound and product null, so none of the steps
            // below run.
            new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                    getString(R.string.button_title_ok), new DialogButtonAction(this, 1), false);
            return;
        }
        // Taken from the application right after the fetch, so that onResume can restore it as the
        // selected product after another product screen has replaced it.
        storefrontProduct = BelritoApplication.instance.selectedProduct;
        showProduct();
        // This already runs on the UI thread, so runOnUiThread runs UiTask at once, after
        // showProduct has filled the views.
        runOnUiThread(new UiTask(this));
        // Recommendations are requested with the numeric id re-encoded by
        // TextUtil.encodeProductId, and ResponseCallback receives the result.
        ShopifyRepository.getProductRecommendations(TextUtil.encodeProductId(TextUtil.extractId(productId)), new ResponseCallback(this));
        loadReviewSummary();
        loadRichText();
    }

    @SuppressWarnings("unchecked")
    void showProduct() {
        ((TextView) findViewById(R.id.productName)).setText(product.getNameIfValid());
        ((TextView) findViewById(R.id.productPrice)).setText(product.formatPrice());
        TextView comparePrice = findViewById(R.id.productComparePrice);
        // A null compare-at price hides the field; any other value shows it next to the price.
        String compareAt = product.formatCompareAtPrice();
        comparePrice.setText(compareAt);
        comparePrice.setVisibility(compareAt != null ? View.VISIBLE : View.GONE);
        String description = product.realmGet$htmlDescription();
        TextView descriptionText = findViewById(R.id.productDescription);
        // A null HTML description shows as empty text, and it also hides the description button
        // further down.
        descriptionText.setText(description != null ? Html.fromHtml(description) : "");
        // This has to follow setText, because routeLinks rebuilds the spans from the text the view
        // already holds.
        routeLinks(descriptionText);

        ItemVariant variant = product.getCheapestVariant();
        // The pre-order check uses the cheapest variant. When a matching pre-order exists, the
        // label is shown and the basket button reads pre-order instead of add to basket.
        boolean preOrder = AppPlugin.getMatchingPreOrder(product, variant) != null;
        findViewById(R.id.preOrderText).setVisibility(preOrder ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.addToBasketButton)).setText(preOrder ? R.string.catalog_pre_order : R.string.catalog_add_to_basket);
        showFavourite();

        ArrayList<String> imageUrls = new ArrayList<>();
        // Each image entry is cast to Shipping and its name is taken as the URL.
        for (Object image : product.realmGet$images()) {
            imageUrls.add(((Shipping) image).name);
        }
        // The thumbnail is used only when the image list is empty, so the pager still gets one
        // image if a thumbnail exists.
        if (imageUrls.isEmpty() && !TextUtil.isEmptyText(product.getThumbnailIfValid())) {
            imageUrls.add(product.getThumbnailIfValid());
        }
        ArrayList<String> videoUrls = new ArrayList<>();
        String externalVideo = null;
        if (product.realmGet$videos() != null) {
            // YouTube or Vimeo links go to the video button, and the last one found wins; every
            // other URL goes to the pager.
            for (Object video : product.realmGet$videos()) {
                String url = ((Media) video).getUrl();
                if (isExternalVideo(url)) {
                    externalVideo = url;
                } else {
                    videoUrls.add(url);
                }
            }
        }
        pagerAdapter = new ProductDetailImagePagerAdapter(this, imageUrls, videoUrls);
        imagePager.setAdapter(pagerAdapter);

        // Each optional button is shown only when its source exists, but bindButton sets the
        // listener either way. For example, with no size_guide metafield, sizeGuideUrl is null,
        // the button is GONE and its intent carries a null url.
        final String sizeGuideUrl = metafield(SIZE_GUIDE_KEY);
        final String customization = metafield(CUSTOMIZATION_KEY);
        bindButton(R.id.sizeGuideButton, sizeGuideUrl != null, new Intent(this, SizeGuideActivity.class).putExtra("url", sizeGuideUrl));
        bindButton(R.id.customizeButton, customization != null, new Intent(this, CustomizeProductDetailActivity.class).putExtra("productId", productId));
        bindButton(R.id.videoButton, externalVideo != null, new Intent(this, ExternalVideoActivity.class).putExtra("url", externalVideo));
        bindButton(R.id.descriptionButton, description != null, new Intent(this, DetailTabDescriptionActivity.class)
                .putExtra("title", product.getNameIfValid()).putExtra("description", description));
        findViewById(R.id.addToBasketButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddToBasket();
            }
        });
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavourite();
            }
        });
        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProduct();
            }
        });
        findViewById(R.id.saveImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        findViewById(R.id.chatButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });
    }

    private void bindButton(int id, boolean shown, final Intent intent) {
        // setOnClickListener replaces any earlier listener, which is why loadReviewSummary can
        // reuse this method to make the review row visible and clickable once the summary arrives.
        View button = findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /** The links in view's text open through openStoreLink. */
    void routeLinks(TextView view) {
        // Copies the text into a SpannableString so its URLSpans can be swapped. Each span is
        // removed and a ClickableSpan is put over the same start and end, so a tap goes to
        // openStoreLink instead of the URLSpan's own handling.
        SpannableString text = new SpannableString(view.getText());
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The URL is read from the removed span when the link is tapped, not when the
                    // text is bound.
                    openStoreLink(Uri.parse(span.getURL()));
                }
            }, start, end, 0);
        }
        view.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The raw value of the product's metafield key, or null. */
    public String metafield(String key) {
        // Linear scan that returns the first metafield with a matching key; a null list or no
        // match gives null, which showProduct treats as the feature being absent.
        if (product.getMetafields() != null) {
            for (Attribute attribute : product.getMetafields()) {
                if (key.equals(attribute.getKey())) {
                    return attribute.getRaw();
                }
            }
        }
        return null;
    }

    static boolean isExternalVideo(String url) {
        String lower = url.toLowerCase(Locale.ENGLISH);
        return lower.contains("youtube.com") || lower.contains("youtu.be") || lower.contains("vimeo.com");
    }

    /** One variant: added at once; several: chosen (with a quantity) on ChooseVariantActivity. */
    void onAddToBasket() {
        // With no variants neither branch runs and the tap does nothing. With exactly one, its
        // Shopify variant id is reduced by TextUtil.extractId and added directly, with no choice
        // screen.
        if (product.realmGet$variants().size() > 1) {
            startActivity(new Intent(this, ChooseVariantActivity.class).putExtra("productId", productId));
        } else if (product.realmGet$variants().size() == 1) {
            ItemVariant variant = (ItemVariant) product.realmGet$variants().get(0);
            addToBasket(productId, TextUtil.extractId(variant.shopifyVariantUniqueId));
        }
    }

    void showFavourite() {
        favouriteButton.setText(product.realmGet$favourite() ? R.string.catalog_remove_favourite : R.string.catalog_add_favourite);
    }

    /** Marks or unmarks the product as a favourite (a new one goes last), and tells the app. */
    void toggleFavourite() {
        // The favourite flag is a Realm field, so it is changed inside a transaction on the
        // default instance. showFavourite then reads the new value for the label, and
        // ProductUpdateRunnable.INSTANCE runs last.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        product.markFavouriteAtEnd(!product.realmGet$favourite());
        realm.e();
        showFavourite();
        ProductUpdateRunnable.INSTANCE.run();
    }

    /**
     * Shares the product's name and link, with AppsFlyer's OneLink to the product when AppsFlyer
     * is on, else the product's store URL.
     */
    void shareProduct() {
        if (AppPlugin.isAppsFlyerEnabled()) {
            // Both paths finish in callbacks that are given product and this activity:
            // OneLinkResponseListener after the link is generated, ShareImageTarget after the
            // thumbnail loads, along with the store URL.
            LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(this);
            linkGenerator.setChannel("product_share");
            // The link carries only the numeric id, not the full productId.
            linkGenerator.addParameter("productId", TextUtil.extractId(productId));
            linkGenerator.generateLink(this, new OneLinkResponseListener(product, this));
        } else {
            ImageLoader.with(this).load(product.getThumbnailIfValid()).into(new ShareImageTarget(product, product.realmGet$url(), this));
        }
    }

    /**
     * Chat about the product: the message screen when signed in, else the login screen, which goes
     * on to it (DispatchRunnable kind 12).
     */
    void openChat() {
        Class<?> screen = BelritoApplication.instance.loggedIn ? MessageScreenActivity.class : CommonLoginActivity.class;
        // The extras are the same on both screens, so the login screen can pass the product on.
        startActivity(new Intent(this, screen).putExtra("type", "productDetail").putExtra("productId", productId));
    }

    /** Saves the image on the current page (the thumbnail when there is none). */
    void saveImage() {
        int page = imagePager.getCurrentItem();
        // A page index at or past the image count falls back to the thumbnail. For example, page 3
        // with three image URLs saves the thumbnail.
        String url = page < pagerAdapter.imageUrls.size() ? pagerAdapter.imageUrls.get(page) : product.getThumbnailIfValid();
        // BitmapSaveCallback is handed a Runnable that shows the saved toast; the outer activity
        // is named explicitly because this is an anonymous Runnable.
        ImageLoader.with(this).load(url).into(new BitmapSaveCallback(this, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Theme1ProductDetailActivity.this, R.string.catalog_image_saved, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    void loadReviewSummary() {
        // The backend calls use the numeric id, and the review list screen gets the same number.
        final String productNumber = TextUtil.extractId(productId);
        try {
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient).getReviewSummaryAsync(productNumber,
                    new ProductReviewSummaryCallback(productNumber, "product", new CompletionCallback() {
                        @Override
                        public void onResult(boolean success, Object... args) {
                            // Only a successful result binds the row, taking the summary from the
                            // first argument; on failure nothing changes.
                            if (success) {
                                final ReviewSummary summary = (ReviewSummary) args[0];
                                // The callback may arrive off the UI thread, so the view work is
                                // posted with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView reviews = findViewById(R.id.reviewSummary);
                                        // The rating and the count fill the string's two format
                                        // arguments.
                                        reviews.setText(getString(R.string.catalog_review_summary, summary.rating, summary.count));
                                        bindButton(R.id.reviewSummary, true, new Intent(Theme1ProductDetailActivity.this,
                                                CommonReviewListActivity.class).putExtra("productId", productNumber));
                                    }
                                });
                            }
                        }
                    }));
        } catch (ApiException e) {
            // no summary: the row stays hidden
        }
    }

    /** The product's rich text from the backend, handed over by BackgroundTask (CALL_RICH_TEXT). */
    void loadRichText() {
        // This callback touches the views directly; the BackgroundTask that delivers it is posted
        // to the main looper below.
        final CompletionCallback richTextCallback = new CompletionCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                // A null first argument leaves the rich text view hidden and unchanged.
                if (success && args[0] != null) {
                    TextView richText = findViewById(R.id.richText);
                    richText.setText(Html.fromHtml((String) args[0]));
                    routeLinks(richText);
                    richText.setVisibility(View.VISIBLE);
                }
            }
        };
        try {
            new ApplicationEndpointsApi(BelritoApplication.instance.apiClient).getPdpRichTextAsync(TextUtil.extractId(productId),
                    new ApiCallback<PdpRichTextResponseDto>() {
                        @Override
                        public void onSuccess(PdpRichTextResponseDto result, int statusCode, Map<String, List<String>> headers) {
                            // A null response, like onFailure, posts nothing.
                            if (result != null) {
                                new Handler(Looper.getMainLooper()).post(new BackgroundTask(richTextCallback, result));
                            }
                        }

                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                        }

                        @Override
                        public void b(long bytesWritten, long contentLength, boolean done) {
                        }

                        @Override
                        public void d(long bytesRead, long contentLength, boolean done) {
                        }
                    });
        } catch (ApiException e) {
            // no rich text: the row stays hidden
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful fullscreen result that carries data reaches the pager; the position is
        // read as a long that defaults to 0.
        if (requestCode == ProductDetailImagePagerAdapter.FULLSCREEN_REQUEST && resultCode == RESULT_OK && data != null) {
            pagerAdapter.onFullscreenResult(data.getLongExtra("media_position", 0));
        }
    }

    @Override
    protected void onDestroy() {
        // pagerAdapter stays null when showProduct never ran, for example when the product was not
        // found.
        if (pagerAdapter != null) {
            pagerAdapter.releasePlayers();
        }
        super.onDestroy();
    }
}
