/*
 * Runs end-to-end flows under Robolectric through the real activities and fragments. These cover
 * blog link interception in a web page, the home list's nested horizontal drag, the home buttons
 * and a category push notification. They also cover the chat list without a customer token and the
 * menu's page, web and footer entries. Asynchronous loads are awaited with waitFor polling a
 * condition. Started activities are taken from the shadow's started-activity queue and built by
 * hand, because Robolectric does not launch them itself.
 */
package com.belrito;

import static com.belrito.Waits.waitFor;
import static com.belrito.base.ContentTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.google.firebase.messaging.MessageDelivery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.RealmQueries;
import app.callbacks2.ShowcaseWebClient;
import app.graphql.ShopifyRepository;
import app.model.Blog;
import app.model.Item;
import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/**
 * Parts joined where the code implies: blog links in web pages, showcase rows' drags,
 * the home page's entries to the screens nothing else opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWholeTest {

    @Test
    public void blogLinksOnAWebPageOpenTheArticleAndTheBlog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonShowcaseUrlActivity.class);
        intent.putExtra("url", "https://demo-store.example/pages/about-us");
        intent.putExtra("interceptLinks", true);
        CommonShowcaseUrlActivity activity = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, intent).setup().get();
        new ShopifyRepository(activity, null).applyConfig(new InitialDataConfigDto(), new ThemeConfigDTO(), new Item());
        ShowcaseWebClient client = new ShowcaseWebClient(activity);

        // The article is read by its handles, stored, and opened by its id.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView,
                request("https://demo-store.example/blogs/news/spring-collection")));
        // A one-slot array lets the waitFor lambda store the intent, since a lambda may only
        // capture effectively final locals.
        final Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the intent it returns. Polling it until non-null both
        // waits for the asynchronous lookup and consumes that start, so the later wait sees only
        // the blog's start.
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BlogArticleDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("gid://shopify/Article/5001", opened[0].getStringExtra("articleId"));
        // The stored Blog row is looked up by the same id the intent carries, which ties the
        // stored article to the one opened.
        assertEquals("Our Spring Collection Is Here",
                Realm.a0().where(Blog.class).b("id", "gid://shopify/Article/5001").d().title);

        // The blog is read by its handle and opened by its id and title.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://demo-store.example/blogs/news")));
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(CommonBlogActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("gid://shopify/Blog/4001", opened[0].getStringExtra("blogId"));
        assertEquals("News", opened[0].getStringExtra("blogName"));
        // Handing off both links leaves the web page activity open.
        assertFalse(activity.isFinishing());
    }

    /**
     * Builds a touch at x with y fixed at 10. Down time and event time are the same current
     * uptime, and the meta state is 0.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    /** Starts the app from its launcher and returns the home page it opens. */
    public static Theme1MainActivity startHome() {
        // The launcher runs with no intent. Its first started activity is the home page, which is
        // built from that intent so it gets the same extras.
        LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Theme1MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aHomeRowKeepsItsHorizontalDragFromTheList() {
        Theme1MainActivity main = startHome();
        CommonShowcaseFragment home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Child 1 of the home list is the row holding the horizontal banner list, and the test
        // waits until it is laid out.
        waitFor(() -> home.recyclerView.getChildAt(1) != null);
        RecyclerView banner = home.recyclerView.getChildAt(1).findViewById(R.id.groupItems);
        ShadowViewGroup list = shadowOf((ViewGroup) home.recyclerView);

        // Every touch is fed through onInterceptTouchEvent of the banner, and the parent list's
        // shadow records whether interception was disallowed.
        banner.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        banner.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 110));
        assertFalse(list.getDisallowInterceptTouchEvent());
        // These assertions fix the threshold: a 10 pixel move from the down point leaves the
        // parent free, 11 pixels makes the banner claim the drag, and the up event gives it back.
        banner.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 111));
        assertTrue(list.getDisallowInterceptTouchEvent());
        banner.onInterceptTouchEvent(touch(MotionEvent.ACTION_UP, 111));
        assertFalse(list.getDisallowInterceptTouchEvent());
    }

    /**
     * Clicks a home button and returns the class of the activity it started. That start is taken
     * off the queue, so the next call sees only its own.
     */
    private static String opened(Theme1MainActivity main, int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomeEntriesOpenAccountInboxSearchChatAndStores() {
        Theme1MainActivity main = startHome();

        // The account and the inbox take the showcases' place; back brings the showcases again.
        main.findViewById(R.id.homeAccountButton).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonProfileFragment);
        main.findViewById(R.id.homeInboxButton).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonNotificationFragment);
        // The two back presses undo the two fragment changes, the inbox first and then the
        // account.
        main.onBackPressed();
        main.onBackPressed();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);

        assertEquals(CommonSearchFilterActivity.class.getName(), opened(main, R.id.homeSearchButton));
        assertEquals(ChatListScreen.class.getName(), opened(main, R.id.homeChatButton));
        assertEquals(CommonMultiStoreListActivity.class.getName(), opened(main, R.id.homeStoresButton));

        // With a search integration on, the search goes through its screen.
        BasketTest.savePlugin("searchanise");
        // The plugin setting saved just above changes the target on the same running home page, so
        // the search button reads the setting when clicked, not at startup.
        assertEquals(IntegrationSearchFilterActivity.class.getName(), opened(main, R.id.homeSearchButton));
    }

    @Test
    public void aCategoryPushOpensThatCollectionsProducts() {
        // startHome is called only to have the app running; the push itself goes through the
        // application context.
        startHome();
        Map<String, String> push = new HashMap<>();
        push.put("title", "New tees");
        push.put("shopifyCategoryUniqueId", "3002");
        MessageDelivery.deliver(RuntimeEnvironment.getApplication(), push);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification's PendingIntent is unwrapped through its shadow to get the intent a tap
        // would send.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The list opened from that intent must show the collection with id 3002.
        Theme1CategoryFragment list = CatalogTest.openList(tapped);
        assertEquals("T-Shirts", CatalogTest.text(list.getActivity(), R.id.categoryTitle));
        // The names are compared as an ordered list, so the product order is part of the check.
        assertEquals(Arrays.asList("Classic Cotton Tee", "Striped Breton Tee", "Mountain Graphic Tee", "Your Design Tee"),
                CatalogTest.names(list));
    }

    @Test
    public void withoutACustomerTokenTheChatListGoesOnToAFirstMessage() {
        Theme1MainActivity main = startHome();
        main.findViewById(R.id.homeChatButton).performClick();
        // The list is kept as a controller so its lifecycle can be driven again after the message
        // is sent.
        ActivityController<ChatListScreen> list = Robolectric.buildActivity(ChatListScreen.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ChatListScreen chat = list.get();
        // With no customer token nothing is loading: progress is hidden and the empty view shows.
        assertEquals(View.GONE, chat.progressView.getVisibility());
        assertEquals(View.VISIBLE, chat.emptyView.getVisibility());
        chat.findViewById(R.id.chatNewMessageButton).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), next.getComponent().getClassName());
        // The new-message button passes the extra type with the value "main".
        assertEquals("main", next.getStringExtra("type"));

        // The first message sent, back on the list: its thread is listed.
        list.pause().stop();
        // Before this, the list is paused and stopped, as it would be behind the message screen.
        // Its later restart, start and resume are what refresh it.
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, next).setup().get();
        screen.nameInput.setText("Cleo");
        screen.emailInput.setText("cleo@example.com");
        screen.messageInput.setText("Do you ship to Norway?");
        screen.findViewById(R.id.chatSendButton).performClick();
        // Sending is asynchronous, and the wait ends once the application holds at least one chat
        // thread.
        waitFor(() -> !BelritoApplication.instance.getChatThreads().isEmpty());
        list.restart().start().resume();
        assertEquals(View.GONE, chat.emptyView.getVisibility());
        // Exactly one thread, the one just sent, is listed.
        assertEquals(1, chat.threadList.getAdapter().getItemCount());
    }

    /**
     * Returns the fragment in the main container. It is read again on each call, because clicks
     * and back presses replace it.
     */
    private static Fragment shown(Theme1MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theMenusPageAndWebEntriesOpenThePageAndTheWebPage() {
        Theme1MainActivity main = startHome();
        main.findViewById(R.id.menuButton).performClick();
        waitFor(() -> shown(main) instanceof AllCollectionType3Fragment);
        ((AllCollectionType3Fragment) shown(main)).recyclerView.getChildAt(2).performClick();
        // Child 2 of the menu list, clicked above, is a page entry, and child 3 further down is a
        // web entry.
        waitFor(() -> shown(main) instanceof CommonPageFragment);
        CommonPageFragment page = (CommonPageFragment) shown(main);
        // The page body reaches the web view through loadDataWithBaseURL, and the wait ends once
        // the shadow records that call.
        waitFor(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("About Us", page.page.title);
        // Only a phrase from the stored page is checked, not the whole body.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("makes simple clothes"));

        main.onBackPressed();
        waitFor(() -> shown(main) instanceof AllCollectionType3Fragment);
        ((AllCollectionType3Fragment) shown(main)).recyclerView.getChildAt(3).performClick();
        waitFor(() -> shown(main) instanceof CommonUrlFragment);
        // A web entry loads its address with loadUrl instead of passing data.
        assertEquals("https://lookbook.example/spring",
                shadowOf(((CommonUrlFragment) shown(main)).webView).getLastLoadedUrl());
    }

    @Test
    public void aPageLeftBeforeItLoadsIsDropped() {
        Theme1MainActivity main = startHome();
        main.findViewById(R.id.menuButton).performClick();
        waitFor(() -> shown(main) instanceof AllCollectionType3Fragment);
        ((AllCollectionType3Fragment) shown(main)).recyclerView.getChildAt(2).performClick();
        waitFor(() -> shown(main) instanceof CommonPageFragment);
        // Back is pressed while the page is still loading.
        main.onBackPressed();
        // The page arrives (and is stored) once the menu is back.
        waitFor(() -> RealmQueries.findPageById("gid://shopify/Page/6001") != null);
        // The load finishing later does not bring the page back over the menu.
        assertTrue(shown(main) instanceof AllCollectionType3Fragment);
    }

    @Test
    public void aFooterPageOnTheAccountScreenOpensByItsHandle() {
        Theme1MainActivity main = startHome();
        main.findViewById(R.id.homeAccountButton).performClick();
        waitFor(() -> shown(main) instanceof CommonProfileFragment);
        // footerLinks holds one TextView per footer page, and child 1 is the FAQ link.
        ViewGroup links = shown(main).getView().findViewById(R.id.footerLinks);
        assertEquals("FAQ", ((TextView) links.getChildAt(1)).getText().toString());

        links.getChildAt(1).performClick();
        waitFor(() -> shown(main) instanceof CommonFooterDetailFragment);
        CommonFooterDetailFragment page = (CommonFooterDetailFragment) shown(main);
        // The footer detail is opened by the handle "faq" in its arguments, not by an id.
        assertEquals("faq", page.getArguments().getString("handle"));
        waitFor(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("How do sizes run?"));
    }
}
