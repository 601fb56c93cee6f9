/*
 * Holds the state of a two-sided quiz challenge. For each side it keeps a uid, name, title,
 * completion flag, questions-left, answered and correct counts, and per-question answers; it also
 * keeps shared ids, a date, a message and two flags. Gson fills it from JSON through the
 * snake_case keys in the annotations. Android passes it between components through the Parcelable
 * pair of writeToParcel and the Parcel constructor, which must keep the same field order. The
 * getters and setters each read or write a single field with no checks.
 */
package com.pelvatro.quiz.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Challenge implements Parcelable{

    /**
     * This field has no annotation, so under Gson's default naming it matches a JSON key spelled
     * exactly challengeID.
     */
    private String challengeID;
    /**
     * Each annotation ties its field to a snake_case JSON key. Renaming the Java field is
     * harmless, but changing the string changes which key Gson reads and writes.
     */
    @SerializedName("challenge_uid")
    private String challengeUID;
    @SerializedName("challenger_uid")
    private String challengerUid;
    @SerializedName("opponent_uid")
    private String opponentUid;
    @SerializedName("challenger_complete")
    private boolean challengerComplete;
    @SerializedName("opponent_complete")
    private boolean opponentComplete;
    /**
     * Counts are stored exactly as delivered. Nothing here keeps questions left, answered counts,
     * correct counts and the answer lists consistent with one another.
     */
    @SerializedName("challenger_questions_left")
    private int challengerQuestionsLeft;
    @SerializedName("opponent_questions_left")
    private int opponentQuestionsLeft;
    /**
     * Kept as the raw string from the payload; no parsing or formatting happens in this class.
     */
    @SerializedName("challenge_date")
    private String challengeDate;
    @SerializedName("challenger_name")
    private String challengerName;
    @SerializedName("opponent_name")
    private String opponentName;
    @SerializedName("message")
    private String message;
    @SerializedName("challenger_title")
    private String challengerTitle;
    @SerializedName("opponent_title")
    private String opponentTitle;
    @SerializedName("show_result")
    private boolean showResult;
    /**
     * Taken as delivered in the payload; no method here derives it by comparing challengerUid and
     * opponentUid.
     */
    @SerializedName("am_i_the_challenger")
    private boolean amITheChallenger;
    /**
     * Starts at 0 so the count stays 0 when the JSON lacks the key, because Gson builds instances
     * through the no-argument constructor and leaves absent fields untouched.
     */
    @SerializedName("challenger_number_of_correct_answers")
    private int challengerNumberOfCorrectAnswers = 0;
    @SerializedName("opponent_number_of_correct_answers")
    private int opponentNumberOfCorrectAnswers = 0;
    @SerializedName("challenger_number_of_answered_questions")
    private int challengerNumberOfAnsweredQuestions;
    @SerializedName("opponent_number_of_answered_questions")
    private int opponentNumberOfAnsweredQuestions;
    /**
     * Per-question results for each side. They stay null until Gson finds the key or a setter is
     * called.
     */
    @SerializedName("challenger_answers")
    private List<ChallengeAnswers> challengerAnswers;
    @SerializedName("opponent_answers")
    private List<ChallengeAnswers> opponentAnswers;

    /**
     * Builds an empty challenge for Gson or for filling through setters. The two correct-answer
     * counters start at 0, and every other field takes its Java default.
     */
    public Challenge(){}

    /**
     * Rebuilds a challenge by reading values in exactly the order writeToParcel wrote them. A
     * Parcel carries no field names, so swapping two reads of the same type silently fills the
     * wrong fields, and a type mismatch shifts every later read.
     */
    public Challenge(Parcel in) {
        challengeID = in.readString();
        challengeUID = in.readString();
        challengerUid = in.readString();
        opponentUid = in.readString();
        // Booleans travel as single bytes. Any nonzero byte reads as true, so the 1 or 0 written
        // by writeToParcel round-trips.
        challengerComplete = in.readByte() != 0;
        opponentComplete = in.readByte() != 0;
        challengerQuestionsLeft = in.readInt();
        opponentQuestionsLeft = in.readInt();
        challengeDate = in.readString();
        challengerName = in.readString();
        opponentName = in.readString();
        message = in.readString();
        challengerTitle = in.readString();
        opponentTitle = in.readString();
        showResult = in.readByte() != 0;
        amITheChallenger = in.readByte() != 0;
        challengerNumberOfCorrectAnswers = in.readInt();
        opponentNumberOfCorrectAnswers = in.readInt();
        challengerNumberOfAnsweredQuestions = in.readInt();
        opponentNumberOfAnsweredQuestions = in.readInt();
    }

    /**
     * Android finds this public static field by the exact name CREATOR to rebuild instances.
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    public String getChallengeDate() {
        return challengeDate;
    }

    public String getChallengeID() {
        return challengeID;
    }

    public String getChallengeUID() {
        return challengeUID;
    }

    public List<ChallengeAnswers> getChallengerAnswers() {
        return challengerAnswers;
    }

    public String getChallengerName() {
        return challengerName;
    }

    public int getChallengerNumberOfAnsweredQuestions() {
        return challengerNumberOfAnsweredQuestions;
    }

    public int getChallengerNumberOfCorrectAnswers() {
        return challengerNumberOfCorrectAnswers;
    }

    public int getChallengerQuestionsLeft() {
        return challengerQuestionsLeft;
    }

    public String getChallengerTitle() {
        return challengerTitle;
    }

    public String getChallengerUid() {
        return challengerUid;
    }

    public String getMessage() {
        return message;
    }

    public List<ChallengeAnswers> getOpponentAnswers() {
        return opponentAnswers;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public int getOpponentNumberOfAnsweredQuestions() {
        return opponentNumberOfAnsweredQuestions;
    }

    public int getOpponentNumberOfCorrectAnswers() {
        return opponentNumberOfCorrectAnswers;
    }

    public int getOpponentQuestionsLeft() {
        return opponentQuestionsLeft;
    }

    public String getOpponentTitle() {
        return opponentTitle;
    }

    public String getOpponentUid() {
        return opponentUid;
    }

    public boolean isAmITheChallenger() {
        return amITheChallenger;
    }

    public boolean isChallengerComplete() {
        return challengerComplete;
    }

    public boolean isOpponentComplete() {
        return opponentComplete;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public void setAmITheChallenger(boolean amITheChallenger) {
        this.amITheChallenger = amITheChallenger;
    }

    public void setChallengeDate(String challengeDate) {
        this.challengeDate = challengeDate;
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }

    public void setChallengeUID(String challengeUID) {
        this.challengeUID = challengeUID;
    }

    public void setChallengerAnswers(List<ChallengeAnswers> challengerAnswers) {
        this.challengerAnswers = challengerAnswers;
    }

    public void setChallengerComplete(boolean challengerComplete) {
        this.challengerComplete = challengerComplete;
    }

    public void setChallengerName(String challengerName) {
        this.challengerName = challengerName;
    }

    public void setChallengerNumberOfAnsweredQuestions(int challengerNumberOfAnsweredQuestions) {
        this.challengerNumberOfAnsweredQuestions = challengerNumberOfAnsweredQuestions;
    }

    public void setChallengerNumberOfCorrectAnswers(int challengerNumberOfCorrectAnswers) {
        this.challengerNumberOfCorrectAnswers = challengerNumberOfCorrectAnswers;
    }

    public void setChallengerQuestionsLeft(int challengerQuestionsLeft) {
        this.challengerQuestionsLeft = challengerQuestionsLeft;
    }

    public void setChallengerTitle(String challengerTitle) {
        this.challengerTitle = challengerTitle;
    }

    public void setChallengerUid(String challengerUid) {
        this.challengerUid = challengerUid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpponentAnswers(List<ChallengeAnswers> opponentAnswers) {
        this.opponentAnswers = opponentAnswers;
    }

    public void setOpponentComplete(boolean opponentComplete) {
        this.opponentComplete = opponentComplete;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public void setOpponentNumberOfAnsweredQuestions(int opponentNumberOfAnsweredQuestions) {
        this.opponentNumberOfAnsweredQuestions = opponentNumberOfAnsweredQuestions;
    }

    public void setOpponentNumberOfCorrectAnswers(int opponentNumberOfCorrectAnswers) {
        this.opponentNumberOfCorrectAnswers = opponentNumberOfCorrectAnswers;
    }

    public void setOpponentQuestionsLeft(int opponentQuestionsLeft) {
        this.opponentQuestionsLeft = opponentQuestionsLeft;
    }

    public void setOpponentTitle(String opponentTitle) {
        this.opponentTitle = opponentTitle;
    }

    public void setOpponentUid(String opponentUid) {
        this.opponentUid = opponentUid;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, two flag bytes, two ints, six strings, two flag bytes and four ints, in
     * that order. Any field added here must be read at the same position in the Parcel
     * constructor; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challengeID);
        dest.writeString(challengeUID);
        dest.writeString(challengerUid);
        dest.writeString(opponentUid);
        // Encodes each boolean as 1 for true and 0 for false, which the != 0 check on read turns
        // back into the same value.
        dest.writeByte((byte) (challengerComplete ? 1 : 0));
        dest.writeByte((byte) (opponentComplete ? 1 : 0));
        dest.writeInt(challengerQuestionsLeft);
        dest.writeInt(opponentQuestionsLeft);
        dest.writeString(challengeDate);
        dest.writeString(challengerName);
        dest.writeString(opponentName);
        dest.writeString(message);
        dest.writeString(challengerTitle);
        dest.writeString(opponentTitle);
        dest.writeByte((byte) (showResult ? 1 : 0));
        dest.writeByte((byte) (amITheChallenger ? 1 : 0));
        dest.writeInt(challengerNumberOfCorrectAnswers);
        dest.writeInt(opponentNumberOfCorrectAnswers);
        dest.writeInt(challengerNumberOfAnsweredQuestions);
        dest.writeInt(opponentNumberOfAnsweredQuestions);
    }
}
