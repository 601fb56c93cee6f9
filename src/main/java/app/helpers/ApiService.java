/*
 * Declares the Retrofit calls to the server, all posted to the same relative path "api". JSON
 * calls wrap their data in BasePayload. Form calls send the action and their parameters as form
 * fields. Each method returns an RxJava Single, so nothing is sent until a caller subscribes. Most
 * replies come in the BaseResponsePayload envelope with a status, a message and typed data.
 */
package app.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.UnblockUser;
import com.pelvatro.christian_community.models.christian_community_models.pojos.BasePostDeletePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.BlockItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.TextStatusPayload;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.core.models.User;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.CalcAudioSizePayload;
import com.pelvatro.quiz.models.CheckAudioAvailability;
import com.pelvatro.quiz.models.CheckForUpdate;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.quiz.models.DownloadAudioPayload;
import com.pelvatro.quiz.models.WordMeaning;
import com.pelvatro.quiz.models.responses.CheckAudioAvailabilityResponse;
import com.pelvatro.quiz.models.responses.CheckForUpdateResponse;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.pelvatro.quiz.models.responses.TopicData;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's typed calls. Every call goes to {base}api and names its "module@method" action:
 * JSON calls in the BasePayload body, plain-parameter calls as the form field "action".
 */
public interface ApiService {

    // notifications@checkUpdate; the reply has no envelope
    @POST("api")
    Single<CheckForUpdateResponse> request(@Body BasePayload<CheckForUpdate> payload);

    // feedback@saveComment, documentsync@deleteRecord
    @POST("api")
    Single<BaseResponsePayload<Object>> post(@Body BasePayload payload);

    // bible@logAdActivity
    @POST("api")
    Single<BaseResponsePayload<Object>> logAdActivity(@Body BasePayload<AdActivity> payload);

    // status@getMyStatuses
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<StatusItem>>> request(@Field("action") String action, @Field("user_uid") String userUid);

    // topicalbible@getSampleTopics; additional_data holds the topics' letters
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<TopicData>>> callMethod(@Field("action") String action, @Field("name") String name);

    // dictionary@getWordMeaning; the reply has no envelope
    @FormUrlEncoded
    @POST("api")
    Single<WordMeaning> requestWordMeaning(@Field("action") String action, @Field("word") String word);

    /**
     * The data is read as a plain Object, so callers can rely only on the envelope's status and
     * message.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> unblockUser(@Body BasePayload<UnblockUser> payload);

    /**
     * The body carries a BlockItem; the reply is untyped, like the other write calls.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> blockPostOrUser(@Body BasePayload<BlockItem> payload);

    // status@markStatusAdRead
    @POST("api")
    Single<BaseResponsePayload<Object>> markStatusRead(@Body BasePayload<StatusItem> payload);

    // audioprocessor@calculateBulkAudioDownloadSize; data is the size in bytes
    @POST("api")
    Single<BaseResponsePayload<Long>> sendRequest(@Body BasePayload<CalcAudioSizePayload> payload);

    // bible@getAudioChapter; the reply has no envelope
    @POST("api")
    Single<DownloadAudioResponse> getAudioChapter(@Body BasePayload<DownloadAudioPayload> payload);

    // bible@checkAudioAvailability; the reply has no envelope
    @POST("api")
    Single<CheckAudioAvailabilityResponse> checkAudioAvailability(@Body BasePayload<CheckAudioAvailability> payload);

    /**
     * A form call that sends only the action, so the server must know the caller from the
     * authorization header AppDataHelper adds.
     */
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<User>>> getBlockedUsers(@Field("action") String action);

    /**
     * The call itself keeps no paging state, so each page needs the caller's offset together with
     * the post's uid and type.
     */
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<PostComment>>> getComments(@Field("action") String action, @Field("post_uid") String postUid,
                                                               @Field("post_type") int postType, @Field("offset") int offset);

    /**
     * Sends the whole PostComment as the body; only the envelope's status tells whether the like
     * took effect.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> postLikeComment(@Body BasePayload<PostComment> payload);

    // data is the saved comment
    @POST("api")
    Single<BaseResponsePayload<PostComment>> postComment(@Body BasePayload<PostComment> payload);

    /**
     * Unlike the other calls, the body is BasePostDeletePayload itself rather than a BasePayload
     * wrapping a model.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> deletePost(@Body BasePostDeletePayload payload);

    /**
     * Identifies the comment by the PostComment in the body; the reply carries no data to use.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> deleteComment(@Body BasePayload<PostComment> payload);

    /**
     * A fire-and-record call; the reply is read only for its status.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> markAdviceAsWatched(@Body BasePayload<SocialPost> payload);

    /**
     * The same SocialPost body shape as likeDislikePost, sent for advice items.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> likeDislikeAdvice(@Body BasePayload<SocialPost> payload);

    /**
     * The advice list is paged by offset alone; unlike getPosts, no post type is sent.
     */
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<SocialPost>>> getAdvices(@Field("action") String action, @Field("offset") int offset);

    // christiancommunity@getPosts: the community (1) and questions (3) feeds
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<SocialPost>>> getPosts(@Field("action") String action, @Field("post_type") int postType,
                                                           @Field("offset") int offset);

    /**
     * The SocialPost body identifies the post; the reply data is untyped.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> likeDislikePost(@Body BasePayload<SocialPost> payload);

    /**
     * Records that the post was seen; callers can check only the status.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> markPostAsWatched(@Body BasePayload<SocialPost> payload);

    // data is the saved post
    @POST("api")
    Single<BaseResponsePayload<SocialPost>> createTextPost(@Body BasePayload<TextStatusPayload> payload);

    /**
     * Like getPosts, but narrowed to one user's posts through user_uid.
     */
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<SocialPost>>> getUserPosts(@Field("action") String action, @Field("post_type") int postType,
                                                               @Field("user_uid") String userUid, @Field("offset") int offset);

    // data {item_uid, item_type (1 post, 2 comment), tag, message}
    @POST("api")
    Single<BaseResponsePayload<Object>> reportPost(@Body BasePayload payload);

    // status@getStatuses: the status feed, one entry per owner
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<StatusResponseData>>> getStatuses(@Field("action") String action, @Field("offset") int offset);

    /**
     * Returns the users recorded as having seen the given status.
     */
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<User>>> getStatusViewers(@Field("action") String action, @Field("status_uid") String statusUid);

    /**
     * The StatusItem body identifies the status to remove.
     */
    @POST("api")
    Single<BaseResponsePayload<Object>> deleteStatus(@Body BasePayload<StatusItem> payload);

    /**
     * A form call with only the action; data is the list of countries.
     */
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<Country>>> getCountries(@Field("action") String action);

    // data {bookmarks: [...], notes: [...]}
    @POST("api")
    Single<BaseResponsePayload<Object>> backupDocuments(@Body BasePayload payload);

    // data {bookmarks: [...], notes: [...]}
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<JsonObject>> restoreDocuments(@Field("action") String action);

    // data [{reference_id, book, chapter, verse, references}]
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<JsonArray>> getCrossReferences(@Field("action") String action);

    // data [{word, desc}]
    @FormUrlEncoded
    @POST("api")
    Single<BaseResponsePayload<List<Map<String, String>>>> getAllWords(@Field("action") String action);
}
