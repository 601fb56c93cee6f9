/*
 * An immutable pair of the alias text and the Book it leads to; BookAliases builds the entries.
 */
package app.bible.aliases;

import com.pelvatro.dataModels.Book;

/**
 * Another name, spoken or typed, under which a book is looked up.
 */
public class BookAlias {
    public final String alias;
    public final Book book;

    public BookAlias(String alias, Book book) {
        this.alias = alias;
        this.book = book;
    }
}
