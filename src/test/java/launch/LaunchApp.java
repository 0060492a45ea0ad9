/*
 * Starts the backend server and the in-memory keystore provider, opens the launcher activity and
 * hands control to settle. settle idles the main looper, and whenever a new activity is started it
 * builds it through start, which prints it and settles again. Each screen reached goes through
 * print, which dumps the view tree with dump and renders a PNG numbered by the shot counter.
 * Actions from start.actions run in order against whichever activity settle last returned.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.security.keystore.InMemoryKeyStoreProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app in Robolectric from the manifest's launcher activity: follows each activity it
 * starts, prints every screen reached as a view-tree dump and writes a PNG of it under
 * target/screens/. The system property start.actions (e.g. "tap:btLogin;type:etSearch=abc",
 * "tap:Categories" for a view without id by its text, or "signin:user=password" on the sign-in
 * page) acts on the current screen once it has settled. Not a
 * test: surefire does not run this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * Output folder, overridable through start.screens. It is created only when the first PNG is
     * written.
     */
    private final File screens = new File(System.getProperty("start.screens", "target/screens"));
    /**
     * Running count used as the two-digit PNG prefix, so the files sort in the order screens were
     * reached.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        InMemoryKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launcher);

        // An empty property splits into one blank entry, which the isBlank check skips, so no
        // actions run.
        for (String action : System.getProperty("start.actions", "").split(";")) {
            if (action.isBlank()) continue;
            // The limit of 2 keeps any later colons inside the target or text. An action with no
            // colon gives a one-element array, and reading kv[1] throws.
            String[] kv = action.split(":", 2);
            String target = kv[1];
            String text = null;
            // Only the first '=' splits target from text, so "type:etSearch=a=b" types "a=b".
            if (target.contains("=")) {
                text = target.substring(target.indexOf('=') + 1);
                target = target.substring(0, target.indexOf('='));
            }
            if (kv[0].equals("signin")) {
                System.out.println("== signin " + target);
                signIn(activity, target, text);
            } else {
                // The target is tried first as an id name. getIdentifier returns 0 when no such id
                // exists, and only then is the view tree searched by visible text, e.g.
                // "tap:Categories".
                int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
                View root = activity.getWindow().getDecorView();
                View view = id != 0 ? root.findViewById(id) : clickableWithText(root, target);
                if (view == null) throw new IllegalArgumentException("No view " + target + " on " + activity);
                System.out.println("== " + kv[0] + " " + target + (text != null ? " \"" + text + "\"" : ""));
                // "type" casts to EditText, so its target must be a text field. Every other verb,
                // not only "tap", performs a click.
                if (kv[0].equals("type")) ((EditText) view).setText(text);
                else view.performClick();
            }
            Activity before = activity;
            activity = settle(activity);
            // settle returns a different activity only after start has already printed it.
            // Printing here covers actions that change the current screen without leaving it.
            if (activity == before) print(activity);
        }
    }

    /**
     * Plays the browser for "signin:user=password": fetches the page the login web view loaded,
     * posts its form with the credentials and hands the redirect it answers with to the web view's
     * client, as the web view does before following a link.
     */
    private void signIn(Activity activity, String user, String password) throws Exception {
        WebView web = activity.findViewById(activity.getResources().getIdentifier("loginWebView", "id", activity.getPackageName()));
        if (web == null) throw new IllegalArgumentException("No sign-in page on " + activity);
        // The page is the last URL the shadow web view was asked to load. It is fetched here
        // directly, because the web view under Robolectric does not load it.
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the action of the first form tag. The pattern requires a space before action and
        // double quotes around its value.
        Matcher form = Pattern.compile("<form[^>]* action=\"([^\"]*)\"").matcher(html);
        if (!form.find()) throw new IllegalStateException("No form on " + page);
        StringBuilder body = new StringBuilder("username=" + URLEncoder.encode(user, StandardCharsets.UTF_8)
                + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8));
        // Hidden inputs only match with attributes in exactly this order. Each value is unescaped
        // for the three entities handled and URL-encoded into the form body.
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
            String value = hidden.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
            body.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(page, form.group(1)).openConnection();
        // Redirects are not followed, so the Location header can be read and passed to the web
        // view's client.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String redirect = post.getHeaderField("Location");
        // A null Location means the server answered without a redirect. Its status code goes into
        // the message.
        if (redirect == null) throw new IllegalStateException("Sign-in refused for " + user + " (" + post.getResponseCode() + ")");
        System.out.println("   -> " + redirect);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
    }

    /** Creates and shows the activity of the intent, then follows whatever it starts. */
    private Activity start(Intent intent) throws Exception {
        // Loads the activity class by the intent's component name, so any activity the app starts
        // can be built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity);
        // start and settle recurse into each other: every newly started activity is built here and
        // then settled, so the value returned is the last screen reached.
        return settle(activity);
    }

    /** Lets the main looper run (time and network) until no further screen starts for a while. */
    private Activity settle(Activity activity) throws Exception {
        Dialog shown = null;
        // The three-second window is fixed on entry and never extended. A new activity returns at
        // once through start, which opens a fresh window in its own settle.
        long quietUntil = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quietUntil) {
            // Each round advances the looper clock by 100 ms, while the 20 ms real sleep gives
            // background network threads time to post results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // shown keeps the same dialog from being dumped on every round. Only a dialog
            // different from the last one dumped, and still showing, is printed.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("== dialog on " + activity.getClass().getSimpleName());
                dump(dialog.getWindow().getDecorView(), "  ");
            }
        }
        return activity;
    }

    private void print(Activity activity) throws Exception {
        // Runs pending main-looper work so layout has happened before the dump and the drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getSimpleName());
        dump(root, "  ");
        // A root that has no size yet is dumped but not rendered, and uses up no shot number.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            screens.mkdirs();
            File png = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   -> " + png.getPath());
        }
    }

    /** For a view with no id, such as a tab: the clickable view that holds the given text. */
    private static View clickableWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs from the matching text to its nearest clickable ancestor, e.g. a tab's
            // container. When nothing is clickable it stops at the top view.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Searches depth-first with children in order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View view, String indent) {
        // Gone views and their whole subtrees are skipped; invisible views are still listed.
        if (view.getVisibility() == View.GONE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append('#').append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // ids made at run time have no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Prints the position as left,top relative to the parent, then the size as width x height
        // in pixels.
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
