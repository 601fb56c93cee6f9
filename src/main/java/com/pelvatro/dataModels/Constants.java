/*
 * Gathers app-wide static values: preference keys, folder names, a fixed 66-entry book table split
 * 39/27 into two sub-arrays, color resources, and mutable static state for the current book's
 * titles and chapter count. The book helpers turn a zero-based index into a two-digit folder name,
 * and map a title received as text to that same folder name by scanning the table. Both rely on
 * each entry's code being its position plus one. Other helpers build the language list, decide
 * whether the current hour counts as night, and check whether every verse in a list has a bookmark
 * code.
 */
package com.pelvatro.dataModels;

import com.pelvatro.quiz.models.PackageLanguage;
import com.felinkotek.superenglishspanishbible.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Constants {


    public static String audiosFolderName = "audios";

    public static String getApiUrl(){
        return apiUrl;
    }

    /**
     * Private with no setter, so callers can only read it through getApiUrl.
     */
    private static String apiUrl = "https://api.example/job_api/";
    public static int twiHeight;
    public static int englishHeight;

    public static boolean isDarkModeEnabled;
    public static final String DARK_ENABLED_TRUE = "true";
    public static final String DARK_ENABLED_FALSE = "false";
    public static final String DarkModelPreferenceKey = "darkModeKey";

    public static final String DEFAULT_FONT = "default_font";


    public static final String KJVAUDIOFOLDER = "KJV";
    public static final String NIVAUDIOFOLDER = "NIV";
    public static final String ASANTETWIAUDIOFOLDER = "ASANTETWI";
    public static final String AKUAPEMTWIAUDIOFOLDER = "AKUAPEMTWI";


    public static final String NumberOfAppLaunchePrefKey = "NumberOfAppLaunchePrefKey";


    /**
     * Builds a fresh array and fresh entries on every call, so a caller that changes the result
     * does not affect later callers.
     */
    public static PackageLanguage[] getPackageLanguages() {
        return new PackageLanguage[]{
                new PackageLanguage("English", "en", false, false),
                new PackageLanguage("Español", "es", true, false),
        };
    }


    public static boolean isNight() {
        // Calendar.getInstance uses the device's default time zone and locale, so the result
        // follows the phone's local clock.
        Calendar calendar = Calendar.getInstance();
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int NIGHT_END_HOUR = 5;
        int NIGHT_START_HOUR = 19;
        // Both bounds are inclusive, so night covers hours 0 to 5 and 19 to 23. For example, 05:59
        // gives hour 5 and counts as night, 06:00 does not, and 19:00 does.
        return timeOfDay <= NIGHT_END_HOUR || timeOfDay >= NIGHT_START_HOUR;
    }


    public static final String bottomSheetShownKey = "bottomsheetshown";
    public static String YES = "yes";


    public static final String VersionCheckPreferenceKey = "currentVersion";

    public static final String RatingsPreferenceKey = "RatingsPreferenceKey";

    public static final int RATING_POPUP_MAX_VISIT = 5;   //show rating popUp after maximum of 5 app loads


    public static String numberOfChaptersKey = "numberOfChaptersKey";

    /**
     * Shared by every caller of the getters and setters below. They hold the empty string and 0
     * until a setter runs, and each setter overwrites the value for everyone.
     */
    private static String BookTitleEnglish = "";
    private static String BookTitleTwi = "";
    private static int BookNumberOfChapters = 0;


    /**
     * Share Preference keys for version selection widget input
     */
    public static final String languageSettingsWidget = "languageSettingsWidget";
    public static final String englishVersionWidgetDisplay = "englishVersionWidget";


    /**
     * Manage theme stuff
     */
    public static final String themeSettingsWidget = "themeSettingsWidget";

    public static final String themeSettingsPreferenceKey = "themeSettings";
    public static final String DARK_MODE = "dark";
    public static final String LIGHT_MODE = "light";


    /**
     * Share Preference keys for book display settings input
     */

    public static final String BOOKDIPLAYSETTINGSPREFERENCEKEY = "booksettings";

    public static final String SettingsBoth = "Both";
    public static final String SettingsEnglishOnly = "English Only";
    public static final String SettingsTwiOnly = "Twi Only";



    /** Share Preference keys for one signal
     *
     */
    public static final String oneSignalTitleKey = "OneSignalMessageTitle";
    public static final String oneSignalMessageKey = "OneSignalMessageKey";
    public static final String oneSignalImageUrlKey = "OneSignalImageUrlKey";

    /**
     * Share Preference keys for night mode
     */

    public static final String brightnessPreferenceKey = "textDarkModeBrightness";

    /** manage fontsize Scale
     *
     */
    public static final String prefFontSizeKey = "versionDefault";
    public static final String prefVersionKey = "versionSelected";
    public static final String prefTitleKey = "title";


    /**
     * Each entry's code equals its array index plus one (Genesis is code 1 at index 0).
     * getBookFolderNameFromApi converts a code back to an index with code - 1, so reordering or
     * removing entries breaks that mapping.
     */
    public static final Book[] allBooks = {
            new Book(1, "Genesis", "Génesis", 50, "Moses"),
            new Book(2, "Exodus", "Éxodo", 40, "Moses"),
            new Book(3, "Leviticus", "Levítico", 27, "Moses"),
            new Book(4, "Numbers", "Números", 36, "Moses"),
            new Book(5, "Deuteronomy", "Deuteronomio", 34, "Moses"),
            new Book(6, "Joshua", "Josué", 24, "Joshua"),
            new Book(7, "Judges", "Jueces", 21, "Samuel, Nathan, Gad"),
            new Book(8, "Ruth", "Rut", 4, "Samuel, Nathan, Gad"),
            new Book(9, "1 Samuel", "1 Samuel", 31, "Samuel, Nathan, Gad"),
            new Book(10, "2 Samuel", "2 Samuel", 24, "Samuel, Nathan, Gad"),
            new Book(11, "1 Kings", "1 Reyes", 22, "Jeremiah"),
            new Book(12, "2 Kings", "2 Reyes", 25, "Jeremiah"),
            new Book(13, "1 Chronicles", "1 Crónicas", 29, "Ezra"),
            new Book(14, "2 Chronicles", "2 Crónicas", 36, "Ezra"),
            new Book(15, "Ezra", "Esdras", 10, "Ezra"),
            new Book(16, "Nehemiah", "Nehemías", 13, "Nehemiah, Ezra"),
            new Book(17, "Esther", "Ester", 10, "Mordecai"),
            new Book(18, "Job", "Job", 42, "Moses"),
            new Book(19, "Psalms", "Salmos", 150, "David"),
            new Book(20, "Proverbs", "Proverbios", 31, "Solomon"),
            new Book(21, "Ecclesiastes", "Eclesiastés", 12, "Solomon"),
            new Book(22, "Song of Songs", "Cantar de los Cantares", 8, "Solomon"),
            new Book(23, "Isaiah", "Isaías", 66, "Isaiah"),
            new Book(24, "Jeremiah", "Jeremías", 52, "Jeremiah"),
            new Book(25, "Lamentations", "Lamentaciones", 5, "Jeremiah"),
            new Book(26, "Ezekiel", "Ezequiel", 48, "Ezekiel"),
            new Book(27, "Daniel", "Daniel", 12, "Daniel"),
            new Book(28, "Hosea", "Oseas", 14, "Hosea"),
            new Book(29, "Joel", "Joel", 3, "Joel"),
            new Book(30, "Amos", "Amós", 9, "Amos"),
            new Book(31, "Obadiah", "Abdías", 1, "Obadiah"),
            new Book(32, "Jonah", "Jonás", 4, "Jonah"),
            new Book(33, "Micah", "Miqueas", 7, "Micah"),
            new Book(34, "Nahum", "Nahum", 3, "Nahum"),
            new Book(35, "Habakkuk", "Habacuc", 3, "Habakkuk"),
            new Book(36, "Zephaniah", "Sofonías", 3, "Zephaniah"),
            new Book(37, "Haggai", "Hageo", 2, "Haggai"),
            new Book(38, "Zechariah", "Zacarías", 14, "Zechariah"),
            new Book(39, "Malachi", "Malaquías", 4, "Malachi"),
            new Book(40, "Matthew", "San Mateo", 28, "Matthew"),
            new Book(41, "Mark", "Marcos", 16, "John Mark"),
            new Book(42, "Luke", "San Lucas", 24, "Luke"),
            new Book(43, "John", "Juan", 21, "John, the Apostle"),
            new Book(44, "Acts", "Hechos", 28, "Luke"),
            new Book(45, "Romans", "Romanos", 16, "Paul"),
            new Book(46, "1 Corinthians", "1 Corintios", 16, "Paul"),
            new Book(47, "2 Corinthians", "2 Corintios", 13, "Paul"),
            new Book(48, "Galatians", "Gálatas", 6, "Paul"),
            new Book(49, "Ephesians", "Efesios", 6, "Paul"),
            new Book(50, "Philippians", "Filipenses", 4, "Paul"),
            new Book(51, "Colossians", "Colosenses", 4, "Paul"),
            new Book(52, "1 Thessalonians", "1 Tesalonicenses", 5, "Paul"),
            new Book(53, "2 Thessalonians", "2 Tesalonicenses", 3, "Paul"),
            new Book(54, "1 Timothy", "1 Timoteo", 6, "Paul"),
            new Book(55, "2 Timothy", "2 Timoteo", 4, "Paul"),
            new Book(56, "Titus", "Tito", 3, "Paul"),
            new Book(57, "Philemon", "Filemón", 1, "Paul"),
            new Book(58, "Hebrews", "Hebreos", 13, "Paul, Luke, Barnabas, Apollos"),
            new Book(59, "James", "Santiago", 5, "James"),
            new Book(60, "1 Peter", "1 Pedro", 5, "Peter"),
            new Book(61, "2 Peter", "2 Pedro", 3, "Peter"),
            new Book(62, "1 John", "1 Juan", 5, "John, the Apostle"),
            new Book(63, "2 John", "2 Juan", 1, "John, the Apostle"),
            new Book(64, "3 John", "3 Juan", 1, "John, the Apostle"),
            new Book(65, "Jude", "Judas", 1, "Jude"),
            new Book(66, "Revelation", "Apocalipsis", 22, "John, the Apostle"),
    };
    /**
     * Must stay declared after allBooks. Static fields initialize in source order, so an earlier
     * position would copy from a still-null array. Indices 0 to 38 give the 39 entries from
     * Genesis to Malachi.
     */
    public static final Book[] oldBooks = Arrays.copyOfRange(allBooks, 0, 39);
    /**
     * Takes indices 39 up to the table's end, which gives the 27 entries from Matthew to
     * Revelation.
     */
    public static final Book[] newBooks = Arrays.copyOfRange(allBooks, 39, allBooks.length);


    public static String bookCodeKey = "bookCodeKey";
    public static String bookTitleEnglishKey = "bookTitleEnglishKey";
    public static String bookTitleTwiKey = "bookTitleTwiKey";
    public static String bookNumberOfChaptersKey = "bookNumberOfChaptersKey";
    public static String bookChapterKey = "bookChapterKey";
    public static String bookVerseKey = "bookVerseKey";


    /**
     * Background colors for the books
     */
    public static final int[] bookColors = new int[]{
            R.color.book_1,
            R.color.book_2,
            R.color.book_3,
            R.color.book_4,
            R.color.book_5,
            R.color.book_6,
            R.color.book_7,
            R.color.book_8,
            R.color.book_9,
            R.color.book_10,
            R.color.book_11,
            R.color.book_12,
            R.color.book_13,
            R.color.book_14,
            R.color.book_15,
            R.color.book_16,
            R.color.book_17,
            R.color.book_18,
            R.color.book_19
    };


    /**
     * Manage book Titles and number of chapters
     */

    public static String getBookFolderName(int currentBook) {
        // Takes a zero-based index into allBooks, not a book code. The empty string is returned
        // when no folder name can be built.
        String result = "";
        try {
            // Codes below 10 get a leading zero so every name has two digits. Index 4 gives code 5
            // and "05", while index 9 gives code 10 and "10".
            if (allBooks[currentBook].getBookCode() < 10) {
                result = "0" + allBooks[currentBook].getBookCode();
            } else {
                result = String.valueOf(allBooks[currentBook].getBookCode());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // an index outside the book list leaves the folder name empty
        }
        // Any index outside 0 to 65, including negative ones, throws inside the try and leaves
        // result empty here.
        return result;
    }

    public static String getBookFolderNameFromApi(String apiBooksTitle, boolean isTwi) {
        String result = "";
        // Lowercasing both sides makes the match case-insensitive, so "EXODUS" matches "Exodus". A
        // null title throws NullPointerException at this call.
        apiBooksTitle = apiBooksTitle.toLowerCase();
        for (Book book : allBooks) {
            // The flag chooses which of the book's two title getters is compared. The other title
            // is ignored for this lookup.
            String bookTitle = (isTwi) ? book.getBookTitleTwi().toLowerCase() : book.getBookTitleEnglish().toLowerCase();
            // The first matching entry wins. Its code minus one is the index getBookFolderName
            // expects, so "exodus" gives code 2, index 1 and "02".
            if (bookTitle.equals(apiBooksTitle)) return getBookFolderName(book.getBookCode() - 1);
        }

        // Reached only when no title matches, so the caller gets the empty string.
        return result;
    }

    public static String getBookTitleEnglish() {
        return BookTitleEnglish;
    }

    /**
     * Stores the value as given with no check, replacing it for every reader of
     * getBookTitleEnglish.
     */
    public static void setBookTitleEnglish(String bookTitle) {
        BookTitleEnglish = bookTitle;
    }

    public static String getBookTitleTwi() {
        return BookTitleTwi;
    }

    public static void setBookTitleTwi(String bookTitle) {
        BookTitleTwi = bookTitle;
    }

    public static int getBookNumberOfChapters() {
        return BookNumberOfChapters;
    }

    /**
     * No range check is done, so zero or negative counts are stored unchanged.
     */
    public static void setBookNumberOfChapters(int numberofchapters) {
        BookNumberOfChapters = numberofchapters;
    }


    /**
     * Returns true only when every verse's bookmark code is non-empty. An empty list skips the
     * loop and returns true.
     */
    public static boolean hasBookMark(List<BibleTextModel> verses) {
        boolean result = true;
        for (BibleTextModel bibleTextModel : verses) {
            // Stops at the first verse whose code equals the empty string, since one such verse
            // already decides the result.
            if (bibleTextModel.getBookmarkCode().equals("")) {
                result = false;
                break;
            }
        }
        return result;
    }
}
