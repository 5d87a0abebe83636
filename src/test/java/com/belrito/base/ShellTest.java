/*
 * Builds a resumed base activity under Robolectric, opens each alert through an AlertHelper on it,
 * and checks the texts shown, which buttons are visible, and which runnable each button runs.
 * Dialogs opened through the helper are read from its dialogBuilder field after each show call.
 * The quantity and rating dialogs are fetched from Robolectric's record of the latest dialog
 * instead. The last test swaps fragments inside a container view through replaceFragment and
 * relies on the stub FragmentManager's back stack to undo the second swap.
 */
package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.FontType;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.util.TextUtil;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.RatingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.AlertHelper;

/** The app's dialogs shown from a running screen, and the base screen's fragment switch. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private BelritoBaseActivity activity;
    private AlertHelper helper;
    /**
     * JUnit makes a new ShellTest for every test, so both counters start at zero in each one;
     * action and onCancel only add one to them, and the totals the tests assert show which button
     * ran which runnable.
     */
    private final AtomicInteger actions = new AtomicInteger();
    private final AtomicInteger cancels = new AtomicInteger();
    private final Runnable action = actions::incrementAndGet;
    private final Runnable onCancel = cancels::incrementAndGet;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the stub
        // FragmentActivity counts as resumed and any fragment added later also gets onResume.
        activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        helper = new AlertHelper(activity);
    }

    /**
     * Reads the builder the helper holds after its latest show call, fails unless that dialog is
     * on screen, and hands it back for the assertions.
     */
    private BelritoAlertDialogBuilder shown() {
        assertTrue(helper.dialogBuilder.dialog.isShowing());
        return helper.dialogBuilder;
    }

    @Test
    public void errorDialogRunsItsActionAndCancelOnlyCloses() {
        // The button text is null here and is expected to come out as OK; the lower-case title is
        // expected in capitals.
        helper.showErrorDialog("oops", "Something failed", null, action, true);
        BelritoAlertDialogBuilder dialog = shown();
        assertEquals("OOPS", dialog.titleView.getText().toString());
        assertEquals("Something failed", dialog.messageView.getText().toString());
        assertEquals("OK", dialog.getPositiveButton().getText().toString());
        assertEquals(View.VISIBLE, dialog.getNegativeButton().getVisibility());
        dialog.getPositiveButton().performClick();
        assertEquals(1, actions.get());
        assertFalse(dialog.dialog.isShowing());

        // The second dialog's negative button must close it without running the action, so the
        // count stays at the 1 from the first click.
        helper.showErrorDialog("oops", "again", "retry", action, true);
        helper.dialogBuilder.getNegativeButton().performClick();
        assertFalse(helper.dialogBuilder.dialog.isShowing());
        assertEquals(1, actions.get());
    }

    @Test
    public void warningAndInfoDialogsRunTheirButtonAction() {
        // With the last flag false the negative button is expected to be GONE; the error dialog
        // above passed true and got it VISIBLE, and the no-connection test checks the same rule.
        helper.showWarningDialog("Fill in every field", null, action, false);
        BelritoAlertDialogBuilder warning = shown();
        assertEquals("WARNING", warning.titleView.getText().toString());
        assertEquals("Fill in every field", warning.messageView.getText().toString());
        assertEquals(View.GONE, warning.getNegativeButton().getVisibility());
        warning.getPositiveButton().performClick();
        assertEquals(1, actions.get());

        // Button texts are upper-cased like titles, so got it shows as GOT IT.
        helper.showInfoDialog(null, "Info", "Read this", "got it", action, true);
        BelritoAlertDialogBuilder info = shown();
        assertEquals("GOT IT", info.getPositiveButton().getText().toString());
        info.getPositiveButton().performClick();
        assertEquals(2, actions.get());
        assertFalse(info.dialog.isShowing());

        helper.showInfoDialog(null, "Info", "Read this", null, action, true);
        helper.dialogBuilder.getNegativeButton().performClick();
        // Robolectric's paused main looper runs posted work only when told to; idling it for 600
        // ms lets any work the negative click posted in that time run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(helper.dialogBuilder.dialog.isShowing());
        assertEquals(2, actions.get());
    }

    @Test
    public void questionAndConfirmDialogsHaveTwoButtons() {
        // The positive text yes and the negative text no follow the action; the negative button
        // shows NO and must not run the action.
        helper.showQuestionDialog("Remove?", "Remove the item", action, "yes", "no");
        BelritoAlertDialogBuilder question = shown();
        assertEquals("NO", question.getNegativeButton().getText().toString());
        question.getNegativeButton().performClick();
        assertEquals(0, actions.get());
        // A fresh question dialog is shown so that its positive button can be clicked; that click
        // alone brings the action count to 1.
        helper.showQuestionDialog("Remove?", "Remove the item", action, "yes", "no");
        helper.dialogBuilder.getPositiveButton().performClick();
        assertEquals(1, actions.get());

        helper.showConfirmDialog("Leave checkout?", "leave", action, true, "stay", onCancel);
        BelritoAlertDialogBuilder confirm = shown();
        assertEquals("STAY", confirm.getNegativeButton().getText().toString());
        // The STAY button runs onCancel, not the action, which keeps the 1 from the question
        // dialog.
        confirm.getNegativeButton().performClick();
        assertEquals(1, cancels.get());
        assertEquals(1, actions.get());
    }

    @Test
    public void noConnectionDialogRetriesOrRunsItsCancelAction() {
        helper.showNoInternetDialog(action, true, onCancel);
        BelritoAlertDialogBuilder dialog = shown();
        assertEquals("CONNECTION ERROR", dialog.titleView.getText().toString());
        assertEquals("TRY AGAIN", dialog.getPositiveButton().getText().toString());
        dialog.getPositiveButton().performClick();
        assertEquals(1, actions.get());

        helper.showNoInternetDialog(action, true, onCancel);
        // Cancelling runs onCancel once, while the action keeps the 1 from the TRY AGAIN click.
        helper.dialogBuilder.getNegativeButton().performClick();
        assertEquals(1, cancels.get());
        assertEquals(1, actions.get());

        helper.showNoInternetDialog(action, false, onCancel);
        assertEquals(View.GONE, helper.dialogBuilder.getNegativeButton().getVisibility());
    }

    @Test
    public void successAndOrderSuccessDialogsRunTheirAction() {
        helper.showSuccessDialog("Saved", null, action);
        BelritoAlertDialogBuilder success = shown();
        // This title is expected exactly as given, Success, not upper-cased like the other
        // dialogs' titles.
        assertEquals("Success", success.titleView.getText().toString());
        success.getPositiveButton().performClick();
        assertEquals(1, actions.get());

        // This is the default shared preferences file for the package, and mode 0 is MODE_PRIVATE;
        // commit writes synchronously, so checkoutId is stored before the dialog is shown.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).edit()
                .putString("checkoutId", "c1").commit();
        helper.showOrderSuccessDialog(action);
        BelritoAlertDialogBuilder order = shown();
        assertEquals("THANK YOU", order.titleView.getText().toString());
        assertEquals("OK", order.getPositiveButton().getText().toString());
        // This is checked before any click, so showing the order-success dialog alone must have
        // removed checkoutId.
        assertFalse(activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).contains("checkoutId"));
        order.getPositiveButton().performClick();
        // The count is 2 because the success dialog's click already ran the action once.
        assertEquals(2, actions.get());
    }

    @Test
    public void quantityDialogHandsOverTheTypedNumberAndRefusesAnEmptyOne() {
        // A one-element array lets the lambda write the result; -1 means the callback has not run
        // yet.
        final int[] chosen = {-1};
        helper.showQuantityDialog(quantity -> chosen[0] = quantity);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        BelritoEditText input = dialog.findViewById(R.id.dialogEt);
        assertEquals("APPLY", ((TextView) dialog.findViewById(R.id.dialogApplyBtn)).getText().toString());
        // With the field empty, the callback must not run and the dialog must stay open.
        dialog.findViewById(R.id.dialogApplyBtn).performClick();
        assertEquals(-1, chosen[0]);
        assertTrue(dialog.isShowing());
        // Typing 3 must reach the callback as the int 3 and close the dialog.
        input.setText("3");
        dialog.findViewById(R.id.dialogApplyBtn).performClick();
        assertEquals(3, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingDialogOpensTheStorePageForAGoodRating() {
        helper.showRatingDialog();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        dialog.findViewById(R.id.ratingSubmitBtn).performClick();
        // ShadowActivity records the intents the activity started; the next one is the store link,
        // whose id parameter must be this app's package name.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogFontsComeFromTheAppAssets() {
        // Both font names must load a typeface, so the font files have to be found in the app's
        // assets under test.
        assertNotNull(TextUtil.getTypeface(activity, FontType.DEFAULT.toString()));
        assertNotNull(TextUtil.getTypeface(activity, FontType.MEDIUM.toString()));
    }

    /** A fragment that shows its "text" argument. */
    public static class TextFragment extends BaseFragment {
        /**
         * Puts the text in the arguments bundle, which onCreateView reads back every time it
         * builds a view.
         */
        static TextFragment of(String text) {
            TextFragment fragment = new TextFragment();
            Bundle args = new Bundle();
            args.putString("text", text);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Once the fragment manager has added the fragment, getContext is the host activity. A
            // new TextView is built on every call, which is what brings the text back after a pop.
            TextView view = new TextView(getContext());
            view.setText(getArguments().getString("text"));
            return view;
        }
    }

    @Test
    public void replaceFragmentSwitchesTheContainerAndBackReturns() {
        FrameLayout container = new FrameLayout(activity);
        // A generated id lets the stub FragmentManager find the container through findViewById.
        // setContentView makes the container findable; without it, adding a fragment throws
        // IllegalArgumentException.
        container.setId(View.generateViewId());
        activity.setContentView(container);

        // After the second replacement, back must show this fragment again, so the second
        // replacement has to go on the back stack.
        activity.replaceFragment(container.getId(), activity, TextFragment.of("showcase"), "showcase", (short) 0);
        // Exactly one child is expected, so each replacement leaves only the new fragment's view
        // in the container.
        assertEquals(1, container.getChildCount());
        assertEquals("showcase", ((TextView) container.getChildAt(0)).getText().toString());

        TextFragment list = TextFragment.of("products");
        activity.replaceFragment(container.getId(), activity, list, "products", (short) 1);
        assertEquals(1, container.getChildCount());
        assertEquals("products", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(activity, list.getBaseActivity());

        // The stub FragmentActivity pops the fragment back stack before handling back itself.
        // Undoing the replacement puts showcase back, and its onCreateView builds a fresh
        // TextView.
        activity.onBackPressed();
        assertEquals(1, container.getChildCount());
        assertEquals("showcase", ((TextView) container.getChildAt(0)).getText().toString());
    }
}
