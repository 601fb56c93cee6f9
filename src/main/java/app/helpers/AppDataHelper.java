/*
 * Holds the app's lazily built network clients and a few stateless screen helpers. Typed calls go
 * through a Retrofit instance that is rebuilt whenever the server address changes. An interceptor
 * adds the caller's identity header to each request. Plain JSON calls go through a shared Volley
 * queue that adds the same header. Both paths post to the base address followed by "api".
 */
package app.helpers;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.pelvatro.api.MyApplication;
import com.pelvatro.core.models.AdController;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.listeners.AudioPermissionStore;
import app.listeners.community.network.UploadService;
import app.listeners.utils.JsonResponseCallback;
import app.listeners.utils.PrefsManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server client (typed calls, JSON requests, uploads) and the small helpers of the screens:
 * toasts, strings by name, image loading and file extensions.
 */
public class AppDataHelper {
    /**
     * The address the current retrofit was built for; comparing against it tells when a rebuild is
     * needed.
     */
    private static String baseUrl;
    private static Retrofit retrofit;
    private static ApiService api;
    private static UploadService uploadService;
    /**
     * One Volley queue for the whole app, created on first use.
     */
    private static RequestQueue requestQueue;

    /**
     * The server address: the system property "api.url" when set, else the app's own.
     */
    private static String getBaseUrl() {
        // Retrofit needs a base URL ending in "/", so both this value and the Volley URL built
        // from it depend on that ending.
        return System.getProperty("api.url", Constants.getApiUrl());
    }

    public static synchronized ApiService getApi(Context context) {
        // getRetrofit must run first: a rebuild clears api, and the null check below then creates
        // the service again from the new Retrofit.
        Retrofit retrofit = getRetrofit(context);
        if (api == null) {
            api = retrofit.create(ApiService.class);
        }
        return api;
    }

    public static synchronized UploadService getUploadService(Context context) {
        // Same order as getApi; both are synchronized on the class, so a rebuild and a service
        // creation never interleave.
        Retrofit retrofit = getRetrofit(context);
        if (uploadService == null) {
            uploadService = retrofit.create(UploadService.class);
        }
        return uploadService;
    }

    /**
     * Built once per server address, so a changed "api.url" takes effect on the next call.
     */
    private static Retrofit getRetrofit(Context context) {
        String url = getBaseUrl();
        // A changed address rebuilds the client. For example, setting "api.url" to another host
        // makes the next getApi call build a new Retrofit.
        if (retrofit == null || !url.equals(baseUrl)) {
            final Context appContext = context.getApplicationContext();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // The token is looked up on every request, so a user who registers later
                        // is sent from the next call on.
                        String token = getAuthenticationToken(appContext);
                        if (token == null) {
                            return chain.proceed(chain.request());
                        }
                        return chain.proceed(chain.request().newBuilder()
                                .header(Config.authorizationKey, token).build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            baseUrl = url;
            // Clearing the cached services forces getApi and getUploadService to recreate them on
            // the new Retrofit.
            api = null;
            uploadService = null;
        }
        return retrofit;
    }

    /**
     * Who is calling: the registered user's uid, else the device's anonymous uid from the ad
     * settings, else null (no header).
     */
    private static String getAuthenticationToken(Context context) {
        // The registered user's id takes priority over the anonymous id.
        String userId = PrefsManager.getInstance().getUserId();
        if (userId != null) {
            return userId;
        }
        // Reached only when no user id is stored; it parses the stored ad settings on every such
        // request.
        AdController adController = AudioPermissionStore.getAdController(context);
        return adController != null ? adController.getAnonymous_user_uid() : null;
    }

    /**
     * Posts the JSON object to {base}api; the callback gets the reply on the main thread.
     */
    public static void sendRequest(JSONObject body, final JsonResponseCallback callback) {
        final Context context = MyApplication.getAppContext();
        // Volley posts the object as the JSON body and parses the reply as a JSONObject before
        // calling back.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getBaseUrl() + "api", body,
                callback::onSuccess, callback::onFailure) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = getAuthenticationToken(context);
                if (token != null) {
                    headers.put(Config.authorizationKey, token);
                }
                return headers;
            }
        };
        // Sent once: a retry could repeat the action (a second PIN, a second registration)
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is made from the application context, so it can outlive any screen.
        getRequestQueue(context).add(request);
    }

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The string resource named key, in the app's current language.
     */
    public static String getLocalizedString(Context context, String key) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }

    /**
     * Loads the image at url into the view, with the placeholder while loading and the error
     * drawable when loading fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        // Glide ties the load to the context's lifecycle, so the request is cleared when that
        // screen goes away.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * The file name's extension, upper-cased: "clip.mp4" gives "MP4". A name without a dot is
     * returned whole.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        // lastIndexOf gives -1 without a dot, so substring(0) keeps the whole name. For example,
        // "a.tar.gz" gives "GZ". Locale.ROOT keeps letters like "i" from changing case in some
        // locales.
        return name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
    }
}
