/*
 * Drives one screen for a manual look. show() picks the start intent, types, then clicks in order,
 * and write() renders whichever activity is current at the end. launch follows redirects, so a
 * screen that finishes itself during setup is replaced by the one it started. view resolves id
 * names at run time, and dump mirrors the drawn tree as indented text, one visible view per line.
 */
package com.draberia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ShopServer;

/**
 * The start command (README): starts the stub server, launches the launcher activity (or -Dshow.activity) under
 * Robolectric, types -Dshow.type=id=text,... into views, clicks -Dshow.click=id,... (following any activity that
 * a click starts), then writes target/screenshots/NAME.png and NAME.txt (the view tree with texts).
 * Left out of the normal test run (pom: surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {

    @Test
    public void show() throws Exception {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("show.activity", "");
        // An empty show.activity means the package's launcher intent; otherwise the property must
        // be a full class name.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = launch(intent);
        // Each pair splits at its first '=', so "et_phone=a=b" types "a=b" into et_phone; pairs
        // without '=' are skipped.
        for (String pair : System.getProperty("show.type", "").split(",")) {
            if (pair.contains("=")) {
                ((TextView) view(activity, pair.substring(0, pair.indexOf('=')))).setText(pair.substring(pair.indexOf('=') + 1));
            }
        }
        for (String id : System.getProperty("show.click", "").split(",")) {
            if (id.isEmpty()) continue;
            view(activity, id).performClick();
            Screens.settle();
            // Only a started activity with a component is followed. A click that opens a dialog or
            // fragment leaves the current activity as the one captured.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
        }
        write(activity);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.settle();
        // Peeking leaves the intent queued; it is removed below only when it is followed.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // This recurses, so a chain of self-finishing screens such as a splash ends on the first
        // screen that stays.
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            shadowOf(activity).getNextStartedActivity();
            return launch(next);
        }
        return activity;
    }

    private static View view(Activity activity, String idName) {
        // An unknown name gives id 0 here; a null lookup becomes the error below, which names both
        // the id and the screen.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view @id/" + idName + " on " + activity.getClass().getSimpleName());
        return view;
    }

    private static void write(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the @Config qualifiers set to 360
        // by 640 dp at xhdpi, 2 pixels per dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so areas the views leave undrawn are not transparent in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // Output files are named after the activity class, so a later run for the same screen
        // overwrites them.
        String base = activity.getClass().getSimpleName();
        try (OutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter w = new PrintWriter(new File(dir, base + ".txt"), "UTF-8")) {
            dump(root, "", w);
        }
        System.out.println("ShowApp: " + base + " -> " + new File(dir, base + ".png").getAbsolutePath() + " and .txt");
    }

    private static void dump(View v, String indent, PrintWriter w) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        // Only ids with package byte 0x7f, the app's own resources, get named. Framework ids, and
        // any name lookup that throws, leave the id blank.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f) {
            try { id = " @id/" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        w.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            // Each level of nesting adds two spaces of indent; invisible views and their whole
            // subtrees were skipped above.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", w);
        }
    }
}
