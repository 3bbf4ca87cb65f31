/*
 * Drives ItemActivity under Robolectric through its own views and checks what reaches the screen,
 * the dialogs, the share intent and the ad log. setUp fixes the message type to 3 and saves the
 * user name "Asha". open builds the activity to resumed and drains the main looper, and the
 * helpers read only the page actually on screen. Clicks and pager moves are followed by idling the
 * looper, since the activity's reactions are posted to it. Interstitials are counted from the
 * lines logged under the StartAppAd tag.
 */
package photoeditor.wishes.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    /**
     * Card 1 of type 3 as stored; the card shows this caption, a blank line and then the user
     * name.
     */
    private static final String TYPE_3_CARD_1 = "As the clock strikes twelve,\nI wish you health, luck and love all year long.";

    private ActivityController<ItemActivity> controller;

    @Before
    public void setUp() {
        // Utils.type is static and outlives each test, and other tests change it to 2 or 1, so it
        // is reset here.
        Utils.type = 3;
        // commit writes before returning, so the name is saved before the activity reads it; mode
        // 0 is MODE_PRIVATE, the mode Utils opens the file with.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.PREFS_NAME, 0).edit()
                .putString(Utils.KEY_USER_NAME, "Asha").commit();
    }

    private ItemActivity open() {
        // Kept in a field because a test must fetch the current activity again after the screen
        // reloads.
        controller = Robolectric.buildActivity(ItemActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The pager's page on screen: the one whose left edge is at the pager's scroll. */
    static View page(ItemActivity activity) {
        ViewPager pager = activity.findViewById(R.id.frame);
        // Neighbouring pages are children too, and child order need not follow position, so
        // getCurrentItem alone can't pick the view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Also reached while a smooth scroll is unfinished, which is why moves are settled before
        // reading.
        throw new AssertionError("no page on screen");
    }

    private static String cardText(ItemActivity activity) {
        return ((TextView) page(activity).findViewById(R.id.txtItemName)).getText().toString();
    }

    private static int picture(ItemActivity activity) {
        ImageView image = page(activity).findViewById(R.id.imgItem);
        // The shadow records the resource the drawable came from, so it compares directly with
        // R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void click(View view) {
        view.performClick();
        // Listeners run inside performClick; idling a second also runs anything they post with a
        // delay up to that.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Ends the pager's smooth scroll as the next frames would; Robolectric draws none. */
    private static void settle(ViewPager pager) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first call, with the clock already past the scroll's duration, moves to the final
        // position; the second finds the scroller finished and completes the scroll, which reports
        // the idle state.
        pager.computeScroll();
        pager.computeScroll();
    }

    private static int shownAds() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
            // Only ads that were ready count: an unready show logs "showAd: no ad ready", which
            // fails the exact match.
            count += item.msg.equals("showAd") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void opensOnCardOneWithCaptionPictureAndBoldItalicColouredName() {
        ItemActivity activity = open();

        // Position 0 holds a copy of the last card, so the first real card is at position 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.frame)).getCurrentItem());
        assertEquals(TYPE_3_CARD_1 + "\n\nAsha", cardText(activity));
        assertEquals(R.drawable.new5, picture(activity));
        Spanned text = (Spanned) ((TextView) page(activity).findViewById(R.id.txtItemName)).getText();
        int name = text.toString().indexOf("Asha");
        int style = 0;
        // Bold and italic may come as separate spans, so their styles are OR-ed: BOLD 1 | ITALIC 2
        // gives BOLD_ITALIC 3. The range from name to name + 4 covers the four letters of "Asha".
        for (StyleSpan span : text.getSpans(name, name + 4, StyleSpan.class)) {
            style |= span.getStyle();
        }
        assertEquals(Typeface.BOLD_ITALIC, style);
        assertEquals(Color.parseColor(Utils.color[0]),
                text.getSpans(name, name + 4, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void arrowsAndSwipesBrowseInALoop() {
        ItemActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.frame);

        click(activity.findViewById(R.id.btnRightArrow));
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(cardText(activity).startsWith("May the festival of lights\n"));

        // Jumps to position 6, the last real card, then drags left toward 7, the copy of card 1;
        // after settling, the activity has moved to the real card 1 at position 1.
        pager.setCurrentItem(6, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-250);
        pager.endFakeDrag();
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(cardText(activity).startsWith(TYPE_3_CARD_1));

        // Left from position 1 wraps around to position 6, the last card.
        click(activity.findViewById(R.id.btnLeftArrow));
        settle(pager);
        assertEquals(6, pager.getCurrentItem());
        assertTrue(cardText(activity).startsWith("Carols, candles and cake.\n"));
    }

    @Test
    public void adapterMapsTheFakeEndPagesToTheLastAndFirstItems() {
        ItemActivity activity = open();
        ItemActivity.SimpleViewPagerAdapter adapter =
                (ItemActivity.SimpleViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.frame)).getAdapter();

        // Six cards plus two copies make 8 positions. Position p shows item p - 1, except 0, which
        // shows item 5, and 7, which shows item 0.
        assertEquals(8, adapter.getCount());
        assertEquals(5, adapter.getItem(0).getArguments().getInt("itemid"));
        assertEquals(0, adapter.getItem(1).getArguments().getInt("itemid"));
        assertEquals(5, adapter.getItem(6).getArguments().getInt("itemid"));
        assertEquals(0, adapter.getItem(7).getArguments().getInt("itemid"));
    }

    @Test
    public void helpOverlayStaysAwayOnlyAfterItsDismissButton() {
        open();
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        // Cancelling, as back would, hides the overlay without saving the choice, so the next open
        // shows it again.
        overlay.cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(Utils.getDontShowAgain(controller.get()));

        open();
        overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        click(overlay.findViewById(R.id.btnDismiss));
        assertFalse(overlay.isShowing());

        // Forgets the dialogs shown so far, so the null below means the third open showed none.
        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void messageTypeDialogAppliesTheChosenTypeAndReloads() {
        // Set first so that the help overlay stays closed and the latest dialog is the
        // message-type one.
        Utils.setDontShowAgain(true, RuntimeEnvironment.getApplication());
        ItemActivity activity = open();

        click(activity.findViewById(R.id.btnMusic));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.font_group);
        assertEquals(R.id.radioButtonDefault, group.getCheckedRadioButtonId());
        // The type changes on the radio click itself, before apply.
        click(dialog.findViewById(R.id.radioButtonSmall));
        assertEquals(2, Utils.type);
        click(dialog.findViewById(R.id.apply));

        assertFalse(dialog.isShowing());
        // Re-read because apply reloads the screen; type 2's first card has its own caption and
        // picture new3.
        activity = controller.get();
        assertTrue(cardText(activity).startsWith("New year, new hopes.\nMay every day be kind to you."));
        assertEquals(R.drawable.new3, picture(activity));
    }

    @Test
    public void typeSwitchesFallBackToTheirDefaults() {
        Utils.setDontShowAgain(true, RuntimeEnvironment.getApplication());
        ItemActivity activity = open();
        Utils.type = 7;

        click(activity.findViewById(R.id.btnMusic));
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.font_group);
        assertEquals(R.id.radioButtonDefault, group.getCheckedRadioButtonId());
        // With type 7 no radio matches, so Default is checked; a change to no button at all sets
        // type 1.
        group.clearCheck();
        assertEquals(1, Utils.type);
    }

    @Test
    public void pictureTapsCycleThroughTheCategoryAndLongPressStepsBack() {
        ItemActivity activity = open();
        View picture = page(activity).findViewById(R.id.imgItem);

        // Five taps, one per picture of the category (Utils.ImageCount is 5), walk this sequence;
        // long presses then step back from new1 to new5 and on to new4.
        int[] expected = {R.drawable.new2, R.drawable.new3, R.drawable.new4, R.drawable.new5, R.drawable.new1};
        for (int drawable : expected) {
            click(picture);
            assertEquals(drawable, picture(activity));
        }
        assertTrue(picture.performLongClick());
        assertEquals(R.drawable.new5, picture(activity));
        assertTrue(picture.performLongClick());
        assertEquals(R.drawable.new4, picture(activity));
    }

    @Test
    public void shareWritesTheCardAndOffersItThroughTheFileProvider() throws Exception {
        ItemActivity activity = open();

        click(page(activity).findViewById(R.id.btnShare));

        File file = new File(activity.getCacheDir(), "images/new5.jpg");
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        // A JPEG file starts with the bytes FF D8.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://photoeditor.wishes.greetings.fileprovider/images/new5.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", share.getType());
        assertEquals(activity.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.share_message) + activity.getPackageName()));
    }

    @Test
    public void closeButtonFinishes() {
        ItemActivity activity = open();
        click(activity.findViewById(R.id.btnClose));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsAReadyInterstitialBeforeFinishingAndFinishesAtOnceWithoutOne() {
        ItemActivity activity = open();
        int shown = shownAds();
        // A freshly opened activity has a ready interstitial, so back shows it once and then
        // finishes.
        activity.onBackPressed();
        assertEquals(shown + 1, shownAds());
        assertTrue(activity.isFinishing());

        activity = open();
        // startAppAd is static and shared with the activity, so showing it here uses up the ready
        // ad.
        ItemActivity.startAppAd.showAd();
        shown = shownAds();
        activity.onBackPressed();
        assertEquals(shown, shownAds());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsAndInterstitialFollowsEveryFifthCardUnlessDisabled() {
        ItemActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // Position 0 mirrors card 6 and position 1 is card 1: both show the interstitial.
        assertEquals(2, shownAds());

        Utils.isAdsDisabled = true;
        ((ViewPager) activity.findViewById(R.id.frame)).setCurrentItem(6, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, shownAds());
    }

    @Test
    public void itemListHoldsOnlyTheTypeAndLanguageAskedForInIdOrder() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        databaseAccess.open();
        List<Item> items = databaseAccess.GetItemList(2, "en");
        List<Item> none = databaseAccess.GetItemList(2, "fr");
        databaseAccess.close();

        assertEquals(6, items.size());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(i + 1, items.get(i).Id);
        }
        assertEquals("New year, new hopes.\nMay every day be kind to you.", items.get(0).Caption);
        assertEquals(26, items.get(1).getCat());
        assertEquals("diwali3", items.get(1).Image);
        assertTrue(none.isEmpty());
    }
}
