/*
 * Retrofit declaration of the multipart media upload. It posts to the upload path relative to the
 * client's base URL, and the response comes back as a single-result RxJava stream.
 */
package app.listeners.community.network;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import java.util.Map;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The upload of a media post: the file as the "picture" part, the post's fields as text parts.
 */
public interface UploadService {

    @Multipart
    @POST("upload")
    Single<BaseResponsePayload<Object>> uploadPost(@Part MultipartBody.Part picture, @PartMap Map<String, RequestBody> fields);
}
