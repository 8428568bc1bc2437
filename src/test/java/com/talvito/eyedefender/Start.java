package com.talvito.eyedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvito.eyedefender.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the app as the launcher does, prints what the main screen shows and writes
 * a picture of it to target/main-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Prints one line for each row: a horizontal row, or a view outside one. */
    private static void print(View view, StringBuilder out) {
        // A horizontal LinearLayout becomes one line joining all its children's texts. Every other
        // group is walked child by child.
        if (view instanceof ViewGroup && !(view instanceof LinearLayout
                && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (texts(view).trim().length() > 0) {
            out.append(texts(view).trim()).append('\n');
        }
    }

    /** The texts a view shows, with [x] or [ ] for a switch. */
    private static String texts(View view) {
        String text = "";
        // A view that is not VISIBLE hides its children's texts as well.
        if (view.getVisibility() != View.VISIBLE) {
            return text;
        }
        // A CompoundButton is also a TextView, so its mark is followed by its label, as in "[x] "
        // plus the label.
        if (view instanceof CompoundButton) {
            text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ");
        }
        if (view instanceof TextView) {
            text += ((TextView) view).getText() + " ";
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return text;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = Launcher.launch();
        View root = main.getWindow().getDecorView();
        // A fixed 480×800 layout, so the printout and the picture come out the same on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        StringBuilder out = new StringBuilder("\n");
        print(root, out);
        System.out.println(out);

        // Same size as the layout, so the whole screen is drawn. NATIVE graphics mode is what
        // makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Picture of the main screen: target/main-screen.png");
    }
}
