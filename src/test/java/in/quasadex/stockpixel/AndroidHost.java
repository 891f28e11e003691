package in.quasadex.stockpixel;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the device's part of starting the app in the Android host (Robolectric), for tests and the
 * README's start command.
 */
public final class AndroidHost {

    private static Application providersInstalledFor;

    private AndroidHost() {
    }

    /**
     * Installs the content providers the manifest declares (such as Picasso's, which gives
     * Picasso.get() its context): a device does this before the first activity starts, the host
     * leaves it out. Once per application.
     */
    public static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (providersInstalledFor == app) {
            return;
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        }
        providersInstalledFor = app;
    }

    /** Starts the manifest's launcher activity as a device's launcher does. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        installProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup();
    }

    /**
     * Ends the activity's shared-element enter transition and tells its listeners, as the window
     * does when the animation is over: the host never runs the animation.
     */
    public static void endEnterTransition(Activity activity) {
        Transition enter = activity.getWindow().getSharedElementEnterTransition();
        List<Transition.TransitionListener> listeners = ReflectionHelpers.getField(enter, "mListeners");
        for (Transition.TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(enter);
        }
    }
}
