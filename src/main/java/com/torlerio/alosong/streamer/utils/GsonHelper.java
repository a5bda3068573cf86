/*
 * Lazily builds one shared Gson that reads and writes only fields marked @Expose, keeps Java field
 * names unchanged as JSON keys, and turns JSON date strings into Date through DateDeserializer.
 */
package com.torlerio.alosong.streamer.utils;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class GsonHelper {
    private static Gson gson;
    /**
     * Order matters: SimpleDateFormat.parse accepts a string that merely starts with a match, so
     * putting the date-only pattern first would also accept a full timestamp and drop its time.
     */
    private static final String[] DATE_FORMATS = new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonHelper.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
                    builder.registerTypeAdapter(Date.class, new DateDeserializer());
                    gson = builder.create();
                }
            }
        }
        return gson;
    }

    private static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String date = json.getAsString();
            // An empty string becomes a null Date rather than an error.
            if (TextUtils.isEmpty(date)) {
                return null;
            }
            // Tries each supported format in order
            for (String format : DATE_FORMATS) {
                try {
                    // A new SimpleDateFormat is made per attempt, since instances are not
                    // thread-safe; no time zone is set, so the device default applies.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                    return dateFormat.parse(date);
                } catch (ParseException ignored) {
                }
            }
            // Reached only when no pattern matched; the message lists both patterns.
            throw new JsonParseException("Unparseable date: \"" + json.getAsString() + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
        }
    }
}
