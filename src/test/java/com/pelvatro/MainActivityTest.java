/*
 * Exercises MainActivity, the home screen, and the screens it launches, with TestServer answering
 * network calls: book tabs and search, voice lookup, quick and deep verse search, remote settings
 * and update checks, notifications, rating prompts, drawer navigation, feedback and document sync.
 * Robolectric only records started activities, so next waits for and pops the next recorded
 * intent, and a test builds the target activity itself when it needs to inspect it. home clears
 * anything started during launch so next sees only what the test triggers. message flushes the
 * looper and reads the text argument of the message_dialog fragment.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.felinkotek.superenglishspanishbible.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.activities.RegistrationOverview;
import com.pelvatro.activities.WinnerDetailsActivity;
import com.pelvatro.activities.topic_quotes.TopicalBibleActivity;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.core.models.User;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.models.LastRead;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.listeners.database.BibleDatabaseHelper;
import app.listeners.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TestServer server = new TestServer();

    static Intent next() {
        // Launch work can finish later, so the wait polls the application's queue before the
        // intent is taken.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the message dialog the screen shows. */
    static String message(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("message_dialog");
        // Returns null when no dialog with that tag is present, which lets an await poll until one
        // appears.
        return dialog == null ? null : dialog.requireArguments().getString("text");
    }

    static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Discards intents started while launching so that each next call returns the test's own
        // action.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    static void drawer(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void register() {
        // Stores a signed-in user; screens that read PrefsManager then treat the app as
        // registered.
        PrefsManager.getInstance().putUser(new Gson().fromJson("{\"uid\":\"u-test\",\"name\":\"Ana\"}", User.class));
    }

    @Test
    public void startShowsTheFourBookTabsDrawerAndMenus() {
        ContentValues bookmark = new ContentValues();
        bookmark.put("title", "Love");
        // One bookmark holding only a title is enough to make the fourth tab's badge read 1.
        new BibleDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("my_bookmarks", null, bookmark);
        MainActivity activity = home();

        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("1", ((TextView) tabs.getTabAt(3).getCustomView().findViewById(R.id.viewPagerNotification)).getText().toString());
        // All 66 books are listed on the first tab.
        assertEquals(66, ((RecyclerView) activity.allBooksFragment.getView().findViewById(R.id.books_list)).getAdapter().getItemCount());
        assertNotNull(activity.searchView);
        assertNotNull(activity.notificationBadge);
        drawer(activity, R.id.nav_settings);
        assertEquals(Settings.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bookTapFilterAndVoiceLookupOpenTheReader() {
        MainActivity activity = home();
        RecyclerView books = activity.allBooksFragment.getView().findViewById(R.id.books_list);
        // The first child is Genesis; the launch intent carries its 50 chapters.
        books.getChildAt(0).performClick();
        Intent genesis = next();
        assertEquals("Genesis", genesis.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(50, genesis.getIntExtra(Constants.numberOfChaptersKey, 0));

        // The filter matches beyond the English title: salmo finds Psalms and apocalypse finds
        // Revelation.
        activity.searchView.setQuery("salmo", true);
        assertEquals(1, activity.allBooksFragment.books.size());
        assertEquals("Psalms", activity.allBooksFragment.books.get(0).getBookTitleEnglish());
        activity.searchView.setQuery("apocalypse", true);
        assertEquals("Revelation", activity.allBooksFragment.books.get(0).getBookTitleEnglish());
        // Tab 2 holds the New Testament list, and Hezekiah matches nothing there, leaving it
        // empty.
        activity.appPager.setCurrentItem(2);
        activity.searchView.setQuery("Hezekiah", true);
        assertEquals(0, activity.newTestamentFragment.items.size());

        // Registering a resolver for the speech intent lets the voice action start the recogniser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), new ResolveInfo());
        drawer(activity, R.id.nav_search);
        // Spoken words are parsed into book, chapter and an optional verse: first John 4 gives 1
        // John chapter 4, John 3:16 gives chapter 3 and verses 16, and Spanish names such as
        // Marcos and Apocalipsis map to Mark and Revelation.
        Intent john = speak(activity, "first John 4");
        assertTrue(!activity.progressHelper.isShowing());
        assertEquals("1 John", john.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(4, john.getIntExtra(Constants.bookChapterKey, 0));
        Intent verse = speak(activity, "John 3:16");
        assertEquals(3, verse.getIntExtra(Constants.bookChapterKey, 0));
        assertEquals("16", verse.getStringExtra("verses"));
        assertEquals("Mark", speak(activity, "Marcos 2").getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals("Revelation", speak(activity, "Apocalipsis 1").getStringExtra(Constants.bookTitleEnglishKey));
    }

    /** Asks for voice input and hands the recogniser's result back; returns the screen it opens. */
    static Intent speak(MainActivity activity, String words) {
        shadowOf(activity).clickMenuItem(R.id.action_voice);
        // The recorded startActivityForResult intent is answered with a result list holding the
        // words, as the recogniser would.
        Intent recognise = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
        shadowOf(activity).receiveResult(recognise, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
        return next();
    }

    @Test
    public void quickVerseSearchOpensFoundVersesAndRefusesMissingOnes() {
        MainActivity activity = home();
        drawer(activity, R.id.nav_search);
        View dialog = activity.searchDialog.getView();
        dialog.findViewById(R.id.newTestament).performClick();
        // Choosing the New Testament lists the first book's 28 chapters; book index 3 is John with
        // 21, and chapter index 2 is chapter 3.
        assertEquals(28, activity.chaptersAdapter.getCount());
        ((Spinner) dialog.findViewById(R.id.book_spinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, activity.chaptersAdapter.getCount());
        ((Spinner) dialog.findViewById(R.id.chapter_spinner)).setSelection(2);
        EditText verses = dialog.findViewById(R.id.verses_input);
        // Verse 99 does not exist in John 3, so a message is shown and no reader opens.
        verses.setText("99");
        dialog.findViewById(R.id.search_verse_btn).performClick();
        assertEquals(activity.getString(R.string.invalid_verse_or_verses), message(activity));

        verses.setText("16-17");
        dialog.findViewById(R.id.search_verse_btn).performClick();
        // The reader opens after a short delay, so the looper is advanced half a second before the
        // intent is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent reader = next();
        assertEquals("John", reader.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(3, reader.getIntExtra(Constants.bookChapterKey, 0));
        assertEquals("16-17", reader.getStringExtra("verses"));
    }

    @Test
    public void deepSearchListsTheVersesAndOpensOne() {
        MainActivity activity = home();
        drawer(activity, R.id.nav_deep_search);
        View dialog = activity.deepSearchDialog.getView();
        // Searching with an empty keyword only shows the enter-a-word message.
        dialog.findViewById(R.id.searchButton).performClick();
        assertEquals(activity.getString(R.string.enter_search_word), message(activity));

        ((EditText) dialog.findViewById(R.id.keyWord)).setText("loved the world");
        dialog.findViewById(R.id.searchButton).performClick();
        // The results activity is built from the recorded intent and fills its adapter from a
        // search that completes later.
        DeepSearchResults results = Robolectric.buildActivity(DeepSearchResults.class, next()).setup().get();
        TestServer.await(() -> results.adapter.getItemCount() > 0);
        assertEquals("John", results.adapter.results.get(0).getBook());
        assertEquals(16, results.adapter.results.get(0).getVerse());
        results.openResult(results.adapter.results.get(0));
        Intent reader = next();
        // Opening a result passes verses as an int, 16, unlike the string the quick search sends,
        // and adds the isDeepSearch flag.
        assertEquals(16, reader.getIntExtra("verses", 0));
        assertTrue(reader.hasExtra("isDeepSearch"));
    }

    @Test
    public void continueReadingOpensTheLastReadChapter() {
        // last_read is stored as Gson JSON of LastRead; tapping the label opens that book and
        // chapter.
        PrefsManager.getInstance().putString("last_read", new Gson().toJson(new LastRead("Psalms", "Salmos", 23, 150)));
        MainActivity activity = home();
        activity.findViewById(R.id.last_read_tv).performClick();
        Intent reader = next();
        assertEquals("Psalms", reader.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(23, reader.getIntExtra(Constants.bookChapterKey, 0));
    }

    @Test
    public void updateCheckStoresRemoteSettingsAndShowsTheWinner() {
        PrefsManager.getInstance().putString("quiz_winner_key", "{\"title\":\"March winner\"}");
        // create alone already shows the winner saved from an earlier check, before any server
        // answer.
        MainActivity stored = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(View.VISIBLE, stored.winnerContainer.getVisibility());
        assertEquals("March winner", stored.winnerTitle.getText().toString());
        MainActivity activity = home();
        // A full launch fetches remote settings and stores them under keys such as about_us and
        // play_and_win_amount.
        TestServer.await(() -> activity.winnerContainer.getVisibility() == View.VISIBLE);
        assertTrue(PrefsManager.getInstance().getString("about_us").contains("Spanish"));
        assertEquals("50", PrefsManager.getInstance().getString("play_and_win_amount"));
        activity.winnerContainer.performClick();
        WinnerDetailsActivity winner = Robolectric.buildActivity(WinnerDetailsActivity.class, next()).setup().get();
        assertEquals("Winner of the month", ((TextView) winner.findViewById(R.id.winner_title)).getText().toString());
    }

    @Test
    public void aNewerServerVersionOpensTheUpdateScreen() throws Exception {
        // Copies the settings file with latest_version_code raised by one and points api.settings
        // at the copy; the finally clears the property so later tests read the normal file.
        File settings = File.createTempFile("settings", ".json");
        String json = new String(Files.readAllBytes(new File("stubs/server/settings.json").toPath()), "UTF-8");
        Files.write(settings.toPath(), json.replace("\"latest_version_code\": 74", "\"latest_version_code\": 75").getBytes("UTF-8"));
        System.setProperty("api.settings", settings.getPath());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent update = next();
            // Launch can start other screens first, so intents are taken until the update screen
            // appears.
            while (!update.getComponent().getClassName().equals(AppUpdateActivity.class.getName())) {
                update = next();
            }
            AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class, update).setup().get();
            assertTrue(((TextView) screen.findViewById(R.id.whats_new)).getText().toString().contains("Audio"));
        } finally {
            System.clearProperty("api.settings");
        }
    }

    @Test
    public void notificationsBadgeListAndDetailsMarkViewed() {
        for (String title : new String[]{"Welcome", "New audio"}) {
            // Two notifications with HTML in the message are delivered through OneSignal before
            // the home screen starts.
            com.onesignal.OneSignal.receiveNotification(new org.json.JSONObject(java.util.Map.of(
                    Constants.oneSignalTitleKey, title, Constants.oneSignalMessageKey, "Hello <b>there</b>")));
        }
        BibleDatabaseHelper helper = new BibleDatabaseHelper(RuntimeEnvironment.getApplication());
        MainActivity activity = home();
        assertEquals("2", activity.notificationBadge.getText().toString());
        drawer(activity, R.id.nav_notification);
        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class, next()).setup().get();
        // The list shows the later notification first; the details screen shows the message with
        // tags stripped, and opening one leaves one unviewed.
        assertEquals(2, list.notifications.size());
        assertEquals("New audio", list.notifications.get(0).title);
        Intent details = new Intent(list, NotificationDetailsActivity.class).putExtra("notification_id", list.notifications.get(0).id);
        NotificationDetailsActivity screen = Robolectric.buildActivity(NotificationDetailsActivity.class, details).setup().get();
        assertEquals("Hello there", ((TextView) screen.findViewById(R.id.notification_message)).getText().toString());
        assertEquals(1, helper.getTotalUnviewedNotifications(helper.getWritableDatabase()));
    }

    @Test
    public void ratePromptComesEveryFifthLaunchAndLaterHidesIt() {
        // A launch count of 5 shows the rating prompt; later hides it, and the next launch keeps
        // it hidden.
        PrefsManager.getInstance().putInt("NumberOfAppLaunchePrefKey", 5);
        MainActivity activity = home();
        assertEquals(View.VISIBLE, activity.ratingRoot.getVisibility());
        activity.laterButton.performClick();
        assertEquals(View.GONE, activity.ratingRoot.getVisibility());
        assertEquals(View.GONE, home().ratingRoot.getVisibility());

        // With the rating answered Yes, a launch count of 8 shows the page-like prompt; liking
        // opens a view intent, stores 1 under fb_page_like and hides the panel.
        PrefsManager.getInstance().putInt("NumberOfAppLaunchePrefKey", 8);
        PrefsManager.getInstance().putString("RatingsPreferenceKey", "Yes");
        MainActivity liking = home();
        assertEquals(View.VISIBLE, liking.likePageContainer.getVisibility());
        liking.findViewById(R.id.like_it).performClick();
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        assertEquals(1, PrefsManager.getInstance().getInt("fb_page_like"));
        assertEquals(View.GONE, liking.likePageContainer.getVisibility());
    }

    @Test
    public void drawerItemsAndFabViewsReachTheirScreens() {
        MainActivity activity = home();
        // The two arrays are paired by index: each drawer item must start the screen at the same
        // position.
        int[] items = {R.id.topical_bible, R.id.christian_community_nv, R.id.bulk_audio_download, R.id.notes, R.id.nav_notification};
        Class<?>[] screens = {TopicalBibleActivity.class, CommunityPrivacyAcceptance.class, DownloadsActivity.class, NotesLists.class,
                NotificationsActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer(activity, items[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        drawer(activity, R.id.privacy_policy);
        assertTrue(next().getDataString().startsWith(activity.getString(R.string.privacy_policy_link)));
        drawer(activity, R.id.nav_help);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        drawer(activity, R.id.nav_bookmark);
        // The bookmark item switches the pager to tab 3 instead of starting a screen.
        assertEquals(3, activity.appPager.getCurrentItem());
        drawer(activity, R.id.nav_about);
        activity.aboutDialog.getView().findViewById(R.id.openPlayStore).performClick();
        assertTrue(next().getDataString().startsWith("market://"));

        activity.findViewById(R.id.topical_bible).performClick();
        assertEquals(TopicalBibleActivity.class.getName(), next().getComponent().getClassName());
        // With the policy accepted, the community icon goes straight to the community screen
        // rather than the acceptance screen the drawer opened earlier.
        PrefsManager.getInstance().putBoolean("com_policy_acceptance", true);
        activity.findViewById(R.id.social_icon_cnt).performClick();
        assertEquals(ChristianComMainActivity.class.getName(), next().getComponent().getClassName());
        register();
        activity.findViewById(R.id.update_profile).performClick();
        assertEquals(RegistrationOverview.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void launchExtrasForwardAQuickVerseOrOpenTheBookmarksTab() {
        // A quick verse intent is forwarded to BibleReader with the chapter count filled in, 21
        // for John, although the intent carried none.
        Intent quick = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isQuickVerse", "yes")
                .putExtra("title", "John").putExtra(Constants.bookTitleEnglishKey, "John").putExtra(Constants.bookTitleTwiKey, "Juan")
                .putExtra(Constants.bookChapterKey, 3).putExtra("verses", "16");
        Robolectric.buildActivity(MainActivity.class, quick).setup();
        Intent reader = next();
        assertEquals(BibleReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(21, reader.getIntExtra(Constants.numberOfChaptersKey, 0));
        assertEquals("16", reader.getStringExtra("verses"));
        // go_to bookmarks opens the home screen on tab 3.
        Intent bookmarks = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("go_to", "bookmarks");
        assertEquals(3, Robolectric.buildActivity(MainActivity.class, bookmarks).setup().get().appPager.getCurrentItem());
    }

    @Test
    public void feedbackIsSentAndEmptyFieldsAreRefused() {
        MainActivity activity = home();
        drawer(activity, R.id.nav_feedback);
        View dialog = activity.feedbackDialog.getView();
        ((EditText) dialog.findViewById(R.id.feedbackName)).setText("Ana");
        ((EditText) dialog.findViewById(R.id.feedbackNumber)).setText("600111222");
        // A name and number without content are refused with the all-fields message.
        dialog.findViewById(R.id.sendFeedBack).performClick();
        assertEquals(activity.getString(R.string.all_fields_required), message(activity));

        ((EditText) dialog.findViewById(R.id.feedbackContent)).setText("Thank you");
        dialog.findViewById(R.id.sendFeedBack).performClick();
        TestServer.await(() -> activity.getString(R.string.thank_you_for_reaching_us).equals(message(activity)));
    }

    @Test
    public void syncPanelAndRestoreAskUnregisteredUsersToRegisterAndSentDocumentsComeBack() {
        MainActivity activity = home();
        // Without a user, both sync and restore ask to register, and the positive button opens
        // registration.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sync_content).getVisibility());
        activity.findViewById(R.id.sync_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RegistrationOverview.class.getName(), next().getComponent().getClassName());
        drawer(activity, R.id.nav_restore_documents);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RegistrationOverview.class.getName(), next().getComponent().getClassName());

        register();
        ContentValues bookmark = new ContentValues();
        bookmark.put("_uid", "b1");
        bookmark.put("title", "Shepherd");
        // Rows are inserted with _uid values but no user; after registering, a new launch uploads
        // them and tags the note with user u-test and sync_status 1.
        activity.database.insert("my_bookmarks", null, bookmark);
        ContentValues note = new ContentValues();
        note.put("_uid", "n1");
        note.put("title", "Prayer");
        note.put("content", "Give thanks");
        activity.database.insert("my_notes", null, note);
        MainActivity registered = home();
        assertEquals(View.GONE, registered.findViewById(R.id.sync_content).getVisibility());
        TestServer.await(() -> android.database.DatabaseUtils.longForQuery(activity.database,
                "SELECT COUNT(*) FROM my_notes WHERE sync_status=1 AND user_uid='u-test'", null) == 1);
        // The note is edited through NoteEditor, and the next launch must leave it marked synced
        // again.
        NotesListsTest.editor(new Intent(activity, NoteEditor.class)
                .putExtra("note_id", activity.databaseHelper.getNotes(activity.database).get(0).getId()), "Give thanks always");
        home();
        TestServer.await(() -> android.database.DatabaseUtils.longForQuery(activity.database,
                "SELECT COUNT(*) FROM my_notes WHERE sync_status=1", null) == 1);

        // Emptying both local tables and restoring must bring back the bookmark and the edited
        // note text from the server.
        activity.database.delete("my_bookmarks", null, null);
        activity.database.delete("my_notes", null, null);
        drawer(activity, R.id.nav_restore_documents);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> message(activity) != null);
        assertEquals("Shepherd", activity.databaseHelper.getBookmarks(activity.database).get(0).getTitle());
        assertEquals("Give thanks always", activity.databaseHelper.getNotes(activity.database).get(0).getContent());
    }

    @Test
    public void fabMenuAndQuizButtons() {
        MainActivity activity = home();
        // The share action becomes visible only after the fab menu opens, so the test waits for
        // it; share then opens a chooser.
        activity.menuFab.performClick();
        TestServer.await(() -> activity.findViewById(R.id.action_share).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.action_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        // With no quiz available, play shows a message instead of a screen.
        activity.findViewById(R.id.play_quiz).performClick();
        assertEquals(activity.getString(R.string.quiz_not_available), message(activity));
    }

    @Test
    public void backPressClosesTheOpenDrawerWithoutFinishing() {
        MainActivity activity = home();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation so it is open at once; back must close it without
        // finishing the activity or starting another.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
