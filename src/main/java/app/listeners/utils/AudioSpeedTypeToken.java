/*
 * Keeps the generic type List<AudioSpeed> for Gson, captured through an anonymous TypeToken
 * subclass because erasure drops it from a plain class literal.
 */
package app.listeners.utils;

import com.google.gson.reflect.TypeToken;
import com.pelvatro.quiz.models.AudioSpeed;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The Gson type of the saved playback speeds (pref audio_speed).
 */
public class AudioSpeedTypeToken {
    public final Type type = new TypeToken<List<AudioSpeed>>() {}.getType();
}
