/*
 * Describes a topic by id, uid, title, description, usage percentage, quotation count, image url
 * and a list of TopicQuotation entries. It implements Parcelable so Android can pass it between
 * components. The Parcel constructor reads fields in the order writeToParcel writes them. The
 * quotation list travels as a typed list that is rebuilt element by element through
 * TopicQuotation.CREATOR. No setters exist, so fields keep whatever the Parcel or the deserializer
 * supplied.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatro.quiz.models.responses.TopicQuotation;

import java.util.List;

public class Topic implements Parcelable{

    private int topic_id;
    private String topic_uid;
    private String title;
    private String description;
    private int usage_percentage;
    private int number_of_quotations;
    private String image_url;
    private List<TopicQuotation> quotations;



    /**
     * Reads in the same order as writeToParcel. number_of_quotations is carried as its own int and
     * is never recomputed from the list size.
     */
    public Topic(Parcel in){
        topic_id = in.readInt();
        topic_uid = in.readString();
        title = in.readString();
        description = in.readString();
        usage_percentage = in.readInt();
        number_of_quotations = in.readInt();
        image_url = in.readString();
        // createTypedArrayList returns null if a null list was written; otherwise it calls
        // TopicQuotation.CREATOR once for each element.
        quotations = in.createTypedArrayList(TopicQuotation.CREATOR);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getNumber_of_quotations() {
        return number_of_quotations;
    }

    public List<TopicQuotation> getQuotations() {
        return quotations;
    }

    public String getTitle() {
        return title;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_uid() {
        return topic_uid;
    }

    public int getUsage_percentage() {
        return usage_percentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topic_id);
        dest.writeString(topic_uid);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(usage_percentage);
        dest.writeInt(number_of_quotations);
        dest.writeString(image_url);
        // Writes the list length and then each element through its own writeToParcel, which is the
        // layout createTypedArrayList expects on read.
        dest.writeTypedList(quotations);
    }
}
