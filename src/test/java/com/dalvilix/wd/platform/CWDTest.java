package com.dalvilix.wd.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The Cocos game's calls into CWD, read back from what evalString received. */
@RunWith(RobolectricTestRunner.class)
public class CWDTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream saved;

    @Before
    public void capture() {
        saved = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restore() {
        System.setOut(saved);
    }

    /** What the game's JS received so far. */
    private String game() {
        shadowOf(getMainLooper()).idle();
        return out.toString();
    }

    private void received(String js) {
        assertTrue("game received " + js + " in:\n" + game(), game().contains("[Cocos] evalString " + js));
    }

    @Test
    public void callbackJsonEscapesTheMessage() {
        CWD.sendCallBack(400, "onVerified", 1, "a\"b\\c\nd");
        received("onVerified('{\"code\":1,\"msg\":\"a\\\\\"b\\\\\\\\c\\\\nd\"}')");
    }
}
