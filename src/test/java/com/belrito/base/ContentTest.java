/*
 * Tests the content screens (blog list, article, CMS page, footer page, showcase and URL pages,
 * notification inbox) and push-message delivery, against the local storefront and the in-process
 * backend. setUp makes the backend client run its tasks on the calling thread and saves the store
 * domain, and tearDown puts the client's executor back. The host helper places a fragment into a
 * bare BelritoBaseActivity, so that each fragment can be tested alone. Pages loaded into web views
 * are checked through Robolectric's record of the last loadDataWithBaseURL call, and started
 * screens through the next started intent.
 */
package com.belrito.base;

import static com.belrito.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.TextUtil;
import com.google.firebase.messaging.MessageDelivery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.callbacks.RealmQueries;
import app.callbacks2.ShowcaseWebClient;
import app.graphql.ShopifyRepository;
import app.model.Blog;
import app.model.CheckoutField;
import app.model.Item;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/** The content screens against the local Storefront and the in-process backend. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    private static final String DOMAIN = "demo-store.example";

    /**
     * The static executor as it was before the test, restored in tearDown. The field is static, so
     * without the restore the inline executor would carry over into later tests.
     */
    private Executor apiExecutor;

    @Before
    public void setUp() {
        // Backend answers arrive on the calling thread, so each step can be checked in order.
        apiExecutor = ApiClient.executor;
        ApiClient.executor = Runnable::run;
        // The saved domain gives the web views their base URL and marks which links belong to the
        // store.
        CheckoutField store = new CheckoutField();
        store.domain = DOMAIN;
        RealmQueries.saveStoreRecord(store, Realm.a0());
    }

    @After
    public void tearDown() {
        ApiClient.executor = apiExecutor;
    }

    private static BelritoBaseActivity host(BaseFragment fragment, Bundle args) {
        // A bare activity gets a FrameLayout with the id container as its whole content, so that
        // replaceFragment has a target for that id.
        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.container);
        activity.setContentView(container);
        // The arguments must be set before the fragment is added, because Android refuses
        // setArguments once a fragment is attached and saved.
        fragment.setArguments(args);
        activity.replaceFragment(R.id.container, activity, fragment, "content", (short) 0);
        return activity;
    }

    /** A main-frame GET request for url, as a web view hands it to its client. */
    public static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    private static ShadowWebView.LoadDataWithBaseURL loaded(android.webkit.WebView webView) {
        // Returns null until a page has been loaded with loadDataWithBaseURL, which is why the
        // page tests poll on this.
        return shadowOf(webView).getLastLoadDataWithBaseURL();
    }

    @Test
    public void blogListsItsArticlesPageByPageAndOpensOne() {
        // The blog's first page holds all four articles, so hasNextPage is false, but a cursor is
        // still returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonBlogActivity.class);
        intent.putExtra("blogId", "gid://shopify/Blog/4001");
        intent.putExtra("blogName", "News");
        CommonBlogActivity activity = Robolectric.buildActivity(CommonBlogActivity.class, intent).setup().get();
        final CommonBlogFragment fragment =
                (CommonBlogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> !fragment.isLoading);

        assertEquals(4, fragment.blogList.size());
        assertEquals("Our Spring Collection Is Here", ((Blog) fragment.blogList.get(0)).title);
        assertFalse(fragment.hasNextPage);
        String cursor = fragment.pageCursor;
        assertNotNull(cursor);

        // The next page is read after the cursor: the blog has no further article.
        fragment.hasNextPage = true;
        fragment.loadMore();
        waitFor(() -> !fragment.isLoading);
        assertEquals(4, fragment.blogList.size());
        assertFalse(fragment.hasNextPage);

        // Tapping the second row opens the article screen with that article's id as the
        // "articleId" extra.
        fragment.recyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(((Blog) fragment.blogList.get(1)).id, opened.getStringExtra("articleId"));
    }

    @Test
    public void articleShowsItsHtmlWithTheStoreDomainAsBase() {
        Blog article = new Blog();
        article.id = "article-1";
        article.title = "How to Care for Linen";
        article.authorName = "Lena Vogt";
        article.url = "https://" + DOMAIN + "/blogs/news/caring-for-linen";
        article.content = "<p>Wash linen cool.</p>";
        // The article is saved locally first. The detail screen looks it up by the "articleId"
        // extra, not over the network.
        RealmQueries.saveObjectList(Arrays.asList(article));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogArticleDetailActivity.class);
        intent.putExtra("articleId", "article-1");
        BlogArticleDetailActivity activity = Robolectric.buildActivity(BlogArticleDetailActivity.class, intent).setup().get();

        assertEquals("How to Care for Linen", activity.article.title);
        ShadowWebView.LoadDataWithBaseURL page = loaded(activity.findViewById(R.id.articleWebView));
        assertEquals("https://" + DOMAIN, page.baseUrl);
        assertTrue(page.data.contains("Wash linen cool."));
        // The open-on-web button starts an intent whose data is the article's own URL.
        activity.findViewById(R.id.articleOpenWeb).performClick();
        assertEquals(Uri.parse(article.url), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void cmsPageIsReadStoredAndShownWithTheStoreDomainAsBase() {
        final CommonPageFragment fragment = new CommonPageFragment();
        Bundle args = new Bundle();
        args.putString("pageId", "gid://shopify/Page/6001");
        host(fragment, args);
        // The page is fetched by id, shown with the store domain as its base URL, and saved, which
        // is why findPageById finds it afterwards.
        waitFor(() -> loaded(fragment.webView) != null);

        assertEquals("https://" + DOMAIN, loaded(fragment.webView).baseUrl);
        assertTrue(loaded(fragment.webView).data.contains("Belrito Demo Store makes simple clothes"));
        assertEquals("About Us", fragment.page.getTitle());
        assertNotNull(RealmQueries.findPageById("gid://shopify/Page/6001"));
    }

    @Test
    public void footerPageShowsItsHtmlWithTheStoreDomainAsBase() {
        final CommonFooterDetailFragment fragment = new CommonFooterDetailFragment();
        Bundle args = new Bundle();
        args.putString("handle", "faq");
        // The footer page is read by its handle, "faq".
        host(fragment, args);
        waitFor(() -> loaded(fragment.webView) != null);

        assertEquals("https://" + DOMAIN, loaded(fragment.webView).baseUrl);
        assertTrue(loaded(fragment.webView).data.contains("How do sizes run?"));
    }

    @Test
    public void storeLinksOnAWebPageOpenTheAppsScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonShowcaseUrlActivity.class);
        intent.putExtra("url", "https://" + DOMAIN + "/pages/about-us");
        intent.putExtra("interceptLinks", true);
        CommonShowcaseUrlActivity activity = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, intent).setup().get();
        // The start-up stores the app switches (link interception off: the screen's extra turns it on).
        new ShopifyRepository(activity, null).applyConfig(new InitialDataConfigDto(), new ThemeConfigDTO(), new Item());
        ShowcaseWebClient client = new ShowcaseWebClient(activity);

        // The login link is handled and opens the screen that TextUtil maps to "login".
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://" + DOMAIN + "/account/login")));
        assertEquals(TextUtil.getActivityClass("login", false).getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String productUrl = "https://" + DOMAIN + "/products/linen-summer-shirt";
        // The product link is handled and recorded in visitedUrls, and the product screen starts
        // after an asynchronous lookup, which also saves the product so that findProductByHandle
        // finds it. Because the URL is now in visitedUrls, the same link the second time is left
        // to the web view.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(productUrl)));
        assertTrue(activity.visitedUrls.contains(productUrl));
        final Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TextUtil.getActivityClass("productDetail", true).getName(), opened[0].getComponent().getClassName());
        assertNotNull(RealmQueries.findProductByHandle(Realm.a0(), "linen-summer-shirt"));
        // The same link again loads in the web view.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request(productUrl)));
    }

    @Test
    public void aUrlPageGetsNoCameraOrMicrophone() {
        CommonUrlFragment fragment = new CommonUrlFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://" + DOMAIN + "/pages/contact");
        host(fragment, args);
        final String[] answer = {null};
        // The request asks for camera and microphone. The answer is polled because it may arrive
        // later, and the expected answer is deny, never a grant of either resource.
        shadowOf(fragment.webView).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://" + DOMAIN); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "granted " + Arrays.toString(resources); }
            public void deny() { answer[0] = "denied"; }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("denied", answer[0]);
    }

    @Test
    public void urlPageIsShared() {
        CommonUrlFragment fragment = new CommonUrlFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://" + DOMAIN + "/pages/contact");
        BelritoBaseActivity activity = host(fragment, args);

        // Sharing starts a chooser that wraps an ACTION_SEND intent with the page URL as its text.
        fragment.getView().findViewById(R.id.urlShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://" + DOMAIN + "/pages/contact", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationInboxPagesThroughItsItems() {
        final CommonNotificationFragment fragment = new CommonNotificationFragment();
        host(fragment, new Bundle());
        waitFor(() -> fragment.notificationAdapter != null && !fragment.isLoading);
        // 12 notifications: a full first page of 10, then the last page of 2.
        if (fragment.hasMore && !fragment.isLoading) {
            fragment.loadPage();
        }
        waitFor(() -> !fragment.isLoading);

        assertEquals(12, fragment.notificationAdapter.items.size());
        assertEquals(2, fragment.currentPage);
        assertFalse(fragment.hasMore);
        assertEquals("notice-12", fragment.notificationAdapter.items.get(0).title);
    }

    @Test
    public void pushMessageShowsANotificationThatOpensItsTarget() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Linen is back");
        data.put("message", "The linen shirt is in stock again.");
        data.put("notificationId", "push-1");
        data.put("shopifyProductUniqueId", "7001");
        // Delivers the message data directly, as a push would, and expects one notification with
        // the given title. Its intent opens the product screen with the encoded form of "7001".
        MessageDelivery.deliver(RuntimeEnvironment.getApplication(), data);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Linen is back", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent target = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(TextUtil.getActivityClass("productDetail", true).getName(), target.getComponent().getClassName());
        assertEquals(TextUtil.encodeProductId("7001"), target.getStringExtra("productId"));

        // The same data marked silent is delivered again, and the count of shown notifications
        // must stay at one.
        data.put("silent", "true");
        MessageDelivery.deliver(RuntimeEnvironment.getApplication(), data);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void inAStorePreviewAPushOpensThePreviewAppCarryingItsTarget() {
        // With a preview token stored, the notification opens ScanActivity. The product id is
        // carried as the raw "7001" in "shopifyProductId", not in its encoded form.
        BelritoApplication.instance.preferences.edit().putString("previewAccessToken", "preview-code").commit();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Linen is back");
        data.put("shopifyProductUniqueId", "7001");
        MessageDelivery.deliver(RuntimeEnvironment.getApplication(), data);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Intent target = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ScanActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("7001", target.getStringExtra("shopifyProductId"));
    }

    @Test
    public void pushWithAPictureIsShownOnceThePictureHasLoaded() throws Exception {
        // Writes a 40 by 20 PNG into the cache directory and passes its path as imageUrl. The
        // notification is shown only after the picture has loaded, hence the wait. The picture's
        // width of 40 then confirms that this image was attached, and the category id arrives
        // encoded.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "push.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, String> data = new HashMap<>();
        data.put("title", "New in");
        data.put("imageUrl", picture.getPath());
        data.put("shopifyCategoryUniqueId", "cat-1");
        MessageDelivery.deliver(RuntimeEnvironment.getApplication(), data);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(40, ((android.graphics.Bitmap) shown.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals(TextUtil.encodeId("cat-1"), shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("categoryId"));
    }
}
