// Stand-in for the Play Store's in-app update service (not on this host): a Robolectric shadow of
// play core's AppUpdateManagerFactory, registered for every run in robolectric.properties. create()
// hands out play core's own FakeAppUpdateManager, one per application (process). It answers "no
// update" unless a test's own call sets one through store() or download().
package stubs.play;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    private static Context app;
    private static FakeAppUpdateManager store;

    @Implementation
    protected static AppUpdateManager create(Context context) {
        // A new fake is made only when the application changes, so every caller in one application
        // shares the same fake and the update state a test sets on it; the real factory hands out
        // a manager that asks the Play Store.
        if (context.getApplicationContext() != app) {
            app = context.getApplicationContext();
            store = new FakeAppUpdateManager(app) {
                /** As the Play Store does, the flow opens its screen for the activity's result. */
                @Override
                public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
                    if (!super.startUpdateFlowForResult(info, type, activity, requestCode)) return false;
                    try {
                        activity.startIntentSenderForResult(PendingIntent.getActivity(activity, 0, new Intent(),
                                PendingIntent.FLAG_IMMUTABLE).getIntentSender(), requestCode, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            };
        }
        return store;
    }

    /** Tests only: the running application's store; its own calls (setUpdateAvailable …) set an update. */
    public static FakeAppUpdateManager store() {
        return (FakeAppUpdateManager) create(RuntimeEnvironment.getApplication());
    }

    /** Tests only: the available update gets downloaded; registered listeners hear each install state. */
    public static void download() {
        FakeAppUpdateManager store = store();
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE,
                (sender, code, fillIn, mask, values, extra, options) -> { }, 0);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
    }
}
