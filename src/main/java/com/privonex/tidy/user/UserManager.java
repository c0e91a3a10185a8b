/*
 * Holds the single in-memory current user, backed by the copy AppPreferences saves as JSON.
 * getUser loads that copy lazily on first use, and setUser writes preferences and the cached field
 * together. loadUser returns the cached user when it already has an id; otherwise it asks the
 * server by the device's ANDROID_ID and, if the server has no record, registers a new user with
 * that id. In both server paths the locally held gold flag overwrites the one in the response
 * before the user is stored.
 */
package com.privonex.tidy.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.privonex.tidy.enums.StatsPeriod;
import com.privonex.tidy.models.User;
import com.privonex.tidy.models.UserResponse;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.rest.ApiClient;
import com.privonex.tidy.rest.request.RequestCallback;
import com.privonex.tidy.utils.DebugLog;
import com.privonex.tidy.utils.loader.MediaFileHelper;

public class UserManager {

    /**
     * Created eagerly at class load; with the private constructor this is the only instance.
     */
    private static final UserManager instance = new UserManager();
    private User currentUser;
    private AppPreferences appPreferences;
    private ApiClient apiClient;

    private UserManager() {
        apiClient = ApiClient.getInstance();
        appPreferences = new AppPreferences();
    }

    public static UserManager getInstance() {
        return instance;
    }

    public User getUser(Context context) {
        if (currentUser == null) {
            // Preferences are read only while the field is null; afterwards the cached user is
            // returned, so replacements must go through setUser.
            setUser(context, appPreferences.getCurrentUser(context));
        }

        return currentUser;
    }

    @SuppressLint("HardwareIds")
    public void loadUser(final Context context, final UserCallback userCallback) {
        // A stored id means the server round trip already happened, and the callback then runs
        // before this method returns.
        if (getUser(context).getId() != null) {
            if (userCallback != null)
                userCallback.onUserLoaded(getUser(context));
        } else {
            String userId = null;
            try {
                // If reading the id throws, userId stays null and the request is still sent with
                // it.
                userId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }

            final String finalUserId = userId;
            apiClient.executeRequest(apiClient.getUser(userId), context, new RequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    UserResponse userResponse = (UserResponse) response;
                    if (userResponse.getData() != null) {
                        DebugLog.log("userResponse.getData().getTotalPicsSizeDeleted()", userResponse.getData().getTotalPicsSizeDeleted());
                        DebugLog.log("userResponse.getData().getTotalVidSizeDeleted()", userResponse.getData().getTotalVidSizeDeleted());
                        // Done before setUser replaces the cache, so getUser here still returns
                        // the previous user, whose gold flag is kept.
                        userResponse.getData().setGold(getUser(context).isGold());
                        setUser(context, userResponse.getData());
                        // The server's counters are saved under the all_time period.
                        new MediaFileHelper().saveUserCounters(StatsPeriod.all_time, userResponse.getData());
                        if (userCallback != null)
                            userCallback.onUserLoaded(getUser(context));
                    } else {
                        // Not known to the server yet: register it with the device id
                        registerUser(context, finalUserId, userCallback);
                    }
                }
            });
        }
    }

    /**
     * The new user carries only the device id. The stored and returned user is what the server
     * sends back, with the local gold flag kept.
     */
    private void registerUser(final Context context, String userId, final UserCallback userCallback) {
        final User user = new User();
        user.setUserId(userId);

        apiClient.executeRequest(apiClient.sendUser(user), context, new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                UserResponse userResponse = (UserResponse) response;
                // As in loadUser, the gold flag comes from the user cached before this
                // replacement.
                userResponse.getData().setGold(getUser(context).isGold());
                setUser(context, userResponse.getData());
                if (userCallback != null)
                    userCallback.onUserLoaded(userResponse.getData());
            }
        });
    }

    public void setUser(Context context, User user) {
        // Writes preferences first, then the cache, so both hold the same user after this call.
        appPreferences.saveUser(context, user);
        currentUser = user;
    }

    public interface UserCallback {
        void onUserLoaded(User user);
    }
}
