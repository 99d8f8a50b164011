/*
 * Holds session state in the app's default shared preferences: the current user, the client a
 * trainer is viewing as and the selected trainer as Gson JSON, beside plain schedule-event and
 * app-rating settings. The user type is not stored here but read on each call from the JWT through
 * JWTToken. getIdentifiers turns the stored trainer and client into the id pair that server calls
 * need.
 */
package taldarel.store;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import taldarel.App;
import taldarel.model.Trainer;
import taldarel.model.User;
import taldarel.model.UserType;

public class UserPreferences {
    private static final String KEY_CURRENT_USER = "ptd.user.current";
    private static final String KEY_VIEWING_AS_CLIENT = "ptd.user.viewingAsClient";
    private static final String KEY_SELECTED_TRAINER = "ptd.user.selectedTrainer";
    private static final String KEY_SCHEDULE_EVENTS = "ptd.user.scheduleEvents";
    private static final String KEY_SCHEDULE_EVENT_TIME = "ptd.user.scheduleEventTime";
    private static final String KEY_APP_RATING_PROMPT = "ptd.user.displayAppRatingPrompt";

    /**
     * Initialised with the object, so App.appContext must already be set when any UserPreferences
     * is created.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.appContext);
    private final Gson gson = new Gson();

    /** The ids the server calls need: the selected trainer and the client (the viewed client, or the user). */
    public static class Identifiers {
        public final int trainer;
        public final int client;

        Identifiers(int trainer, int client) {
            this.trainer = trainer;
            this.client = client;
        }
    }

    public void reset() {
        // Clears the whole default preferences file, the JWT stored by JWTToken included.
        prefs.edit().clear().apply();
    }

    public User getCurrentUser() {
        // Gson gives null for a null string, so an unset user reads as null.
        return gson.fromJson(prefs.getString(KEY_CURRENT_USER, null), User.class);
    }

    public void setCurrentUser(User user) {
        prefs.edit().putString(KEY_CURRENT_USER, gson.toJson(user)).apply();
    }

    public UserType getUserType() {
        return new JWTToken(App.appContext).getUserType();
    }

    public User getTrainerViewingAsClient() {
        return gson.fromJson(prefs.getString(KEY_VIEWING_AS_CLIENT, null), User.class);
    }

    public void setTrainerViewingAsClient(User client) {
        // A null client is written as a null string, which SharedPreferences treats as removing
        // the key, so getIdentifiers then falls back to the current user.
        prefs.edit().putString(KEY_VIEWING_AS_CLIENT, client == null ? null : gson.toJson(client)).apply();
    }

    public Trainer getSelectedTrainer() {
        return gson.fromJson(prefs.getString(KEY_SELECTED_TRAINER, null), Trainer.class);
    }

    public void setSelectedTrainer(Trainer trainer) {
        prefs.edit().putString(KEY_SELECTED_TRAINER, trainer == null ? null : gson.toJson(trainer)).apply();
    }

    public boolean getScheduleEvents() {
        return prefs.getBoolean(KEY_SCHEDULE_EVENTS, true);
    }

    public void setScheduleEvents(boolean scheduleEvents) {
        prefs.edit().putBoolean(KEY_SCHEDULE_EVENTS, scheduleEvents).apply();
    }

    public int getScheduleEventTime() {
        return prefs.getInt(KEY_SCHEDULE_EVENT_TIME, 0);
    }

    public void setScheduleEventTime(int scheduleEventTime) {
        prefs.edit().putInt(KEY_SCHEDULE_EVENT_TIME, scheduleEventTime).apply();
    }

    public boolean getDisplayAppRatingPrompt() {
        return prefs.getBoolean(KEY_APP_RATING_PROMPT, false);
    }

    public void setDisplayAppRatingPrompt(boolean displayAppRatingPrompt) {
        prefs.edit().putBoolean(KEY_APP_RATING_PROMPT, displayAppRatingPrompt).apply();
    }

    public Identifiers getIdentifiers() {
        Trainer trainer = getSelectedTrainer();
        User client = getTrainerViewingAsClient() != null ? getTrainerViewingAsClient() : getCurrentUser();
        // With trainer 3 selected and client 7 viewed this gives (3, 7); with no viewed client the
        // user's own id is the client; with no trainer, or with neither a viewed client nor a
        // current user, null.
        if (trainer == null || client == null) return null;
        return new Identifiers(trainer.getId(), client.getId());
    }
}
