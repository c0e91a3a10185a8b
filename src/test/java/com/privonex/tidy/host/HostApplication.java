/*
 * Test application that replaces the app's Application, so that every Robolectric test starts from
 * the state a new process would have. On its first call, onCreate starts one shared LocalApiServer
 * and points AppConstants.apiBaseUrl at it. It then uses reflection to null static singletons and
 * reset flags before handing over to ApplicationController.onCreate. Singletons that need the
 * application are cleared only after that call. Tests reach the server through server() to read
 * what the app uploaded.
 */
package com.privonex.tidy.host;

import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.server.LocalApiServer;
import com.privonex.tidy.utils.ApplicationController;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The host's part: each test starts the app as a fresh process would. Robolectric keeps the
 * app's static fields from one test to the next, so the singletons that a new process would not
 * have are cleared before ApplicationController.onCreate runs. The local API replacement is
 * started once and the app's API address pointed at it.
 */
public class HostApplication extends ApplicationController {

    /**
     * Static, so the server started by the first test serves every later test in the same JVM; the
     * null check in onCreate depends on it staying set.
     */
    private static LocalApiServer server;

    public static LocalApiServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new LocalApiServer();
                server.start(0);
                // Set before super.onCreate runs, so anything the app reads from apiBaseUrl during
                // startup already sees the local server.
                AppConstants.apiBaseUrl = server.getBaseUrl();
            }
            // A null getter means the named fields are static, and they are written with a null
            // target.
            clear("com.privonex.tidy.db.DatabaseProvider", null,
                    "instance", "database", "mediaRepository", "folderRepository", "counterRepository");
            clear("com.privonex.tidy.preferences.AppPreferences", null, "promptShown");
            clear("com.evernote.android.job.JobManager", null, "instance");
            clear("com.google.firebase.analytics.FirebaseAnalytics", null, "instance");
            clear("com.google.android.gms.analytics.GoogleAnalytics", null, "instance");
            clear("com.google.firebase.remoteconfig.FirebaseRemoteConfig", null, "instance");
            // Resets the billing test state as well: the current and last launched sku fields, and
            // through testClearPurchases the purchases of earlier tests, so each test starts with
            // no subscription held.
            clear("com.android.billingclient.api.b_2", null, "current", "lastLaunchedSku");
            com.android.billingclient.api.b_2.testClearPurchases();
        } catch (IOException | ReflectiveOperationException e) {
            // Rethrown unchecked because onCreate cannot declare checked exceptions; a class or
            // field that cannot be found stops the test at startup instead of leaving stale state
            // behind.
            throw new IllegalStateException(e);
        }
        super.onCreate();
        try {
            // These singletons need the application in place when their classes first load.
            clear("com.privonex.tidy.user.UserManager", "getInstance", "currentUser");
            clear("com.privonex.tidy.billing.BillingManager", "getInstance",
                    "billingClient", "purchaseListener", "statusListener");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the named fields of the class's static singleton (or its static fields) to their zero value. */
    private static void clear(String className, String singletonGetter, String... fields)
            throws ReflectiveOperationException {
        Class<?> type = Class.forName(className);
        // With a getter, target is the returned instance and the fields are instance fields;
        // without one, target is null, which Field.set accepts only for static fields.
        Object target = singletonGetter == null ? null : type.getMethod(singletonGetter).invoke(null);
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Boolean fields get false because Field.set cannot store null in a primitive. Any
            // other primitive type would make set throw, so only boolean and reference fields may
            // be named.
            field.set(target, field.getType() == boolean.class ? (Object) false : null);
        }
    }
}
