/*
 * Output comes in two parts. The first is an indented view tree, one line per view, giving its id
 * entry name or '-', its class, shown or gone, and any text. After that comes one line per tap,
 * naming the activity or action it started, the latest toast, and whether the screen is finishing.
 */
package com.smart.taptoremove;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's host here, not a test (plain `mvn test` skips it): launches StartScreen as Android
 * would, prints its views, then taps the view ids given in -Dtap=a,b,... in order and prints what
 * each tap did. Run: mvn test -Dtest=AppHost -Dtap=start
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        // Three seconds of main-looper time let the delayed start-up work run before the tree is
        // printed; it is the same wait after which StartScreen's buttons appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print(screen.findViewById(android.R.id.content), "");
        // An unset property splits into one empty id, which is skipped, so no taps run. Empty
        // entries from stray commas are skipped the same way.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (id.isEmpty()) continue;
            // Ids are resolved by resource entry name at run time, so a name that matches no view
            // on this screen prints "no such view".
            View view = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
            if (view == null) {
                System.out.println("tap " + id + ": no such view");
                continue;
            }
            view.performClick();
            // Running the posted work lets the tap's effects show before they are reported.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each line reports an intent
            // the earlier lines have not.
            System.out.println("tap " + id + ": started " + describe(shadowOf(screen).getNextStartedActivity())
                    + "; toast " + ShadowToast.getTextOfLatestToast() + "; finished " + screen.isFinishing());
        }
    }

    static void print(View view, String indent) {
        // Views without an id print as '-', because getResourceEntryName throws for View.NO_ID.
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + id + " " + view.getClass().getSimpleName()
                + (view.getVisibility() == View.VISIBLE ? " shown" : " gone")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Builds a one-line summary: the component class, or else the action, then the data URI. A
     * wrapped EXTRA_INTENT is described recursively, as for a chooser, and EXTRA_TEXT follows with
     * newlines escaped so the summary stays on one line.
     */
    static String describe(Intent intent) {
        if (intent == null) return "nothing";
        String text = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        if (intent.getData() != null) text += " " + intent.getData();
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) text += " of " + describe(inner);
        if (intent.hasExtra(Intent.EXTRA_TEXT)) text += " text \"" + intent.getStringExtra(Intent.EXTRA_TEXT).replace("\n", "\\n") + "\"";
        return text;
    }
}
