/*
 * Locates one quotation by local book name, English book name, chapter number and verse string. It
 * also holds an optional TopicQuotationText with the words themselves. The book, chapter and verse
 * fields pass through a Parcel in a fixed order shared by the Parcel constructor and
 * writeToParcel. The text is attached separately through setText.
 */
package com.pelvatro.quiz.models.responses;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicQuotation implements Parcelable{

    private String book_local;
    private String book_english;
    private int chapter;
    private String verse;
    private TopicQuotationText text;

    /**
     * Reads the two book strings, then the chapter int, then the verse string. This order must
     * match writeToParcel.
     */
    public TopicQuotation(Parcel in) {
        book_local = in.readString();
        book_english = in.readString();
        chapter = in.readInt();
        verse = in.readString();
    }

    /**
     * Topic passes this CREATOR to createTypedArrayList, so each quotation of a parceled topic is
     * rebuilt here.
     */
    public static final Creator<TopicQuotation> CREATOR = new Creator<TopicQuotation>() {
        @Override
        public TopicQuotation createFromParcel(Parcel in) {
            return new TopicQuotation(in);
        }

        @Override
        public TopicQuotation[] newArray(int size) {
            return new TopicQuotation[size];
        }
    };

    public String getBook_english() {
        return book_english;
    }

    public String getBook_local() {
        return book_local;
    }

    public int getChapter() {
        return chapter;
    }

    public TopicQuotationText getText() {
        return text;
    }

    public String getVerse() {
        return verse;
    }

    public void setText(TopicQuotationText text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes book_local, book_english, chapter and verse in the order the Parcel constructor reads
     * them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(book_local);
        dest.writeString(book_english);
        dest.writeInt(chapter);
        dest.writeString(verse);
    }
}
