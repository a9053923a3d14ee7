/*
 * Runs the example game once and checks each step's answer: press waits until the screen text
 * grows, prints the whole screen and returns only what that step added, so each assert sees just
 * its own step's output.
 */
package com.weibo.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.weibo.game.eversdk.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game under Robolectric (its Application from the manifest), against the game
 * server stand-in, presses each button in turn and prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    private ExampleActivity activity;

    private String press(Button button) {
        // With no button the baseline is 0, so the start waits for any text at all, which is the
        // init message.
        int before = button == null ? 0 : activity.screen.getText().length();
        if (button != null) {
            button.performClick();
        }
        Env.await(() -> activity.screen.getText().length() > before);
        String screen = activity.screen.getText().toString();
        System.out.println("== " + (button == null ? "started" : "pressed " + button.getText())
                + " ==\n" + screen.trim());
        // If the screen held 12 characters before a press, substring(12) leaves only that press's
        // answer.
        return screen.substring(before).trim();
    }

    @Test
    public void run() throws Exception {
        System.out.println("game server stand-in on " + Env.server().url());
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        System.out.println("buttons: " + activity.login.getText() + ", " + activity.pay.getText()
                + ", " + activity.logout.getText() + ", " + activity.exit.getText());
        assertEquals("init success", press(null));
        assertTrue(press(activity.login).matches("login success: sina_\\d+ \\(\\d+\\)"));
        assertTrue(press(activity.pay).matches("pay failed: game-order-1, order EO\\d+ not paid"));
        assertEquals("logged out", press(activity.logout));
        assertEquals("exit", press(activity.exit));
        assertTrue(activity.isFinishing());
    }
}
