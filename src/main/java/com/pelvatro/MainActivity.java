/*
 * Runs the home screen of a bilingual Bible reader: a tabbed pager of book lists, a navigation
 * drawer, toolbar and voice search, and cards for the last-read chapter, a quiz winner, a rating
 * prompt, a page-like prompt and account sync. onCreate builds the views, creates the audio
 * folders, starts one download task per book, opens the databases and wires the tabs. onResume
 * refreshes the last-read card, the theme, the notification badge and the sync state, and sends an
 * update check. Spoken or typed queries reach either filterTabContent, which narrows the current
 * tab's list, or openBookFromSpeech, which parses a book, a chapter and an optional verse and
 * opens BibleReader. A native ad is requested through Config, reported back via onLoad, and
 * refreshed by a timer held in disposables, which onPause and onDestroy cancel.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.activities.topic_quotes.TopicalBibleActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.fbuttons.FloatingMenuButton;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.CheckForUpdate;
import com.pelvatro.quiz.models.LastRead;
import com.pelvatro.quiz.models.QuizWinner;
import com.bumptech.glide.Glide;
import com.felinkotek.superenglishspanishbible.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import christian.community.callbacks.ErrorIgnoringConsumer;

import app.bible.LikeClickListener;
import app.listeners.WinnerClickListener;
import app.listeners.RegistrationDialogListener;
import app.listeners.UpdateCheckCallback;
import app.listeners.MainOpenClickListener;
import app.listeners.DialogCancelListener;
import app.listeners.SearchDialogSetup;
import app.bible.PlayQuizClickListener;
import app.listeners.NoopTask;
import app.bible.QuickSearchDialogSetup;
import app.bible.TopicalBibleClickListener;
import app.bible.AdRefreshConsumer;
import app.listeners.FeedbackViewCreatedListener;
import app.listeners.RatingDismissListener;
import app.listeners.AboutFragmentCallback;
import app.bible.AudioDownloadTask;
import app.listeners.MenuItemClickListener;
import app.bible.ui.BookSpinnerAdapter;
import app.bible.ui.ChapterSpinnerAdapter;
import app.listeners.DismissLayoutClickListener;
import app.listeners.utils.PrefsManager;
import app.listeners.utils.TimeUtils;
import app.bible.ShareClickListener;
import app.social.util.MediaFileCache;
import app.core.listeners.AudioPermissionStore;
import app.bible.FabClickListener;
import app.bible.UpdateProfileClickListener;
import app.bible.RatingLaterListener;
import app.bible.SyncClickListener;
import app.bible.DocumentsBackup;
import app.bible.RestoreConfirmListener;
import app.listeners.database.BibleDatabase;
import app.listeners.database.BibleDatabaseHelper;
import app.bible.LastReadClickListener;
import app.bible.GameIconClickListener;
import app.listeners.dialogs.ReaderDialogFragment;
import app.listeners.dialogs.MessageDialog;
import app.listeners.dialogs.ProgressDialogHelper;
import app.bible.aliases.BookAlias;
import app.bible.aliases.BookAliases;
import app.bible.fragments.AllBooksFragment;
import app.bible.fragments.BookmarksFragment;
import app.listeners.fragments.NewTestamentFragment;
import app.listeners.fragments.OldTestamentFragment;
import app.helpers.AppDataHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Most view and helper fields are filled in onCreate or onCreateOptionsMenu and stay null until
 * then, so methods that touch them assume those have already run.
 */
public class MainActivity extends BaseView implements NavigationView.OnNavigationItemSelectedListener, Config.OnNativeAdLoaded
{
    /**
     * Kept so onDestroy can release it; onLoad replaces it on every callback, including with null.
     */
    public NativeAd nativeAd;
    public Animation shakeAnimation;
    /**
     * Set when the rating prompt shows during onCreate, so the page-like prompt is skipped on that
     * same launch.
     */
    public boolean ratingShown = false;
    public ConstraintLayout winnerContainer;
    public CircleImageView winnerPicture;
    public TextView winnerTitle;
    public TextView winnerMessage;
    public LinearLayout ratingRoot;
    public Button laterButton;
    public Button rateButton;
    /**
     * Read in onResume for the version code sent with the update check; stays null if the package
     * lookup throws.
     */
    public PackageInfo packageInfo = null;
    public LinearLayout likePageContainer;
    /**
     * Filled by showLastReadCard from the stored JSON; null when Gson yields nothing.
     */
    public LastRead lastRead;
    public MenuItem searchMenuItem;
    /**
     * Static, so it outlives this activity instance; each run of onCreate reassigns it.
     */
    public static FloatingActionButton menuFab;
    public Resources resources;
    public LinearLayout topContainer;
    public CardView lastReadCard;
    public Toolbar toolbar;
    public ViewPager appPager;
    public TabLayout tabLayout;
    public NavigationView navigationView;
    /**
     * Set in onCreateOptionsMenu; onBackPressed checks it for null because the menu may not be
     * built yet.
     */
    public androidx.appcompat.widget.SearchView searchView;
    public BibleDatabase bibleDbManager;
    public DrawerLayout drawerLayout;
    public AllBooksFragment allBooksFragment;
    public OldTestamentFragment oldTestamentFragment;
    public NewTestamentFragment newTestamentFragment;
    /**
     * Quick search dialog opened from the drawer; while it is set, openBookFromSpeech shows and
     * later dismisses the progress dialog around its work, and TestamentClickListener reads the
     * book spinner from its view.
     */
    public ReaderDialogFragment searchDialog;
    public PrefsManager preferences;
    public SplitInstallManager splitInstallManager;
    /**
     * App database opened writable in onCreate; notification and bookmark counts are read through
     * it.
     */
    public SQLiteDatabase database;
    /**
     * Starts on the Old Testament books while chaptersAdapter starts on the chapter count of the
     * first book of the full list; TestamentClickListener swaps both.
     */
    public BookSpinnerAdapter allBooksAdapter;
    public ChapterSpinnerAdapter chaptersAdapter;
    public ReaderDialogFragment deepSearchDialog;
    /**
     * Set to this in onCreate.
     */
    public Context context;
    public ReaderDialogFragment feedbackDialog;
    public ProgressDialogHelper progressHelper;
    /**
     * Starts true and is toggled by onPause and onResume; scheduleAdRefresh only arms a timer
     * while this and adLoaded are both true.
     */
    public boolean isResumed = true;
    public ReaderDialogFragment aboutDialog;
    public TextView lastReadText;
    /**
     * True only after onLoad received a non-null ad.
     */
    public boolean adLoaded = false;
    /**
     * Holds the pending ad-refresh timer. A disposed CompositeDisposable disposes anything added
     * to it later, so scheduleAdRefresh swaps in a new instance before adding a timer.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public final String fileSeparator = File.separator;
    /**
     * Badge from the notification item's action layout; null until onCreateOptionsMenu runs, which
     * updateNotificationBadge allows for.
     */
    public TextView notificationBadge;
    public FloatingMenuButton floatingMenu;
    public LinearLayout buttonsContainer;
    public BibleDatabaseHelper databaseHelper;
    /**
     * Container the native ad is rendered into by Config.loadNativeAd.
     */
    public FrameLayout adContainer;

    /**
     * Returns true at once when a user id is stored; otherwise it shows a registration prompt and
     * returns false, so callers go ahead only on true. fromWhere is handed to the positive
     * button's listener, and the negative button uses the shared cancel listener.
     */
    public static boolean requireRegistration(Context context, String fromWhere)
    {
        Resources resources = context.getResources();
        // Registration is judged only by whether a user id is stored.
        if (PrefsManager.getInstance().getUserId() == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(resources.getString(R.string.reg_dialog_message))
                    .setPositiveButton(
                            resources.getString(R.string.reg_button_pos_text), new RegistrationDialogListener(context, fromWhere)
                    )
                    .setNegativeButton(
                            context.getResources().getString(R.string.not_now), DialogCancelListener.INSTANCE
                    );
            // The title is set on the built dialog rather than on the builder. The dialog is shown
            // without waiting for an answer, and false is returned straight away.
            AlertDialog alert = builder.create();
            alert.setTitle(resources.getString(R.string.reg_dialog_title));
            alert.show();
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * force is passed to Config.loadNativeAd unchanged. The result arrives later through onLoad,
     * because this activity is passed as the callback.
     */
    public final void loadAd(boolean force)
    {
        // Guards a call made before onCreate has set preferences.
        if (preferences == null)
            preferences = PrefsManager.getInstance();

        // Only dark mode changes the container background here; in light mode the layout's own
        // background stays.
        if (BibleReader.isDarkMode())
        {
            adContainer.setBackgroundColor(resources.getColor(R.color.darkModeBookWrittenByBackgroundColor));
        }
        // The dark flag passed here comes from the stored preference alone, not from the static
        // theme flag that other checks in this class also consult.
        Config.loadNativeAd(this, adContainer,
                preferences.getString("darkModeKey").equals("true"), this,
                "MainActivityActivity", force);
    }

    /**
     * Parses the first recognition candidate into a book, a chapter and an optional verse, then
     * opens BibleReader; on failure it shows a message dialog instead. Later candidates are only
     * used as a fallback when matching the book through aliases. The list must hold at least one
     * entry.
     */
    public final void openBookFromSpeech(List<String> result)
    {
        if (searchDialog != null)
        {
            // The progress dialog is shown only when the quick search dialog exists, which matches
            // the guarded dismiss calls on each exit path below.
            progressHelper.show("Wait a moment....");
        }

        String bookTitleString;
        int chapterInt = 0;

        // if this was spoken
        String[] singleArraySplit = result.get(0).split(" ");
        // Two words are read as book and chapter. Example: "psalm 23" gives book "psalm" and
        // chapter 23, and the singular is then mapped to "Psalms" so it matches the stored title.
        // A second word that is not a plain number, such as "3:16", leaves chapterInt at 0 for the
        // later steps to fill.
        if (singleArraySplit.length == 2)
        {
            bookTitleString = singleArraySplit[0];
            try
            {
                chapterInt = Integer.parseInt(singleArraySplit[1]);
                if (bookTitleString.trim().toLowerCase().equals("psalm"))
                {
                    bookTitleString = "Psalms";
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                Logs.d("chapter_number_exception", e.getMessage());
            }
        }
        else
        {
            // The book number is taken from the first word and turned into a digit prefix, since
            // titles are matched as "1 John", "2 Kings" and so on. Example: "second Kings 5"
            // becomes "2 Kings", and the chapter is then read from the third word. The first word must
            // be one of the listed words, in any case.
            String firstWord = singleArraySplit[0].toLowerCase();
            if (Arrays.asList("one first 1st 1 two second 2nd 2 3 third three 3rd 3".split(" ")).contains(firstWord))
            {
                // Example: "1st Corinthians 13" hits the first group and becomes "1 Corinthians";
                // a word from the list outside the first two groups, such as "third", gives "3".
                bookTitleString = (Arrays.asList("one first 1st 1".split(" ")).contains(firstWord) ? "1" : Arrays.asList("two second 2nd 2".split(" ")).contains(
                        firstWord) ? "2" : "3") + " " + singleArraySplit[1];
            }
            else
            {
                // With a first word outside the ordinal list, the first word alone is taken as the
                // book title.
                bookTitleString = singleArraySplit[0];
            }
        }

        // find the book requested
        Book bookRequested = null;
        // Takes the first book in array order whose English title contains the phrase, ignoring
        // case, so a short phrase can match a longer title: "john" picks whichever title holding
        // "john" comes first in the array.
        for (int i = 0; i < Constants.allBooks.length; i++)
        {
            Book bookItem = Constants.allBooks[i];
            if (bookItem.getBookTitleEnglish().toLowerCase().contains(bookTitleString.toLowerCase()))
            {
                bookRequested = bookItem;
                break;
            }
        }

        // Alias fallback: each alias is tested against the first word of every recognition
        // candidate, not just the top one. The inner break ends the candidate loop and the outer
        // loop's null check ends the alias loop, so the first alias hit wins.
        if (bookRequested == null)
        {
            // find a match for book name in alias
            for (int i = 0; i < BookAliases.entries.length && bookRequested == null; i++)
            {
                BookAlias bookAlias = BookAliases.entries[i];
                // loop through the entire spoken sentence
                for (int c = 0; c < result.size(); c++)
                {
                    // A candidate made only of spaces splits into an empty array; the catch skips
                    // it and the search goes on with the next candidate.
                    try
                    {
                        if (bookAlias.alias.toLowerCase().contains(result.get(c).split(" ")[0].toLowerCase()))
                        {
                            bookRequested = bookAlias.book;
                            break;
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // if book is still null, then book name does not exist
        if (bookRequested == null)
        {
            Logs.d("dfgbhnj", bookTitleString);
            if (searchDialog != null)
            {
                searchDialog.dismiss();
                progressHelper.dismiss();
            }
            // The unmatched title is shown in parentheses so the user can see which book name was
            // read from the speech.
            MessageDialog.show(this, getSupportFragmentManager(), resources.getString(R.string.no_book_with_name) + " (" + bookTitleString + ") " + resources.getString(R.string.found), 0);
            return;
        }
        else
        {
            Logs.d("bookgotten", bookRequested.getBookTitleEnglish());
        }

        // loop through parts of the spoken sentence to get chapter number
        int verseInt = 0;
        boolean is_quick_verse = false;
        // Without "verse" or ":" in the top candidate only a chapter is sought: the first word
        // after the title that parses as a number. subIndex skips one title word, or two when the
        // title got a number prefix. Example: "second Kings 5" has title "2 Kings", so scanning
        // starts at index 2 and finds 5.
        if (!result.get(0).contains("verse") && !result.get(0).contains(":"))
        {
            int subIndex = bookTitleString.split(" ").length > 1 ? 2 : 1;
            for (int i = subIndex; i < singleArraySplit.length; i++)
            {
                Logs.d("loopedItem", singleArraySplit[i]);
                try
                {
                    chapterInt = Integer.parseInt(singleArraySplit[i].trim());
                    break;
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                    Logs.d("chapter_number_exception", e.getMessage());
                }
            }
        }
        else
        {
            // With a verse marker, "chapter" is removed and the first word holding ":" or "verse"
            // is split on it. Example: "John 3:16" gives the word "3:16", so chapter 3 and verse
            // 16. Only that first such word is examined, because of the break after it.
            singleArraySplit = result.get(0).replace("chapter", "").split(" ");
            for (String item : singleArraySplit)
            {
                Logs.d("newarraysplit", item);
                // find the word chapter and verse in the list
                if (item.contains(":") || item.contains("verse"))
                {
                    if (item.contains(":"))
                    {
                        singleArraySplit = item.split(":");
                    }
                    else
                    {
                        singleArraySplit = item.split("verse");
                    }

                    // Both numbers must parse for is_quick_verse to be set; if only the chapter
                    // parses, it is kept and the reader opens without a verse.
                    try
                    {
                        chapterInt = Integer.parseInt(singleArraySplit[0].trim());
                        verseInt = Integer.parseInt(singleArraySplit[1].trim());
                        is_quick_verse = true;
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                        Logs.d("chapter_verse_number_exception", e.getMessage());
                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                        Logs.d("array_index_out_of_bounds_exception", e.getMessage());
                    }
                    break;
                }
            }
        }

        // Zero means no chapter number was found anywhere, so the failure is reported instead of
        // opening the reader.
        if (chapterInt == 0)
        {
            // chapter cannot be found
            if (searchDialog != null)
            {
                searchDialog.dismiss();
                progressHelper.dismiss();
            }
            MessageDialog.show(this, getSupportFragmentManager(), resources.getString(R.string.chapter_not_found_in_sentence), 0);
            return;
        }

        Logs.d("wowowowiyaow", "Book =>" + bookRequested.getBookTitleEnglish() + " Chapter=>" + chapterInt + " Verse=>" + verseInt);

        if (searchDialog != null)
        {
            searchDialog.dismiss();
            progressHelper.dismiss();
        }
        // The reader gets both titles, the chapter and the book's chapter count; the verse travels
        // as a string under "verses" only in the chapter-and-verse case.
        Intent bookReader = new Intent(this, BibleReader.class);
        bookReader.putExtra(Constants.bookTitleEnglishKey, bookRequested.getBookTitleEnglish());
        bookReader.putExtra(Constants.bookTitleTwiKey, bookRequested.getBookTitleTwi());
        bookReader.putExtra(Constants.bookChapterKey, chapterInt);
        bookReader.putExtra(Constants.numberOfChaptersKey, bookRequested.getNumberOfChapters());

        if (is_quick_verse)
        {
            bookReader.putExtra("isQuickVerse", "yes");
            bookReader.putExtra("verses", String.valueOf(verseInt));
        }

        startActivity(bookReader);
    }

    /**
     * The winner card and the last-read card are exclusive. A stored winner hides last read;
     * otherwise the last-read card is shown.
     */
    public final void showWinnerCard()
    {
        if (preferences.getWinner() != null)
        {
            QuizWinner winner = preferences.getWinner();
            winnerContainer.setVisibility(View.VISIBLE);
            winnerMessage.setText(winner.getMsg());
            winnerTitle.setText(winner.getTitle());
            if (BibleReader.isDarkMode())
            {
                winnerTitle.setTextColor(resources.getColor(R.color.whiteColor));
                winnerMessage.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
                winnerPicture.setBorderColor(resources.getColor(R.color.greyColorDeep));
                winnerContainer.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
            }
            // listener
            winnerContainer.setOnClickListener(new WinnerClickListener(this, winner));

            //load profile picture
            Glide.with(this).asDrawable().error(R.drawable.user_profile).placeholder(R.drawable.user_profile)
                    .load(Uri.parse(String.valueOf(winner.getPicture()))).into(winnerPicture);
            // Hidden here and in showLastReadCard, which checks the winner again, so these two
            // methods keep the cards from showing together whichever of them runs last.
            lastReadCard.setVisibility(View.GONE);
        }
        else
        {
            winnerContainer.setVisibility(View.GONE);
            // With no winner, showLastReadCard decides from the stored JSON whether the last-read
            // card shows.
            showLastReadCard();
        }
    }

    /**
     * Counts unviewed notifications in the app database and shows the count on the toolbar badge,
     * hiding it at zero. Any Exception, such as a database error, is printed and leaves the badge
     * as it was. It runs from onCreateOptionsMenu and onResume; before the menu exists the count
     * is still read but nothing is shown.
     */
    public final void updateNotificationBadge()
    {
        try
        {
            int totalUnviewedNotifications = databaseHelper.getTotalUnviewedNotifications(database);
            if (notificationBadge != null)
            {
                // Example: 3 unviewed gives a visible badge reading "3"; 0 hides the badge.
                if (totalUnviewedNotifications > 0)
                {
                    notificationBadge.setVisibility(View.VISIBLE);
                    notificationBadge.setText(String.valueOf(totalUnviewedNotifications));
                }
                else
                {
                    notificationBadge.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends a plain-text share of the app name, a message and a store listing link through the
     * system chooser, then logs a share event. Any Exception is swallowed, so if starting the
     * chooser throws, the event is not logged and the user sees nothing.
     */
    public final void shareApp()
    {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));
            String shareBody = resources.getString(R.string.share_app_content) + " \n";
            shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.felinkotek.superenglishspanishbible\n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(
                    Intent.createChooser(sharingIntent, resources.getString(R.string.choose_app_to_share))
            );
            Bundle b = new Bundle();
            b.putString("item_name", "APP");
            MyApplication.logEvent(MainActivity.this, "share", b);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the last-read card from the "last_read" preference JSON, or hides it when a winner is
     * stored or Gson yields null. The card is looked up by id here, while lastReadText must
     * already be set by onCreate. An Exception, such as malformed JSON, is printed and leaves the
     * card's visibility unchanged.
     */
    public final void showLastReadCard()
    {
        try
        {
            CardView cardView = findViewById(R.id.last_read_card_view);
            if (preferences.getWinner() != null)
            {
                cardView.setVisibility(View.GONE);
                return;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the LastRead type to Gson; a null stored
            // string gives a null result, which hides the card.
            lastRead = gson.fromJson(PrefsManager.getInstance().getString("last_read"), new TypeToken<LastRead>()
            {
            }.getType());
            if (lastRead != null)
            {
                cardView.setVisibility(View.VISIBLE);
                // Html.fromHtml renders the book and chapter part in bold; a tap on the text is
                // handled by LastReadClickListener.
                lastReadText.setText(
                        Html.fromHtml(
                                resources.getString(R.string.continue_reading_from_last_session) + ": <b>" +
                                        lastRead.getBookEnglish() + " " + resources.getString(R.string.chapter) + " " + lastRead.getChapter() + "</b>"
                        )
                );
                lastReadText.setOnClickListener(new LastReadClickListener(this));
            }
            else
                cardView.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request code 1, the voice request started in onOptionsItemSelected, and routes
     * the top candidate. One word, or two words where the second is not a number and the first is
     * not an ordinal, filter the current tab. Two words with a numeric second word or an ordinal
     * first word, three or more words, or any colon go to openBookFromSpeech. Examples: "Genesis"
     * filters; "John 3" and "first John" go to the reader path, as does "Song of Solomon" with its
     * three words.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null)
        {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // An empty result list does nothing.
            if (result.size() > 0)
            {
                String singleResultString = result.get(0);
                Logs.d("oygtyhuji", result.toString());

                if (singleResultString.split(" ").length <= 2 && !singleResultString.contains(":"))
                {
                    if (singleResultString.split(" ").length == 2)
                    {
                        int canParseAsInt;
                        try
                        {
                            canParseAsInt = Integer.parseInt(singleResultString.split(" ")[1]);
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                            canParseAsInt = -1;
                        }

                        // -1 marks a second word that is not a number. The ordinal words match
                        // those in openBookFromSpeech, so a phrase such as "first John" is sent
                        // there to get its number prefix.
                        if (canParseAsInt == -1 && !Arrays.asList("one,first,1st,1,two,second,2nd,2,3,third,three,3rd,3".split(",")).contains(singleResultString.split(" ")[0].toLowerCase()))
                        {
                            filterTabContent(appPager.getCurrentItem(), result);
                        }
                        else
                        {
                            openBookFromSpeech(result);
                        }
                    }
                    else
                    {
                        // apply search filter to current tab
                        filterTabContent(appPager.getCurrentItem(), result);
                    }
                }
                else
                {
                    openBookFromSpeech(result);
                }
            }
        }
    }

    /**
     * Back closes the drawer first, then collapses an expanded search view, and only then falls
     * through to the default behaviour, so each press undoes one layer.
     */
    @Override
    public void onBackPressed()
    {

        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (searchView != null && !searchView.isIconified())
        {
            searchView.setIconified(true);
        }
        else
        {
            super.onBackPressed();
        }
    }


    /**
     * setContentView runs before any findViewById, and preferences is set before showLastReadCard
     * and showWinnerCard read it. The view fields used later by applyDarkMode, showWinnerCard and
     * onResume are all assigned here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setStatus();
        Config.setLanguageForApp(this);
        setContentView(R.layout.activity_main);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        resources = getResources();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        hideNavigationBar();
        // openQuiz asks this manager which on-demand modules are installed.
        splitInstallManager = SplitInstallManagerFactory.create(this);
        adContainer = findViewById(R.id.template_ad);
        topContainer = findViewById(R.id.top_cnt);
        lastReadCard = findViewById(R.id.last_read_card_view);
        lastReadText = findViewById(R.id.last_read_tv);
        MediaFileCache.init(this);
        AudioPermissionStore.load(this);
        preferences = PrefsManager.getInstance();
        Config.logFBEvent(this, "App Install");
        ratingRoot = findViewById(R.id.rating_root);
        laterButton = findViewById(R.id.later);
        rateButton = findViewById(R.id.rate_app);
        winnerContainer = findViewById(R.id.winner_of_month_cnt);
        winnerTitle = findViewById(R.id.winners_title);
        winnerMessage = findViewById(R.id.winners_msg_text);
        winnerPicture = findViewById(R.id.winner_profile_picture);

        showLastReadCard();
        // Run after showLastReadCard so the winner check has the last word on which card is
        // visible.
        showWinnerCard();

        // All five paths sit under the app's private files directory; the four version folders are
        // also passed to every download task below.
        String bibleAudiosDirectory = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName;
        String bibleAudiosDirectoryNiv = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator + "NIV";
        String bibleAudiosDirectoryKjv = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator + "KJV";
        String bibleAudiosDirectoryTwiAsante = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator + "ASANTETWI";
        String bibleAudiosDirectoryTwiAkuapem = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator + "AKUAPEMTWI";

        File bibleDirFile = new File(bibleAudiosDirectory);
        File bibleDirFileNiv = new File(bibleAudiosDirectoryNiv);
        File bibleDirFileKjv = new File(bibleAudiosDirectoryKjv);
        File bibleDirFileTwiAsante = new File(bibleAudiosDirectoryTwiAsante);
        File bibleDirFileTwiAkuapem = new File(bibleAudiosDirectoryTwiAkuapem);
        // The root audio folder is created before its four subfolders, because File.mkdir creates
        // a single level and fails when the parent is missing.
        if (!bibleDirFile.exists())
            bibleDirFile.mkdir();
        if (!bibleDirFileNiv.exists())
            bibleDirFileNiv.mkdir();
        if (!bibleDirFileKjv.exists())
            bibleDirFileKjv.mkdir();
        if (!bibleDirFileTwiAsante.exists())
            bibleDirFileTwiAsante.mkdir();
        if (!bibleDirFileTwiAkuapem.exists())
            bibleDirFileTwiAkuapem.mkdir();

        // The floating menu wraps the fab, its content view and the buttons container; the fab's
        // own clicks go to FabClickListener.
        menuFab = findViewById(R.id.fab_menu);
        buttonsContainer = findViewById(R.id.buttons_cnt);
        floatingMenu = new FloatingMenuButton(this, findViewById(R.id.fabs_content), menuFab, buttonsContainer, false);
        menuFab.setOnClickListener(new FabClickListener(this));

        preferences = PrefsManager.getInstance();

        findViewById(R.id.action_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.update_profile).setOnClickListener(new UpdateProfileClickListener(this));
        findViewById(R.id.topical_bible).setOnClickListener(new TopicalBibleClickListener(this));
        findViewById(R.id.play_quiz).setOnClickListener(new PlayQuizClickListener(this));

        // one audio thread per book
        for (int i = 0; i < Constants.allBooks.length; i++)
        {
            // Each task gets its book index and the four version folders. The threads are started
            // and not kept, so nothing here waits for or stops them.
            Thread audioDownloadThread = new Thread(
                    new AudioDownloadTask(this, i, bibleAudiosDirectoryNiv, bibleAudiosDirectoryKjv, bibleAudiosDirectoryTwiAsante, bibleAudiosDirectoryTwiAkuapem)
            );
            audioDownloadThread.start();
        }

        setTitle(getResources().getString(R.string.app_title));

        // Created here, before any search can reach openBookFromSpeech, which uses it.
        progressHelper = new ProgressDialogHelper(this);

        // open the bible database and run a probe query before closing it
        bibleDbManager = BibleDatabase.getInstance(this);
        bibleDbManager.open();
        // A second open is tried if the first left the database closed.
        if (!bibleDbManager.database.isOpen())
            bibleDbManager.open();
        try
        {
            // The cursor is only closed, its rows are never read. If the query throws, the close
            // below is skipped and the database stays open.
            Cursor cursor = bibleDbManager.database.rawQuery("SELECT book FROM niv_english WHERE verse=''", null);
            if (cursor != null)
                cursor.close();
            bibleDbManager.database.close();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        // open the app database
        databaseHelper = new BibleDatabaseHelper(this);
        database = databaseHelper.getWritableDatabase();

        allBooksAdapter = new BookSpinnerAdapter(this, Constants.oldBooks);
        chaptersAdapter = new ChapterSpinnerAdapter(this, Constants.allBooks[0].getNumberOfChapters());

        this.context = this;

        // get view pager
        appPager = findViewById(R.id.appPager);

        // create the fragments for the main tabs
        allBooksFragment = new AllBooksFragment();
        oldTestamentFragment = new OldTestamentFragment();
        newTestamentFragment = new NewTestamentFragment();

        // create adapter class for page viewer and add in all fragments and titles
        MainActivity.BibleTabsAdapter bibleTabsAdapter = new MainActivity.BibleTabsAdapter(getSupportFragmentManager());
        // Fragments and titles are added in the same order, All, Old, New, Bookmarks, so index 3
        // is the bookmarks tab that other code selects directly, and the cases 0 to 2 in
        // filterTabContent follow this order.
        bibleTabsAdapter.fragments.add(allBooksFragment);
        bibleTabsAdapter.titles.add(resources.getString(R.string.tab_all_books));
        bibleTabsAdapter.fragments.add(oldTestamentFragment);
        bibleTabsAdapter.titles.add(resources.getString(R.string.tab_old_testament));
        bibleTabsAdapter.fragments.add(newTestamentFragment);
        bibleTabsAdapter.titles.add(resources.getString(R.string.tab_new_testament));
        BookmarksFragment bookmarksFragment = new BookmarksFragment();
        bibleTabsAdapter.fragments.add(bookmarksFragment);
        bibleTabsAdapter.titles.add(resources.getString(R.string.tab_bookmarks));
        appPager.setAdapter(bibleTabsAdapter);
        tabLayout = findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(appPager);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's menu icon; syncState sets the icon to match
        // the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView =  findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // titles and badges follow the adapter's tab order, so index i serves tab i.
        String[] titles = {
                resources.getString(R.string.tab_all_books),
                resources.getString(R.string.tab_old_testament),
                resources.getString(R.string.tab_new_testament),
                resources.getString(R.string.tab_bookmarks)
        };
        // Only index 3, the bookmark count read from the app database, is displayed in the loop
        // below.
        String[] badges = {
                Constants.allBooks.length + "",
                Constants.oldBooks.length + "",
                Constants.newBooks.length + "",
                databaseHelper.countBookmarks(database) + ""
        };


        // Replaces each tab's default view with an inflated title-and-badge layout; the bound
        // comes from the tab layout, which setupWithViewPager filled from the adapter.
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            LayoutInflater inflater = LayoutInflater.from(this);
            View customView = inflater.inflate(R.layout.viewpager_titles, null);
            TextView titleTextView = customView.findViewById(R.id.appBarTitle);
            TextView badgeTextView = customView.findViewById(R.id.viewPagerNotification);

            // Light title text turns to the dark-mode color if either the stored preference or the
            // static flag says dark.
            boolean isDarkModeEnabled = preferences.getString("darkModeKey").equals("true");
            if (isDarkModeEnabled || Constants.isDarkModeEnabled)
            {
                titleTextView.setTextColor(getResources().getColor(R.color.darkLight2));
            }

            // Only the bookmarks tab shows a badge, and only if the inflated layout has a badge
            // view.
            if (i == 3)
            {
                if (badgeTextView != null)
                {
                    badgeTextView.setVisibility(View.VISIBLE);
                    badgeTextView.setText(badges[i]);
                }
            }

            titleTextView.setText(titles[i].toUpperCase());
            // getTabAt returns a tab here because i stays below getTabCount.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(customView);
        }

        // The stored count is read before it is bumped, and the prompt shows when that old count
        // is a nonzero multiple of 5. Example: a stored 10 is written back as 11 and the prompt
        // shows; a stored 0 becomes 1 without a prompt. Once the ratings preference holds any
        // value, the count is no longer bumped here.
        String ratingsPreference = preferences.getString("RatingsPreferenceKey");
        int launches = preferences.getInt("NumberOfAppLaunchePrefKey");
        // count app launches and ask for a rating every 5th launch while not rated yet
        if (ratingsPreference.equals(""))
            preferences.putInt("NumberOfAppLaunchePrefKey", launches + 1);
        if (ratingsPreference.equals("") && launches != 0 && launches % 5 == 0)
        {
            // setup animation
            ratingShown = true;
            // A one-second fade from transparent to opaque; a repeat count of 0 means it plays
            // once, so the reverse mode has no effect.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1000);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(0);
            ratingRoot.startAnimation(animation);
            ratingRoot.setVisibility(View.VISIBLE);

            //setup listener
            laterButton.setOnClickListener(new RatingLaterListener(this));
            rateButton.setOnClickListener(new RatingDismissListener(this));
        }


        // Launch extras: a full quick-verse set is forwarded to BibleReader, otherwise a "go_to"
        // value may pick a tab.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // All six keys must be present; a partial set falls through to the "go_to" check.
            if (extras.containsKey("isQuickVerse") && extras.containsKey("title") && extras.containsKey(Constants.bookTitleEnglishKey) && extras.containsKey(Constants.bookTitleTwiKey) && extras.containsKey(Constants.bookChapterKey) && extras.containsKey("verses"))
            {
                // Extras are copied one by one rather than by forwarding the bundle, and the
                // chapter count looked up below is added.
                Intent intent = new Intent(this.context, BibleReader.class);
                String string_extr_d = "string_extr_d";
                Logs.d(string_extr_d, extras.getString("isQuickVerse"));
                String isQuickVerse = extras.getString("isQuickVerse");
                String title = extras.getString("title");
                String bookTitleEnglish = extras.getString(Constants.bookTitleEnglishKey);
                String bookTitleTwi = extras.getString(Constants.bookTitleTwiKey);
                int bookChapterKey = extras.getInt(Constants.bookChapterKey);
                String verses = extras.getString("verses");

                intent.putExtra("isQuickVerse", isQuickVerse);
                intent.putExtra("title", title);
                intent.putExtra(Constants.bookTitleEnglishKey, bookTitleEnglish);
                intent.putExtra(Constants.bookTitleTwiKey, bookTitleTwi);
                intent.putExtra(Constants.bookChapterKey, bookChapterKey);
                // The chapter count is found by exact English title; with no match that extra is
                // left out.
                for (Book book : Constants.allBooks)
                {
                    if (book.getBookTitleEnglish().equals(bookTitleEnglish))
                        intent.putExtra(Constants.numberOfChaptersKey, book.getNumberOfChapters());
                }
                intent.putExtra("verses", verses);
                startActivity(intent);
            }
            else if (extras.containsKey("go_to"))
            {
                // Prefixing "" turns a missing value into the text "null", so the switch never
                // gets a null string, which would throw.
                String whereToGo = "" + extras.getString("go_to");
                switch (whereToGo)
                {
                    case "old":
                        break;
                    case "bookmarks":
                        // Index 3 is the bookmarks tab.
                        appPager.setCurrentItem(3);
                        break;
                }
            }
        }

        // facebook page like prompt
        int appLaunchCount = preferences.getInt("NumberOfAppLaunchePrefKey");
        // The count is read again after the rating step's bump. The prompt shows when it is a
        // positive multiple of 4, no rating prompt showed this launch and the stored like flag is
        // not 1. Example: a stored 7 becomes 8 above, and 8 qualifies.
        int userLikedPageAlready = preferences.getInt("fb_page_like");
        if (appLaunchCount >= 4 && appLaunchCount % 4 == 0 && !ratingShown && userLikedPageAlready != 1)
        {
            likePageContainer = findViewById(R.id.like_page);

            LayoutInflater likeLayoutInflater = getLayoutInflater();
            View view = likeLayoutInflater.inflate(R.layout.like_pages_layout, null, false);

            // The address comes from a string resource; with a plain WebViewClient set, links open
            // inside this WebView rather than in another app, and JavaScript is switched off.
            WebView webView = view.findViewById(R.id.page_id);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getResources().getString(R.string.facebook_page_url));
            webView.getSettings().setJavaScriptEnabled(false);

            // Each button's listener receives this activity.
            view.findViewById(R.id.like_it).setOnClickListener(new LikeClickListener(this));
            view.findViewById(R.id.not_now).setOnClickListener(new DismissLayoutClickListener(this));

            // The view was inflated without a parent, so it gets explicit full-width params;
            // removeAllViews clears anything already in the container first.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            likePageContainer.removeAllViews();
            likePageContainer.addView(view);
            likePageContainer.setVisibility(View.VISIBLE);
        }

        // Once the ratings preference holds a value, the count is bumped here instead, but only
        // while the like flag is not 1; with both set, the count stops growing.
        if (!preferences.getString("RatingsPreferenceKey").equals("") && userLikedPageAlready != 1)
            preferences.putInt("NumberOfAppLaunchePrefKey", appLaunchCount + 1);

        // A non-forced ad load; onLoad then arms the refresh timer.
        loadAd(false);
        // initiate the animation for game icon
        ImageView gameIcon = findViewById(R.id.game_icon);
        // The shake animation is kept in a field; the tap target is the icon's container rather
        // than the icon itself.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        gameIcon.startAnimation(shakeAnimation);
        findViewById(R.id.game_icon_cnt).setOnClickListener(new GameIconClickListener(this));
        findViewById(R.id.social_icon_cnt).setOnClickListener(new MainOpenClickListener(this));
    }

    /**
     * Wires the search view to filter the current tab on submit and binds the notification badge
     * from its action view, then refreshes the badge now that it exists. A failure while setting
     * up the search view is printed, and the notification setup below still runs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        try
        {
            // Get the SearchView and set the query listener
            searchView = (SearchView) searchMenuItem.getActionView();

            searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // Only a submitted query filters; text changes return false and do nothing. Returning
            // false on submit also lets the search view run its default handling.
            searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // The query is wrapped as a one-item candidate list to fit filterTabContent,
                    // which also serves voice results.
                    List<String> search = new ArrayList<>();
                    search.add(query);
                    filterTabContent(appPager.getCurrentItem(), search);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    return false;
                }

            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        MenuItem menuItemNotification = menu.findItem(R.id.action_notification);
        View actionView = menuItemNotification.getActionView();
        notificationBadge = actionView.findViewById(R.id.cart_badge);
        updateNotificationBadge();

        // The item uses a custom action view, so its taps come through this click listener rather
        // than onOptionsItemSelected.
        actionView.setOnClickListener(new MenuItemClickListener(this, menuItemNotification));

        return true;
    }

    /**
     * Releases the native ad, cancels any pending ad refresh and clears isResumed before the
     * framework teardown.
     */
    @Override
    public void onDestroy()
    {
        if (nativeAd != null)
            nativeAd.destroy();
        disposables.dispose();
        isResumed = false;
        super.onDestroy();
    }

    /**
     * Callback from Config with the loaded ad or null. A non-null ad sets adLoaded and calls
     * scheduleAdRefresh, which only starts a timer if the activity is also resumed; null clears
     * adLoaded, so no refresh is scheduled.
     */
    @Override
    public void onLoad(NativeAd nativeAd)
    {
        this.nativeAd = nativeAd;
        if (nativeAd != null)
        {
            adLoaded = true;
            scheduleAdRefresh();
        }
        else
        {
            adLoaded = false;
        }
    }

    /**
     * Dispatches drawer items; every branch falls through to close the drawer and return true,
     * which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.christian_community_nv)
        {
            // open community after privacy policy has been accepted
            openChristianCommunity();
        }
        else if (id == R.id.topical_bible)
        {
            startActivity(new Intent(this, TopicalBibleActivity.class));
        }
        else if (id == R.id.nav_search)
        {
            // Kept in searchDialog, which openBookFromSpeech and TestamentClickListener read;
            // setCancelable(false) stops back and outside taps from closing it.
            searchDialog = ReaderDialogFragment.newInstance(R.layout.search_dialog_layout, new QuickSearchDialogSetup(this), R.style.DialogAnimation);
            searchDialog.setCancelable(false);
            searchDialog.show(getSupportFragmentManager(), "dialog");
        }
        else if (id == R.id.bulk_audio_download)
        {
            startActivity(new Intent(this, DownloadsActivity.class));
        }
        else if (id == R.id.nav_deep_search)
        {
            deepSearchDialog = ReaderDialogFragment.newInstance(R.layout.deep_search_dialog_layout, new SearchDialogSetup(this), R.style.DialogAnimation);
            deepSearchDialog.setCancelable(false);
            deepSearchDialog.show(getSupportFragmentManager(), "dialog");
        }
        else if (id == R.id.notes)
        {

            startActivity(new Intent(this, NotesLists.class));
        }
        else if (id == R.id.nav_bookmark)
        {
            // Index 3 is the bookmarks tab.
            appPager.setCurrentItem(3);
        }
        else if (id == R.id.nav_settings)
        {
            startActivity(new Intent(this, Settings.class));
        }
        else if (id == R.id.privacy_policy)
        {
            // The package name is appended as a query parameter to the policy link from resources.
            Config.openBrowserLink(this, getResources().getString(R.string.privacy_policy_link) + "?package_name=com.felinkotek.superenglishspanishbible");
        }
        else if (id == R.id.nav_about)
        {
            aboutDialog = ReaderDialogFragment.newInstance(R.layout.about_us_dialog_layout, new AboutFragmentCallback(this), R.style.DeleteDialogAnimation);
            aboutDialog.setCancelable(true);
            aboutDialog.show(getSupportFragmentManager(), "dialog");
        }
        else if (id == R.id.nav_feedback)
        {
            feedbackDialog = ReaderDialogFragment.newInstance(R.layout.feedback_layout, new FeedbackViewCreatedListener(this), R.style.DialogAnimation);
            feedbackDialog.setCancelable(false);
            feedbackDialog.show(getSupportFragmentManager(), "dialog");
        }
        else if (id == R.id.nav_notification)
        {
            startActivity(new Intent(this, NotificationsActivity.class));
        }
        else if (id == R.id.nav_restore_documents)
        {
            // Restore needs a stored user id; without one, requireRegistration shows its prompt
            // and the confirm dialog is not shown.
            if (requireRegistration(this, "MainActivity"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(resources.getString(R.string.restore_dialog_msg))
                        .setPositiveButton(
                                resources.getString(R.string.yes), new RestoreConfirmListener(this)
                        )
                        .setNegativeButton(
                                resources.getString(R.string.not), DialogCancelListener.INSTANCE
                        );

                AlertDialog alert = builder.create();
                alert.setTitle(resources.getString(R.string.confirm_restore));
                alert.show();
            }
        }
        else if (id == R.id.nav_help)
        {
            Config.openBrowserLink(this, "https://bible-app.example/apps/bible/" + "help_bible?package_name=" + "com.felinkotek.superenglishspanishbible");
        }

        // Looked up by id again rather than through drawerLayout; both come from the same layout
        // id.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_voice)
        {
            // Request code 1 must match the check in onActivityResult. If no recognizer app
            // handles the intent, the user is told voice input is unsupported.
            PackageManager pm = getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(
                    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            boolean speechRecognitionAvailable = activities.size() > 0;
            if (speechRecognitionAvailable)
            {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, resources.getString(R.string.search_by_speaking));
                try
                {
                    // If starting still throws ActivityNotFoundException, it is ignored and no
                    // message is shown.
                    startActivityForResult(intent, 1);

                }
                catch (ActivityNotFoundException ignored)
                {

                }
            }
            else
            {
                MessageDialog.show(this, getSupportFragmentManager(), resources.getString(R.string.phone_voice_unsupported), 0);
            }
        }
        else if (id == R.id.action_notification)
        {
            // The badge is hidden before the list opens; updateNotificationBadge recounts from the
            // database on the next resume.
            if (notificationBadge != null)
                notificationBadge.setVisibility(View.GONE);
            startActivity(new Intent(this, NotificationsActivity.class));
        }
        // super is called for every item, including those handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the activity paused and cancels the pending ad refresh; onResume schedules it again.
     */
    @Override
    public void onPause()
    {
        isResumed = false;
        disposables.dispose();
        super.onPause();
    }

    /**
     * Refreshes state each time the activity returns: last-read card, theme, sync panel, an update
     * check, notification badge and the ad timer. isResumed is set true before scheduleAdRefresh,
     * because that method checks it.
     */
    @Override
    public void onResume()
    {
        if (preferences == null)
            preferences = PrefsManager.getInstance();
        // Runs each time, so a position saved while the activity was away shows up.
        showLastReadCard();

        String appThemePreferences = preferences.getString("darkModeKey");
        boolean isDarkMode = appThemePreferences.equals("true") || Constants.isDarkModeEnabled;
        // Dark mode is applied if either the preference or the static flag says so, and the flag
        // is then set so later checks agree.
        if (isDarkMode)
        {
            Constants.isDarkModeEnabled = true;
            applyDarkMode();
        }
        else if (Constants.isNight())
        {
            preferences.getInt("show_night_mode_dialog");
        }
        // check for update
        if(preferences == null)
            preferences = PrefsManager.getInstance();

        try {
            packageInfo=getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only registered users send a player id; others send an empty id.
        String id=preferences.getUserId() !=null ? Config.getPlayerId():"";
        // A fixed version code is sent when package info couldn't be read.
        int versionCode=packageInfo !=null ? packageInfo.versionCode:74;
        // device name is only sent for registered users
        String deviceName="";
        // Example: manufacturer "Maker" with model "Maker Z1" gives the model alone, "Maker Z1";
        // model "Z1" gives "Maker Z1". Unregistered users send an empty name.
        if(preferences.getUserId() !=null)
        {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                deviceName= TimeUtils.capitalize(model);
            } else {
                deviceName= TimeUtils.capitalize(manufacturer) + " " + model;
            }
        }
        // Users without an id are offered the sync panel; a registered user's unsent bookmarks,
        // notes and voice notes go to the server.
        if (preferences.getUserId() == null)
            setSyncVisibility(true);
        else
        {
            // Registered users don't see the sync panel, and DocumentsBackup is handed the app
            // database helper and the user id.
            findViewById(R.id.sync_content).setVisibility(View.GONE);
            DocumentsBackup.send(this, databaseHelper, preferences.getUserId());
        }
        // The request runs on an IO thread and its result is delivered on the main thread to
        // UpdateCheckCallback; the subscription is not added to disposables, so onPause does not
        // cancel it.
        CheckForUpdate update=new CheckForUpdate(id,versionCode,deviceName,"release");
        BasePayload payload=new BasePayload<>("notifications@checkUpdate",-2,update);
        AppDataHelper.getApi(this).request(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateCheckCallback(this));

        // The theme is checked again after the update request: light colors go back on the status
        // bar, toolbar and tabs only when neither the preference nor the static flag says dark;
        // otherwise dark mode is applied again.
        String appThemePreferences2 = preferences.getString("darkModeKey");
        boolean isDarkMode2 = appThemePreferences2.equals("true") || Constants.isDarkModeEnabled;
        if (!isDarkMode2)
        {
            Constants.isDarkModeEnabled = false;
            Logs.d("IsNight", "" + Constants.isNight());
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Status bar coloring needs API 21; older versions keep the default.
            if (Build.VERSION.SDK_INT >= 21)
            {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            Constants.isDarkModeEnabled = true;
            applyDarkMode();
        }
        updateNotificationBadge();

        isResumed = true;
        scheduleAdRefresh();
        super.onResume();
        // The language is set again after super.onResume.
        Config.setLanguageForApp(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows or hides the sync panel for users without an id and attaches the sync button's
     * listener; for a registered user it returns without touching any view.
     */
    public void setSyncVisibility(boolean visible)
    {
        if (preferences.getUserId() != null)
        {
            return;
        }

        if (preferences.getUserId() == null)
        {
            // setOnClickListener replaces any earlier listener, so repeated calls leave one
            // SyncClickListener on the button.
            findViewById(R.id.sync_content).setVisibility(visible ? View.VISIBLE : View.GONE);
            findViewById(R.id.sync_button).setOnClickListener(new SyncClickListener(this));
        }
    }

    /**
     * Recolors the status bar, toolbar, tabs, top area, last-read card and the game and social
     * icons for dark mode. It uses views assigned in onCreate, so it can't run before them.
     */
    public final void applyDarkMode()
    {
        Logs.d("IsNight", "" + Constants.isNight());
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Both API checks guard window calls that need API 21.
        if (Build.VERSION.SDK_INT >= 21)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= 21)
        {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkModeStatusBar));
        }
        // Toolbar and tabs share one color, while the top area takes the status bar's dark color.
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
        topContainer.setBackgroundColor(getResources().getColor(R.color.darkModeStatusBar));

        lastReadCard.setCardBackgroundColor(getResources().getColor(R.color.darkLight));
        lastReadText.setTextColor(getResources().getColor(R.color.greyColorDeep));

        ImageView gameIcon = findViewById(R.id.game_icon);
        ImageView socialIcon = findViewById(R.id.social_icon);
        // The game and social icons are tinted grey through a color filter rather than by swapping
        // images.
        gameIcon.setColorFilter(resources.getColor(R.color.grey));
        socialIcon.setColorFilter(resources.getColor(R.color.grey));
    }

    /**
     * The quiz is an on-demand module that this build does not hold: with the module not
     * installed, the user is told the quiz can't be had here.
     */
    public final void openQuiz()
    {
        if (!splitInstallManager.getInstalledModules().contains("quiz"))
        {
            MessageDialog.show(this, getSupportFragmentManager(), resources.getString(R.string.quiz_not_available), 0);
        }
    }

    /**
     * Opens the community screen when the stored acceptance flag is true, otherwise the privacy
     * acceptance screen.
     */
    public final void openChristianCommunity()
    {
        boolean hasAccepted = preferences.getBoolean("com_policy_acceptance");
        if (hasAccepted)
            startActivity(new Intent(this, ChristianComMainActivity.class));
        else
            startActivity(new Intent(this, CommunityPrivacyAcceptance.class));
    }


    /**
     * Tries the store app's market scheme and, when no app handles it, opens the same listing on
     * the web instead.
     */
    public final void openPlayStoreListing() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Filters the visible tab's list by the first candidate; tab 0 uses the other candidates only
     * for alias matching. Tabs 1 and 2 hand the list to their fragment's filter; any other index,
     * such as the bookmarks tab at 3, changes nothing. result must hold at least one entry.
     */
    public final void filterTabContent(int currentTabIndex, List<String> result)
    {
        switch (currentTabIndex)
        {
            case 0:
                // filter param for first tab
                // first clear all data from adapter
                allBooksFragment.books.clear();

                // A blank query restores the full list. Otherwise a book matches if its English or
                // its Twi title contains the query, ignoring case and outer spaces. Example: "cor"
                // matches both Corinthians books.
                if (!result.get(0).trim().equals(""))
                {
                    for (int b = 0; b < Constants.allBooks.length; b++)
                    {
                        Book book = Constants.allBooks[b];
                        if (book.getBookTitleEnglish().trim().toLowerCase().contains(result.get(0).trim().toLowerCase()) || book.getBookTitleTwi().trim().toLowerCase().contains(result.get(0).trim().toLowerCase()))
                        {
                            allBooksFragment.books.add(book);
                        }
                    }

                    // check and show alias book name
                    if (allBooksFragment.books.size() < 1)
                    {
                        // finally check if book alias contains this search word
                        for (int i = 0; i < BookAliases.entries.length; i++)
                        {
                            // For each alias entry the break stops after the first matching
                            // candidate, so one entry adds its book at most once.
                            for (int x = 0; x < result.size(); x++)
                            {
                                if (BookAliases.entries[i].alias.toLowerCase().contains(result.get(x).trim().toLowerCase()))
                                {
                                    allBooksFragment.books.add(BookAliases.entries[i].book);
                                    break;
                                }
                            }
                        }
                    }
                }
                else
                {
                    allBooksFragment.books.addAll(Arrays.asList(Constants.allBooks));
                }

                // emptyText and adapter are null-checked because the fragment's views may not
                // exist yet; books is updated either way.
                if (allBooksFragment.emptyText != null)
                {
                    if (allBooksFragment.books.size() < 1)
                    {
                        allBooksFragment.emptyText.setVisibility(View.VISIBLE);
                        // The message quotes the first candidate as given.
                        allBooksFragment.emptyText.setText("No book with name (" + result.get(0) + ") found");
                    }
                    else
                    {
                        allBooksFragment.emptyText.setVisibility(View.GONE);
                    }
                }
                // update adapter
                if (allBooksFragment.adapter != null)
                    allBooksFragment.adapter.notifyDataSetChanged();
                break;
            case 1:
                // filter param for second tab
                oldTestamentFragment.filter(result);
                break;
            case 2:
                // filter param for third tab
                newTestamentFragment.filter(result);
                break;
        }
    }

    /**
     * fragments and titles are filled in pairs, so one index gives both a tab's fragment and its
     * title. getItem(position) returns the fragment stored at that index.
     */
    public class BibleTabsAdapter extends FragmentPagerAdapter
    {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public BibleTabsAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }
    }

    /**
     * Handles clicks on views with the oldTestament and newTestament ids: it swaps the book
     * spinner's array and resets the chapter count to match. searchDialog must be showing, because
     * the book spinner is read from its view.
     */
    public class TestamentClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int viewId = v.getId();
            // Any other view id keeps the current array but still refreshes the chapter count.
            if (viewId == R.id.oldTestament)
            {
                allBooksAdapter.books = Constants.oldBooks;
            }
            else if (viewId == R.id.newTestament)
            {
                allBooksAdapter.books = Constants.newBooks;
            }
            // the chapter count follows the book now at the spinner's (kept) position
            int position = ((Spinner) searchDialog.getView().findViewById(R.id.book_spinner)).getSelectedItemPosition();
            // The spinner keeps its position across the swap, so it is clamped into the new array:
            // -1, meaning nothing selected, becomes 0, and a position past the end of a shorter
            // list becomes its last index.
            chaptersAdapter.chapterCount = allBooksAdapter.books[Math.min(Math.max(position, 0), allBooksAdapter.books.length - 1)].getNumberOfChapters();

            allBooksAdapter.notifyDataSetChanged();
            chaptersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels any pending refresh, then, if the activity is resumed and an ad is loaded, starts a
     * one-shot timer of Config.AD_REFRESH_TIME milliseconds whose tick reaches AdRefreshConsumer
     * on the main thread. Errors are ignored and completion does nothing. Calling it again
     * restarts the wait instead of adding a second timer.
     */
    public final void scheduleAdRefresh()
    {
        disposables.dispose();
        // With either flag false, the disposed container is left in place until a later qualifying
        // call replaces it.
        if (isResumed && adLoaded)
        {
            this.disposables = new CompositeDisposable();
            // refresh the ad after 70 seconds
            Disposable disposable = Observable.timer(Config.AD_REFRESH_TIME, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AdRefreshConsumer(this), ErrorIgnoringConsumer.INSTANCE, NoopTask.instance);
            disposables.add(disposable);
        }
    }
}
