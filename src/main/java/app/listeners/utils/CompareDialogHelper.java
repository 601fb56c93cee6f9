/*
 * Holds the state of the compare panel and is shared by the listeners that drive it.
 * CompareVersionClickListener calls loadVersion, CompareScrollListener mirrors scrolling onto
 * defaultRecycler, and CompareToggleListener hides the panel. The constructor works out the verse
 * list, finds the reader's current version and loads its text into defaultTexts. compareTexts is
 * one list that loadVersion refills in place, so an adapter built on it sees new rows after
 * notifyDataSetChanged.
 */
package app.listeners.utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.ShareModel;

import java.util.ArrayList;
import java.util.List;

import app.bible.ui.VerseAdapter;
import app.listeners.database.BibleDatabase;

/**
 * The compare panel: the reader's current version on one side, another English version on the
 * other, for the selected verses or the whole chapter. The Bible database stays open while the
 * panel is shown (CompareToggleListener closes it).
 */
public class CompareDialogHelper {
    public List<ShareModel> selections;
    public String bookTitle;
    public int chapter;
    public BibleReader activity;
    public TextView defaultMessage, headerTitle;
    public LinearLayout compareContainer, versionsListLayout;
    public RecyclerView defaultRecycler, compareRecycler;
    public ImageView closeButton;
    /**
     * Built once from selections and passed to every text query, so both columns show the same
     * verses.
     */
    public String verseNumbers;
    public VerseAdapter defaultAdapter, compareAdapter;
    /**
     * compareTexts is created here and afterwards only refilled; defaultTexts is set once by the
     * constructor.
     */
    public List<BibleTextModel> defaultTexts, compareTexts = new ArrayList<>();
    public BibleDatabase bibleDb;
    /**
     * The version whose table name equals activity.currentTable. The constructor reads its title,
     * so it expects a match among the versions.
     */
    public BibleVersion currentVersion;
    public boolean replaceKjvTitle;
    /**
     * The version labels; CompareVersionClickListener resets all of them before highlighting one.
     */
    public List<TextView> versionViews = new ArrayList<>();

    public CompareDialogHelper(List<ShareModel> selections, String bookTitle, int chapter, BibleReader activity,
                               TextView defaultMessage, TextView headerTitle, LinearLayout compareContainer,
                               LinearLayout versionsListLayout, RecyclerView defaultRecycler, RecyclerView compareRecycler,
                               ImageView closeButton) {
        this.selections = selections;
        this.bookTitle = bookTitle;
        this.chapter = chapter;
        this.activity = activity;
        this.defaultMessage = defaultMessage;
        this.headerTitle = headerTitle;
        this.compareContainer = compareContainer;
        this.versionsListLayout = versionsListLayout;
        this.defaultRecycler = defaultRecycler;
        this.compareRecycler = compareRecycler;
        this.closeButton = closeButton;
        verseNumbers = BibleReader.formatVerseNumbers(selections);
        bibleDb = BibleDatabase.getInstance(activity);
        // Left open for later loadVersion calls.
        bibleDb.open();
        // The whole list from getVersions(true) is scanned, so if several versions share the
        // table, the last one wins.
        for (BibleVersion version : bibleDb.getVersions(true)) {
            if (version.getTablename().equals(activity.currentTable))
                currentVersion = version;
        }
        // Read once; the current version's column is not reloaded later.
        defaultTexts = bibleDb.getTextsWithBookId(activity.currentTable, bookTitle, chapter, verseNumbers).getBibleTextModels();
        defaultMessage.setText(currentVersion.getTitle() + " Version");
    }

    /**
     * Shows the given version's text on the compare side.
     */
    public void loadVersion(String table, boolean first) {
        // Reopens the database when it has been closed, for example by CompareToggleListener, so
        // picking a version after a close still works.
        if (!bibleDb.isOpen())
            bibleDb.open();
        // Clearing and then adding keeps the same list object, so an adapter built on compareTexts
        // sees the new rows.
        compareTexts.clear();
        compareTexts.addAll(bibleDb.getTextsWithBookId(table, bookTitle, chapter, verseNumbers).getBibleTextModels());
        // On the first load compareAdapter may not exist yet; the rows are already in the list
        // when it is built.
        if (compareAdapter != null)
            compareAdapter.notifyDataSetChanged();
        // first is true for the initial fill, which leaves the position alone; a switch made by
        // the user jumps back to the top.
        if (!first)
            compareRecycler.scrollToPosition(0);
    }
}
