/*
 * entries is built once, when the class loads, so Constants.allBooks must be filled by then. The
 * hand-written aliases come first in the array, then one alias for each book, in allBooks order.
 */
package app.bible.aliases;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Other names, English or Spanish, that people say or type for a book, then each book's local
 * title from Constants.allBooks. The voice lookup tries the English titles of Constants.allBooks
 * first and these after. Each points at its book (allBooks index = code - 1).
 */
public class BookAliases {
    /**
     * Several names may share one book: "Psalm" and "Salmo" both point at allBooks[18], and
     * "Revelations" and "Apocalypse" both point at allBooks[65].
     */
    public static final BookAlias[] entries = withLocalTitles(
            new BookAlias("Psalm", Constants.allBooks[18]),
            new BookAlias("Salmo", Constants.allBooks[18]),
            new BookAlias("Qoheleth", Constants.allBooks[20]),
            new BookAlias("Song of Solomon", Constants.allBooks[21]),
            new BookAlias("Canticles", Constants.allBooks[21]),
            new BookAlias("Cantares", Constants.allBooks[21]),
            new BookAlias("Mateo", Constants.allBooks[39]),
            new BookAlias("Lucas", Constants.allBooks[41]),
            new BookAlias("Acts of the Apostles", Constants.allBooks[43]),
            new BookAlias("Hechos de los Apóstoles", Constants.allBooks[43]),
            new BookAlias("Revelations", Constants.allBooks[65]),
            new BookAlias("Apocalypse", Constants.allBooks[65]));

    /**
     * Copies into a new ArrayList because the list from Arrays.asList is fixed-size and can't take
     * the added titles; the result holds the 12 given aliases plus one per book, e.g. 78 for 66
     * books.
     */
    private static BookAlias[] withLocalTitles(BookAlias... others) {
        List<BookAlias> all = new ArrayList<>(Arrays.asList(others));
        for (Book book : Constants.allBooks)
            all.add(new BookAlias(book.getBookTitleTwi(), book));
        return all.toArray(new BookAlias[0]);
    }
}
