package com.torlerio.alosong.streamer.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An error reply of the API: the HTTP status plus the {"error", "error_description"} body. It is an
 * IOException so that ApiClient can throw it from an interceptor and the caller's onError gets it
 * as is; a plain IOException still means the server was not reached.
 */
public class ApiException extends IOException {

    public enum Type {
        /** Wrong username or password on login (oauth/token answered invalid_grant). */
        INVALID_USER_CREDENTIALS,
        /** The access token was refused and could not be refreshed. */
        UNAUTHORIZED,
        /** A 4xx reply with an error code, e.g. "invalid.old.password". */
        BUSINESS,
        /** A 5xx reply. */
        SERVER
    }

    private final Type type;
    private final String code;

    /**
     * The message is the server's error_description, null when it sent none.
     */
    public ApiException(Type type, String code, String message) {
        super(message);
        this.type = type;
        this.code = code;
    }

    /**
     * Reads and closes the body of a failed reply.
     */
    static ApiException from(Response response) {
        String code = null;
        String description = null;
        try (ResponseBody body = response.body()) {
            // An empty or missing body parses to JSON null, which is not an object, so code and
            // description stay null.
            JsonElement json = new JsonParser().parse(body != null ? body.string() : "");
            if (json.isJsonObject()) {
                JsonObject error = json.getAsJsonObject();
                code = error.has("error") ? error.get("error").getAsString() : null;
                description = error.has("error_description") ? error.get("error_description").getAsString() : null;
            }
        } catch (Exception ignored) {
            // a body that is not the error JSON leaves code and description empty
        }
        int status = response.code();
        Type type;
        // 401 is checked first, so a refused token outranks any error code in the body; 5xx comes
        // next.
        if (status == 401) {
            type = Type.UNAUTHORIZED;
        } else if (status >= 500) {
            type = Type.SERVER;
        } else if ("invalid_grant".equals(code) && response.request().url().encodedPath().endsWith("oauth/token")) {
            type = Type.INVALID_USER_CREDENTIALS;
        } else {
            type = Type.BUSINESS;
        }
        return new ApiException(type, code, description);
    }

    public Type getType() {
        return type;
    }

    public boolean isBusinessErrorOfType(String errorCode) {
        // errorCode must not be null. The stored code may be null, and then it never matches.
        return type == Type.BUSINESS && errorCode.equals(code);
    }
}
