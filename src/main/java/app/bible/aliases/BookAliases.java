package app.bible.aliases;

import com.pelvatro.dataModels.Constants;

/**
 * Other names, English or Spanish, that people say or type for a book. The voice lookup tries the
 * English titles of Constants.allBooks first and these after. Each points at its book (allBooks
 * index = code - 1).
 */
public class BookAliases {
    public static final BookAlias[] entries = {
            new BookAlias("Génesis", Constants.allBooks[0]),
            new BookAlias("Psalm", Constants.allBooks[18]),
            new BookAlias("Salmo", Constants.allBooks[18]),
            new BookAlias("Qoheleth", Constants.allBooks[20]),
            new BookAlias("Song of Solomon", Constants.allBooks[21]),
            new BookAlias("Canticles", Constants.allBooks[21]),
            new BookAlias("Cantares", Constants.allBooks[21]),
            new BookAlias("Mateo", Constants.allBooks[39]),
            new BookAlias("Lucas", Constants.allBooks[41]),
            new BookAlias("Juan", Constants.allBooks[42]),
            new BookAlias("Acts of the Apostles", Constants.allBooks[43]),
            new BookAlias("Hechos de los Apóstoles", Constants.allBooks[43]),
            new BookAlias("Revelations", Constants.allBooks[65]),
            new BookAlias("Apocalypse", Constants.allBooks[65]),
    };
}
