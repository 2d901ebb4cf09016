/*
 * Checks failed syncs: with no server on the port, and with a server that has no content. In both
 * cases the app falls back to the bundled JSON, and remote screens show the no-server message.
 */
package com.mivivel.apos;

import static com.mivivel.apos.AppDriver.*;
import static org.junit.Assert.*;

import com.mivivel.apos.stubs.ContentServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NoServerTest {

    @Test
    public void withoutServerDynamicScreensShowTheNoServerMessage() throws Exception {
        MainActivity activity = start();
        waitForSync(activity);
        // A refused connection sets the error, and the dynamic JSON stays null.
        assertTrue(activity.hasError());
        assertNull(activity.getDynamicJson());
        // The copy that ships with the app.
        assertTrue(activity.getJson().getJSONObject("response").has("apos_pacients"));
        assertFalse(activity.getJson().getJSONObject("response").has("news_pacients"));

        click(activity, R.id.btn_home_patients);
        tap(activity, "Novidades");
        waitForContent(activity);
        // Without dynamic JSON, a remote screen shows only error_noserver.
        assertEquals(Arrays.asList(activity.getString(R.string.error_noserver)), texts(activity, R.id.content_view));
    }

    @Test
    public void aServerWithoutTheContentIsAnError() throws Exception {
        // An empty folder answers content.json with a 404, which the sync treats as an error.
        HttpServer server = ContentServer.start(Files.createTempDirectory("empty").toFile());
        try {
            MainActivity activity = start();
            waitForSync(activity);
            assertTrue(activity.hasError());
        } finally {
            // Stopped even when an assertion fails, to free the port.
            server.stop(0);
        }
    }
}
