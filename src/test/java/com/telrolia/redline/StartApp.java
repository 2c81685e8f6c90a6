/*
 * Runs the whole start on the main looper, then reports what it made. It prints the class names,
 * the URL the WebView was given, the indented view tree and the menu titles, then draws the decor
 * view with native graphics.
 */
package com.telrolia.redline;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telrolia.framework.activity.MainScreenActivity_;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the application from the manifest, then the launcher screen through
 * create, start, resume and visible; prints what the screen holds and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainScreenActivity_ screen = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();
        // Runs work posted during start before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + screen.getApplication().getClass().getName());
        System.out.println("Loading dialog: " + ShadowDialog.getLatestDialog().getClass().getName());
        System.out.println("WebView loads: " + shadowOf((WebView) screen.findViewById(R.id.game_web_view)).getLastLoadedUrl());
        View root = screen.getWindow().getDecorView();
        print(root, "");
        // RoboMenu is filled the same way as the platform menu, through onCreateOptionsMenu.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        // Sized from the laid-out decor view; Bitmap.createBitmap rejects a zero width or height.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory must already exist. try-with-resources closes the file even if
        // compress fails. PNG is lossless, so the value 100 does not act as a quality setting.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName());
        // The instanceof test runs with each index check, so a leaf prints only its own name.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
