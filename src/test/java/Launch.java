/*
 * Test entry point that starts the game with LuaTestEnv.launch and runs a Lua script from disk. It
 * then lets the main looper run for about 2 s and reports what happened. The report is the Lua
 * global result, a tree of the activity's views and of any showing dialog, and a PNG with both
 * drawn together. The script path comes from the lua system property and falls back to
 * examples/hello.lua.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.LuaTestEnv;
import com.torvoto.activity.GameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the app from its launcher with the server stand-in, then the Lua file named by -Dlua run on the
 * runtime's LuaState; prints the global result table, the views of the top window and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        GameActivity game = LuaTestEnv.launch();
        String file = System.getProperty("lua", "examples/hello.lua");
        // The file path is passed as the chunk name, so Lua errors name the script.
        LuaTestEnv.lua().load(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), file);
        // call(0, 0) runs the chunk with no arguments and drops its return values, so a script
        // reports only through the global result.
        LuaTestEnv.lua().call(0, 0);
        // Twenty rounds of 100 ms looper time plus 50 ms of real sleep give posted UI work and
        // background threads time to finish before the report.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("== result");
        // A table result prints one key and value per line, in pairs order; anything else, nil
        // included, prints as a single value.
        LuaTestEnv.run("if type(result) == 'table' then for k, v in pairs(result) do print(k, v) end "
                + "else print(result) end");
        View root = game.getWindow().getDecorView();
        // Only the latest dialog is looked at; an earlier dialog that is still showing is neither
        // dumped nor drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== views of " + game.getClass().getName());
        dump(root, "");
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== views of " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "");
        }
        // The bitmap takes the decor view's laid-out size; Android's createBitmap throws if the
        // width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the activity; for example, a 1080x1920 root and an
            // 800x600 dialog shift it by (140, 660).
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File png = new File("target/launch.png");
        // mkdirs creates target when it is missing; FileOutputStream overwrites the PNG on every
        // run.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot target/launch.png");
    }

    private static void dump(View view, String indent) {
        // Views without an id, whose value is View.NO_ID (-1), print no "#name"; views with one
        // show their resource entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        // Children print depth-first, and each level is indented two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
