/*
 * Shows the greeting items of one type and language as a looping, swipeable gallery with share,
 * image cycling, a text-size picker and StartApp ads. onCreate loads the items from the database
 * into the static items list, then hands that list to SimpleViewPagerAdapter. The adapter wraps it
 * with one fake page at each end and jumps across them so paging wraps around. Each SimpleFragment
 * receives only an index into the same static list and reads its caption, image name and category
 * from it. The activity's static interstitial is also shown from inside the fragments, so the
 * activity must create it before any fragment view is built.
 */
package photoeditor.wishes.greetings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.pwittchen.kirai.library.Formatter;
import com.github.pwittchen.kirai.library.Kirai;
import com.github.pwittchen.kirai.library.html.HtmlPiece;
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ItemActivity extends AppCompatActivity {

    /**
     * Tag for the adapter's log lines that record which content index each pager position maps to
     * and when the loop jumps.
     */
    private static final String LOG_TAG = "ViewPagerLoop";
    ViewPager pager;
    /**
     * Static so that SimpleFragment, a static nested class, can read item data by index without a
     * reference to the activity. It is replaced on every onCreate, including the one caused by
     * recreate() after a text-size change.
     */
    public static List<Item> items;
    Context context = this;
    /**
     * Interstitial shared with every SimpleFragment, which shows and reloads it every fifth item;
     * onBackPressed also shows it.
     */
    public static StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.FullScreencall(this);
        setContentView(R.layout.activity_page);

        // Created and preloaded before the pager is set up, because fragments built by the adapter
        // call ItemActivity.startAppAd.showAd() while their views are created.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

        // Utils.type and Utils.lang select which rows are read. If the query throws, the error is
        // only logged and items keeps whatever it held before, which is null if nothing was ever
        // loaded. The adapter below needs a non-empty list.
        try {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            items = databaseAccess.GetItemList(Utils.type, Utils.lang);
            databaseAccess.close();
        } catch (Exception ex) {
            Log.e("error", "" + ex.toString());
        }

        pager = findViewById(R.id.frame);
        ImageView btnClose = findViewById(R.id.btnClose);
        ImageView btnLeftArrow = findViewById(R.id.btnLeftArrow);
        ImageView btnRightArrow = findViewById(R.id.btnRightArrow);
        TextView btnMusic = findViewById(R.id.btnMusic);

        // The help overlay is shown on each launch until its dismiss button has been pressed once.
        if (!Utils.getDontShowAgain(context)) {
            showOverLay();
        }

        // Reset on every creation so the fragments' every-fifth-item interstitial check in
        // onCreateView is active for this gallery.
        Utils.isAdsDisabled = false;
        BannerStandard bannerStandardView = findViewById(R.id.adView);
        bannerStandardView.loadAd();
        bannerStandardView.showBanner();

        btnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font();
            }
        });
        btnLeftArrow.setOnClickListener(new PreviousClickListener());
        btnRightArrow.setOnClickListener(new NextClickListener());
        // The same adapter object is both the page source and the page-change listener, because
        // the looping jump in onPageSelected needs the content size and the pager it was built
        // with.
        SimpleViewPagerAdapter simpleViewPagerAdapter = new SimpleViewPagerAdapter(getSupportFragmentManager(), pager, items, context);
        pager.setAdapter(simpleViewPagerAdapter);
        // Keeps one neighbouring page on each side alive, so the fake end pages already hold their
        // content when the loop jump happens.
        pager.setOffscreenPageLimit(1);
        pager.setOnPageChangeListener(simpleViewPagerAdapter);

        // Position 0 is the fake copy of the last item, so the gallery starts at position 1, the
        // first real item. No animation is used, so no scroll is shown.
        pager.setCurrentItem(1, false);

        btnClose.setOnClickListener(new CloseClickListener());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The stored flag is written only from the dismiss button. Closing the dialog any other way
     * leaves the flag unset, so the overlay appears again on the next launch.
     */
    private void showOverLay() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.overlay_help_view);
        ImageView btnDismiss = dialog.findViewById(R.id.btnDismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.setDontShowAgain(true, context);
            }
        });
        dialog.show();
    }

    /**
     * Text-size picker whose choice is held in Utils.type, the same value onCreate passes to
     * GetItemList. Applying recreates the activity, so the item list is queried again with the new
     * value.
     */
    public void font() {
        final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        mDialog.setContentView(R.layout.font_setting);
        mDialog.setCancelable(true);
        RadioGroup radioGroup = mDialog.findViewById(R.id.font_group);
        // Maps the stored value 1, 2 or 3 to its radio button; any other value shows the default
        // button as checked.
        switch (Utils.type) {
            case 1:
                radioGroup.check(R.id.radioButtonExtraSmall);
                break;
            case 2:
                radioGroup.check(R.id.radioButtonSmall);
                break;
            case 3:
                radioGroup.check(R.id.radioButtonDefault);
                break;
            default:
                radioGroup.check(R.id.radioButtonDefault);
        }

        // Utils.type is written as soon as a button is checked, not when apply is pressed.
        // Cancelling the dialog after a change keeps the new value, but the activity is not
        // recreated until something else recreates it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButtonExtraSmall: {
                        Utils.type = 1;
                        break;
                    }
                    case R.id.radioButtonSmall: {
                        Utils.type = 2;
                        break;
                    }
                    case R.id.radioButtonDefault: {
                        Utils.type = 3;
                        break;
                    }
                    default: {
                        Utils.type = 1;
                    }
                }
            }
        });

        // Dismissing before recreate() ensures the dialog is not left attached to the activity
        // instance being torn down.
        mDialog.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                recreate();
            }
        });
        mDialog.show();
    }

    /**
     * Steps one page back with animation; moving onto fake position 0 triggers the adapter's jump
     * to the last real page.
     */
    class PreviousClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            int currentItem = pager.getCurrentItem();
            if (currentItem > 0) {
                pager.setCurrentItem(currentItem - 1);
            } else if (currentItem == 0) {
                pager.setCurrentItem(items.size() - 1, false);
            }
        }

    }

    /**
     * Moves one page forward with no bound check. From the last real page it lands on the fake end
     * page, and onPageSelected then jumps back to position 1.
     */
    class NextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }

    }

    class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

    /**
     * Builds an endless loop from a finite list by adding one fake page at each end that shows the
     * item from the opposite end. When a fake page is selected, the listener jumps without
     * animation to the real page that holds the same content. FragmentStatePagerAdapter drops and
     * rebuilds fragments as they leave the offscreen limit.
     */
    public static class SimpleViewPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        private ViewPager pager;

        private List<Item> content;

        private Context context;

        public SimpleViewPagerAdapter(FragmentManager fm, ViewPager pager, List<Item> content, Context context) {
            super(fm);
            this.pager = pager;
            this.content = content;
            this.context = context;
        }

        /**
         * Pager position p shows content index p - 1, except at the two fake pages. With 5 items,
         * positions 0 to 6 exist. Position 0 loads index 4, position 6 loads index 0, and position
         * 3 loads index 2. An empty list gives index -1 at position 1, so content must hold at
         * least one item.
         */
        @Override
        public Fragment getItem(int position) {
            SimpleFragment fragment = new SimpleFragment();

            Bundle args = new Bundle();
            int contentIndex = position - 1;
            if (position == 0) { // We are on the fake first page, load real last page content
                contentIndex = content.size() - 1;
            } else if (position == content.size() + 1) { // Fake last page, load real first page content
                contentIndex = 0;
            }
            Log.d(LOG_TAG, "For page at position " + position + ",fetching item at index " + contentIndex);
            // The fragment gets the item's Id minus one and uses it as an index into the static
            // items list. This relies on Id values being 1-based positions in that list: the item
            // with Id 3 must sit at items.get(2).
            args.putInt("itemid", content.get(contentIndex).Id - 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two more than the item count, for the fake first and fake last pages.
            return content.size() + 2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * With 5 items, selecting position 0 jumps to position 5, the real last page. Selecting
         * position 6 jumps to position 1, the real first page. Jumping without animation makes the
         * switch invisible because both pages show the same content. MakeItemVoice receives the
         * real pager position.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                pager.setCurrentItem(content.size(), false); // Jump to the last real page from fake first page
                MakeItemVoice(content.size());
                Log.d(LOG_TAG, "Swiped before first page, looping and resetting to last page.");
            } else if (position == content.size() + 1) {
                pager.setCurrentItem(1, false); // Jump to the first real page from fake last page
                MakeItemVoice(1);
                Log.d(LOG_TAG, "Swiped beyond last page, looping and resetting to first page.");
            } else {
                MakeItemVoice(position);
            }
        }

        private void MakeItemVoice(int position) {
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * One gallery page. It receives only the "itemid" argument and reads its caption, image name
     * and category from ItemActivity.items. onAttach stores the activity, onCreateView binds views
     * and resolves the image, and onActivityCreated fills the image and formatted caption. The two
     * click listeners then swap the picture among numbered drawables for the item's category.
     */
    public static class SimpleFragment extends Fragment {

        /**
         * ResourceId is the drawable currently shown. It is first resolved from the item's Image
         * name, then replaced by the image click listeners.
         */
        int ResourceId, SoundId;
        ImageView imgItem, btnShare;
        TextView txtItemName;
        int itemId;
        /**
         * Position in the category's numbered image set. It is 0 until the first tap, and both
         * image listeners treat 0 as 1.
         */
        private int ImageNumber;
        MediaPlayer voiceMediaPlayer;
        String strItem = "";
        CharSequence formattedMsg;
        /**
         * Each fragment creates and preloads its own interstitial into this static field,
         * replacing the one stored by the previous fragment.
         */
        public static StartAppAd startAppAd;

        Animation slide_down;
        Animation slide_up;
        RelativeLayout background, Photolayout;
        Activity mActivity;
        /**
         * Subfolder of the app cache directory where shared screenshots are written. The
         * FileProvider path configuration has to cover it for getUriForFile to accept the file.
         */
        final static String FOLDER_NAME = "images";
        /**
         * Must equal the authority declared for the FileProvider in the manifest, or getUriForFile
         * throws, which the share handler's catch block logs.
         */
        final static String AUTHORITIES_NAME = "photoeditor.wishes.greetings.fileprovider";

        public SimpleFragment() {
        }

        /**
         * Runs after onCreateView, so imgItem, txtItemName, ResourceId and itemId are already set
         * here.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            imgItem.setImageResource(ResourceId);
            strItem = items.get(itemId).Caption;
            // The caption is parsed as HTML below, where a plain newline would collapse into a
            // space; replacing it with <br> keeps the line breaks.
            strItem = strItem.replace("\n", "<br>");
            final String[] colors = Utils.color;
            // Kirai replaces the {sender} placeholder with the user name, styled bold, italic and
            // coloured. The colour cycles through Utils.color by item index: with 4 colours,
            // itemId 9 uses colors[1]. The whole string then goes through HtmlFormatter.
            formattedMsg = Kirai.from(strItem + "<br><br>{sender}").put(HtmlPiece.put("sender"
                    , Utils.GetUserName(mActivity))
                    .bold()
                    .italic()
                    .color(colors[itemId % colors.length]))
                    .format(new HtmlFormatter());
            txtItemName.setText(formattedMsg);
        }

        /**
         * mActivity is already set here because onAttach runs before onCreateView.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.fragment_main, container, false);
            // Index into ItemActivity.items, as computed by SimpleViewPagerAdapter.getItem.
            itemId = getArguments().getInt("itemid");
            TextView txtCaption = view.findViewById(R.id.txtCaption);
            imgItem = view.findViewById(R.id.imgItem);
            txtItemName = view.findViewById(R.id.txtItemName);
            btnShare = view.findViewById(R.id.btnShare);
            background = view.findViewById(R.id.background);
            Photolayout = view.findViewById(R.id.photolayout);
            txtCaption.setTypeface(Utils.typeFaceNormal);

            startAppAd = new StartAppAd(getContext());
            startAppAd.loadAd();
            txtItemName.setTypeface(Utils.typeFaceNormal);
            // Looks up a drawable whose resource name equals the item's Image field. getIdentifier
            // returns 0 when no such drawable exists.
            ResourceId = mActivity.getResources().getIdentifier(items.get(itemId).Image, "drawable", mActivity.getPackageName());
            slide_down = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
            slide_up = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
            // Every fifth item shows the activity's interstitial
            if (!Utils.isAdsDisabled) {
                // This runs each time a view is created, including offscreen preloading and
                // rebuilding after a page is dropped. So items 0, 5, 10 and so on can trigger the
                // interstitial more than once. Loading right after showing prepares the next ad.
                if (itemId % 5 == 0) {
                    ItemActivity.startAppAd.showAd();
                    ItemActivity.startAppAd.loadAd();
                }
            }

            // Shares what is currently on screen: the photo layout is rendered to a bitmap,
            // written to the cache, and offered to other apps through a content URI.
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bitmap takes the layout's current pixel size, so the layout must already
                    // be measured and laid out when the button is tapped.
                    Bitmap bitmap = Bitmap.createBitmap(Photolayout.getWidth()
                            , Photolayout.getHeight()
                            , Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Photolayout.draw(canvas);

                    // write the bitmap to a file
                    File file = getFile(mActivity.getCacheDir(), items.get(itemId).Image + ".jpg");
                    try {
                        // Written as JPEG at quality 90. Each item always uses the same file name,
                        // so sharing the same item again overwrites the earlier file.
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                        Uri bmpUri;
                        // A content URI from the FileProvider lets the receiving app read a file
                        // in this app's private cache directory.
                        bmpUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), AUTHORITIES_NAME, file);
                        Intent shareInt = new Intent(Intent.ACTION_SEND);
                        shareInt.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
                        // The share text wraps the subject in asterisks and appends the share
                        // message followed by the app's package name.
                        shareInt.putExtra(Intent.EXTRA_TEXT, "*" + getResources().getString(R.string.share_subject) + "*\n" + mActivity.getResources().getString(R.string.share_message) + mActivity.getPackageName());
                        shareInt.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareInt.setType("image/jpeg");
                        shareInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        shareInt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareInt, getResources().getString(R.string.share_via)));
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                    }


                }
            });
            imgItem.setOnClickListener(new ImageClickListener());
            imgItem.setOnLongClickListener(new ImageLongClickListener());
            return view;
        }

        /**
         * Creates the images folder under dir if it is absent and returns a File for fileName in
         * it. Only the folder is created, never the file.
         */
        private File getFile(File dir, String fileName) {
            File folder = new File(dir, FOLDER_NAME);

            if (!folder.exists()) {
                folder.mkdirs();
            }
            return new File(folder, fileName);
        }

        /**
         * Styles the first two occurrences of subText in fullText with the colour, bold and a 50
         * dip size. The second search starts one character after the first match, so overlapping
         * occurrences also count. subText must occur twice, because indexOf returns -1 otherwise
         * and setSpan rejects a negative start.
         */
        private void setColor(TextView textView, String fullText, String subText, int color) {
            textView.setText(fullText, TextView.BufferType.SPANNABLE);
            Spannable str = (Spannable) textView.getText();
            int start = fullText.indexOf(subText);
            str.setSpan(new ForegroundColorSpan(color), start, start + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(Typeface.BOLD), start, start + subText.length(), 0);
            str.setSpan(new AbsoluteSizeSpan(50, true), start, start + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = fullText.indexOf(subText, start + 1); // search again after the first match
            str.setSpan(new ForegroundColorSpan(color), start, start + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(Typeface.BOLD), start, start + subText.length(), 0);
            str.setSpan(new AbsoluteSizeSpan(50, true), start, start + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * The stored activity is used for resources, the package name and the cache directory
         * while the fragment is attached.
         */
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // This is the Activity
            mActivity = (Activity) context;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }

        /**
         * Lets Kirai's output be turned into styled text by Android's HTML parser.
         */
        class HtmlFormatter implements Formatter {

            @Override
            public CharSequence format(String htmlString) {
                return Html.fromHtml(htmlString);
            }
        }

        /**
         * Advances to the next numbered image of the item's category, wrapping after
         * Utils.ImageCount.
         */
        class ImageClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // With ImageCount 3, taps starting from 0 give 2, 3, 1, 2 and so on. A first tap
                // moves 0 to 1 and then to 2, so image 1 is skipped on the first tap.
                if (ImageNumber == 0)
                    ImageNumber = 1;
                if (ImageNumber <= Utils.ImageCount)
                    ImageNumber = ImageNumber + 1;
                if (ImageNumber > Utils.ImageCount)
                    ImageNumber = 1;

                // Each category from 1 to 27 has its own drawable name prefix, followed by
                // ImageNumber; category 5 with ImageNumber 2 looks up "rose2". The same mapping is
                // repeated in ImageLongClickListener, so the two must be changed together.
                if (items.get(itemId).getCat() == 1) {
                    ResourceId = mActivity.getResources().getIdentifier("new" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 2) {
                    ResourceId = mActivity.getResources().getIdentifier("kite" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 3) {
                    ResourceId = mActivity.getResources().getIdentifier("pongal" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 4) {
                    ResourceId = mActivity.getResources().getIdentifier("republic" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 5) {
                    ResourceId = mActivity.getResources().getIdentifier("rose" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 6) {
                    ResourceId = mActivity.getResources().getIdentifier("propose" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 7) {
                    ResourceId = mActivity.getResources().getIdentifier("choc" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 8) {
                    ResourceId = mActivity.getResources().getIdentifier("tedy" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 9) {
                    ResourceId = mActivity.getResources().getIdentifier("promise" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 10) {
                    ResourceId = mActivity.getResources().getIdentifier("hug" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 11) {
                    ResourceId = mActivity.getResources().getIdentifier("kiss" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 12) {
                    ResourceId = mActivity.getResources().getIdentifier("vt" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 13) {
                    ResourceId = mActivity.getResources().getIdentifier("shiv" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 14) {
                    ResourceId = mActivity.getResources().getIdentifier("holi" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 15) {
                    ResourceId = mActivity.getResources().getIdentifier("ram" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 16) {
                    ResourceId = mActivity.getResources().getIdentifier("ma" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 17) {
                    ResourceId = mActivity.getResources().getIdentifier("pa" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 18) {
                    ResourceId = mActivity.getResources().getIdentifier("eid" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 19) {
                    ResourceId = mActivity.getResources().getIdentifier("rakhi" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 20) {
                    ResourceId = mActivity.getResources().getIdentifier("india" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 21) {
                    ResourceId = mActivity.getResources().getIdentifier("krishna" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 22) {
                    ResourceId = mActivity.getResources().getIdentifier("ganesha" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 23) {
                    ResourceId = mActivity.getResources().getIdentifier("norta" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 24) {
                    ResourceId = mActivity.getResources().getIdentifier("durga" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 25) {
                    ResourceId = mActivity.getResources().getIdentifier("dushera" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 26) {
                    ResourceId = mActivity.getResources().getIdentifier("diwali" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 27) {
                    ResourceId = mActivity.getResources().getIdentifier("chris" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                }
                // For a category outside 1 to 27, ResourceId keeps its earlier value and the same
                // image is set again.
                imgItem.setImageResource(ResourceId);
            }

        }

        /**
         * Steps back to the previous numbered image of the category, wrapping from 1 to
         * Utils.ImageCount.
         */
        class ImageLongClickListener implements View.OnLongClickListener {

            @Override
            public boolean onLongClick(View v) {
                // With ImageCount 3, long presses starting from 0 give 3, 2, 1, 3 and so on.
                // Because 0 becomes 1 first, the first long press jumps to the last image.
                if (ImageNumber == 0)
                    ImageNumber = 1;
                if (ImageNumber == 1)
                    ImageNumber = Utils.ImageCount;
                else if (ImageNumber <= Utils.ImageCount)
                    ImageNumber = ImageNumber - 1;

                if (items.get(itemId).getCat() == 1) {
                    ResourceId = mActivity.getResources().getIdentifier("new" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 2) {
                    ResourceId = mActivity.getResources().getIdentifier("kite" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 3) {
                    ResourceId = mActivity.getResources().getIdentifier("pongal" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 4) {
                    ResourceId = mActivity.getResources().getIdentifier("republic" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 5) {
                    ResourceId = mActivity.getResources().getIdentifier("rose" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 6) {
                    ResourceId = mActivity.getResources().getIdentifier("propose" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 7) {
                    ResourceId = mActivity.getResources().getIdentifier("choc" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 8) {
                    ResourceId = mActivity.getResources().getIdentifier("tedy" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 9) {
                    ResourceId = mActivity.getResources().getIdentifier("promise" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 10) {
                    ResourceId = mActivity.getResources().getIdentifier("hug" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 11) {
                    ResourceId = mActivity.getResources().getIdentifier("kiss" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 12) {
                    ResourceId = mActivity.getResources().getIdentifier("vt" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 13) {
                    ResourceId = mActivity.getResources().getIdentifier("shiv" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 14) {
                    ResourceId = mActivity.getResources().getIdentifier("holi" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 15) {
                    ResourceId = mActivity.getResources().getIdentifier("ram" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 16) {
                    ResourceId = mActivity.getResources().getIdentifier("ma" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 17) {
                    ResourceId = mActivity.getResources().getIdentifier("pa" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 18) {
                    ResourceId = mActivity.getResources().getIdentifier("eid" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 19) {
                    ResourceId = mActivity.getResources().getIdentifier("rakhi" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 20) {
                    ResourceId = mActivity.getResources().getIdentifier("india" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 21) {
                    ResourceId = mActivity.getResources().getIdentifier("krishna" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 22) {
                    ResourceId = mActivity.getResources().getIdentifier("ganesha" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 23) {
                    ResourceId = mActivity.getResources().getIdentifier("norta" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 24) {
                    ResourceId = mActivity.getResources().getIdentifier("durga" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 25) {
                    ResourceId = mActivity.getResources().getIdentifier("dushera" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 26) {
                    ResourceId = mActivity.getResources().getIdentifier("diwali" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                } else if (items.get(itemId).getCat() == 27) {
                    ResourceId = mActivity.getResources().getIdentifier("chris" + String.valueOf(ImageNumber), "drawable", mActivity.getPackageName());
                }
                imgItem.setImageResource(ResourceId);
                // Returning true consumes the long press, so the click listener does not also run.
                return true;
            }

        }

        /**
         * Same screenshot share as the inline listener in onCreateView, except that the share text
         * ends with the share message and does not add the package name.
         */
        class ShareClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {

                Bitmap bitmap = Bitmap.createBitmap(Photolayout.getWidth()
                        , Photolayout.getHeight()
                        , Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Photolayout.draw(canvas);

                // write the bitmap to a file
                File file = getFile(mActivity.getCacheDir(), items.get(itemId).Image + ".jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                    Uri bmpUri;
                    bmpUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), AUTHORITIES_NAME, file);
                    Intent shareInt = new Intent(Intent.ACTION_SEND);
                    shareInt.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
                    shareInt.putExtra(Intent.EXTRA_TEXT, "*" + getResources().getString(R.string.share_subject) + "*\n" + mActivity.getResources().getString(R.string.share_message));
                    shareInt.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareInt.setType("image/jpeg");
                    shareInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shareInt.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareInt, getResources().getString(R.string.share_via)));
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
                }
            }
        }
    }

    /**
     * When an interstitial is ready, back shows it, and adHidden alone finishes the activity. If
     * the ad is not displayed, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    finish();
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }
            });
            // Starts loading the next ad right after showAd, so one is available the next time it
            // is needed.
            startAppAd.loadAd(); // load the next ad
        } else {
            // With no ad ready, back behaves normally and closes the activity at once.
            super.onBackPressed();
        }
    }
}
