/*
 * Stores a JWT in the app's default shared preferences and reads the user_type claim from its
 * payload: the second dot-separated segment, decoded as unpadded URL-safe Base64, parsed as a JSON
 * object and mapped to UserType through Gson.
 */
package taldarel.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import taldarel.model.UserType;

public class JWTToken {
    private static final String KEY_TOKEN = "ptd.jwt.token";
    private final SharedPreferences prefs;

    public JWTToken(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    /** The user_type claim of the token's payload. */
    public UserType getUserType() {
        String token = getToken();
        // No stored token, or one with no payload segment, gives null before any decoding is
        // tried.
        if (token == null || token.split("\\.").length < 2) return null;
        String claims = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        return new Gson().fromJson(JsonParser.parseString(claims).getAsJsonObject().get("user_type"), UserType.class);
    }
}
