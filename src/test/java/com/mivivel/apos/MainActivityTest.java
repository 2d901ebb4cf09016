/*
 * Runs MainActivity end to end against a local ContentServer that serves stubs/content, started
 * once for the class and stopped after it. The tests cover the home screen, each section's menu
 * and toolbar, static and remote screens, stored images and the zoom dialog, detail navigation,
 * sponsors' links, recreation and process restore, and the files that a sync stores. The expected
 * texts and colours come from the files in stubs/content. Native graphics mode makes decoded
 * bitmaps carry real pixels, which the colour checks need.
 */
package com.mivivel.apos;

import static com.mivivel.apos.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivel.apos.stubs.ContentServer;
import com.mivivel.apos.thread.Syncher;
import com.mivivel.apos.ui.ImageDialogFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server on port 8765 serves every test, so that port must be free.
        server = ContentServer.start(new File("stubs/content"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void startShowsHomeWithToolbarHiddenAndSyncs() throws Exception {
        MainActivity activity = start();
        // The home screen hides the toolbar as INVISIBLE, not GONE, so it still takes up its
        // space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_home_patients).isShown());
        assertTrue(activity.findViewById(R.id.btn_home_doctors).isShown());
        waitForSync(activity);
        assertNotNull(activity.getDynamicJson());
    }

    @Test
    public void patientsButtonOpensItsSection() {
        MainActivity activity = start();
        click(activity, R.id.btn_home_patients);
        assertSection(activity, "Pacientes", R.id.btn_bottombar_patients,
                "APOS", "Olho seco", "Novidades", "Links", "Contatos", "Colaboradores");
    }

    @Test
    public void doctorsButtonOpensItsSection() {
        MainActivity activity = start();
        click(activity, R.id.btn_home_doctors);
        assertSection(activity, "Médicos", R.id.btn_bottombar_doctors,
                "APOS", "Olho seco", "Artigos", "Novidades", "Links", "Contatos", "Colaboradores");
    }

    /**
     * Checks the section label, the submenu button texts in their exact order, and a visible
     * toolbar. Only the bottom bar button of the section being shown may be disabled and greyed
     * out.
     */
    private static void assertSection(MainActivity activity, String label, int disabledId, String... buttons) {
        assertEquals(label, label(activity));
        assertEquals(Arrays.asList(buttons), texts(activity, R.id.submenu_buttons));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        for (int id : new int[] { R.id.btn_bottombar_menu, R.id.btn_bottombar_patients, R.id.btn_bottombar_doctors }) {
            Button button = (Button) activity.findViewById(id);
            // Example: in Pacientes, disabledId is the patients button, so menu and doctors must
            // be enabled with toolbar_text, and patients disabled with toolbar_text_disabled.
            assertEquals(id != disabledId, button.isEnabled());
            assertEquals(activity.getResources().getColor(id != disabledId ? R.color.toolbar_text : R.color.toolbar_text_disabled),
                    button.getCurrentTextColor());
        }
    }

    @Test
    public void toolbarSwitchesSectionsGoesBackAndHome() {
        MainActivity activity = start();
        click(activity, R.id.btn_home_patients);
        click(activity, R.id.btn_bottombar_doctors);
        assertEquals("Médicos", label(activity));
        click(activity, R.id.btn_bottombar_patients);
        assertEquals("Pacientes", label(activity));
        assertFalse(activity.findViewById(R.id.btn_bottombar_patients).isEnabled());
        tap(activity, "Links");
        assertEquals("Links", label(activity));
        // Back leaves the Links screen for its section, not for home.
        click(activity, R.id.btn_bottombar_back);
        assertEquals("Pacientes", label(activity));
        click(activity, R.id.btn_bottombar_menu);
        // The home screen has no label view, so the lookup gives null.
        assertNull(activity.findViewById(R.id.label));
        assertTrue(activity.findViewById(R.id.btn_home_patients).isShown());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void staticScreensShowTheSyncedContent() throws Exception {
        // open waits for the sync first, so the static screens render the synced JSON.
        MainActivity activity = open(R.id.btn_home_patients, "APOS");
        assertEquals(Arrays.asList("Quem somos", "Associação de apoio a pessoas com olho seco, seus familiares e médicos.",
                "Como participar", "Associe-se pelo e-mail de contato."), texts(activity, R.id.content_view));
        click(activity, R.id.btn_bottombar_back);
        tap(activity, "Links");
        // Each link shows its name, then its URL followed by a newline.
        assertEquals(Arrays.asList("Associação", "http://127.0.0.1:8765/\n",
                "Sociedade de oftalmologia", "http://127.0.0.1:8765/oftalmologia\n"), texts(activity, R.id.content_view));
        click(activity, R.id.btn_bottombar_back);
        tap(activity, "Contatos");
        assertEquals(Arrays.asList("Telefone: (11) 5555-0100", "E-mail: contato@apos.example"), texts(activity, R.id.content_view));
    }

    @Test
    public void olhoSecoShowsStoredImagesAndZoomsOnTap() throws Exception {
        MainActivity activity = open(R.id.btn_home_patients, "Olho seco");
        assertEquals(Arrays.asList("O que é olho seco",
                "Uma alteração da lágrima que deixa os olhos irritados, ardendo ou vermelhos.", "image", "image"),
                texts(activity, R.id.content_view));
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_view);
        // The top-left colours tell the two stored images apart and show them in content order.
        assertEquals(Color.rgb(0xC6, 0x28, 0x28), pixel((ImageView) content.getChildAt(2)));
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), pixel((ImageView) content.getChildAt(3)));

        // Tapping the second image opens an ImageDialogFragment tagged "dialog" that shows the
        // same bitmap.
        click(content.getChildAt(3));
        ImageDialogFragment dialog = (ImageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), pixel((ImageView) dialog.getView().findViewById(R.id.image_zoom)));
    }

    private static int pixel(ImageView image) {
        // A drawable that is not yet a BitmapDrawable fails the cast, so callers whose images load
        // later wait for one first.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void newsAndArticlesListDatedTitlesAfterTheSpinner() throws Exception {
        MainActivity activity = open(R.id.btn_home_patients, "Novidades");
        // The spinner is fetched right after the tap, while it is still the latest dialog.
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Carregando…", shadowOf(spinner).getMessage().toString());
        // The list is checked only after the spinner has closed, when the content is in place.
        waitUntil(() -> !spinner.isShowing());
        assertEquals(Arrays.asList("01/12/2026 - Encontro de pacientes", "15/11/2026 - Novo folheto"),
                texts(activity, R.id.content_view));
        Spanned line = (Spanned) ((TextView) ((ViewGroup) activity.findViewById(R.id.content_view)).getChildAt(0)).getText();
        UnderlineSpan underline = line.getSpans(0, line.length(), UnderlineSpan.class)[0];
        // The underline must span the whole line, not just the title.
        assertEquals(line.length(), line.getSpanEnd(underline) - line.getSpanStart(underline));

        click(activity, R.id.btn_bottombar_doctors);
        tap(activity, "Artigos");
        waitForContent(activity);
        assertEquals(Arrays.asList("20/10/2026 - Tratamento tópico"), texts(activity, R.id.content_view));
    }

    @Test
    public void aRemoteScreenRecreatedWhileLoadingShowsItsContent() throws Exception {
        List<Runnable> syncs = new ArrayList<>();
        // AsyncTasks are queued here instead of being run. The sync therefore stays pending while
        // the activity is recreated, and runs only once the new activity is in place.
        ShadowPausedAsyncTask.overrideExecutor(syncs::add);
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on background threads would otherwise go unseen, so they are collected and must
        // be none at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            click(controller.get(), R.id.btn_home_patients);
            tap(controller.get(), "Novidades");
            MainActivity activity = controller.recreate().get();
            syncs.forEach(Runnable::run);
            waitForContent(activity);
            // The first screen's poll ends too.
            waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains("ContentFragment")));
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Restored so that later tests keep the default handler.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void aScreenRestoredInANewProcessShowsItsContent() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.btn_home_patients);
        tap(controller.get(), "APOS");
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // A new process starts without the static syncher.
        Field syncher = MainActivity.class.getDeclaredField("syncher");
        syncher.setAccessible(true);
        // Field.set with a null target writes a static field, so this clears MainActivity's shared
        // syncher.
        syncher.set(null, null);
        // Restoring from the saved bundle without a syncher must still rebuild the APOS screen and
        // its content.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        assertEquals("APOS", label(restored));
        assertEquals("Quem somos", texts(restored, R.id.content_view).get(0));
    }

    @Test
    public void tappingALineOpensItsDetail() throws Exception {
        MainActivity activity = open(R.id.btn_home_patients, "Novidades");
        waitForContent(activity);
        tap(activity, "15/11/2026 - Novo folheto");
        // The detail keeps the label of the list it came from.
        assertEquals("Novidades", label(activity));
        assertEquals(Arrays.asList("Novo folheto", "Folheto sobre cuidados diários com os olhos."),
                texts(activity, R.id.content_view));
        click(activity, R.id.btn_bottombar_back);
        // Back shows the list again, and its content has to be loaded anew before it can be
        // counted.
        waitForContent(activity);
        assertEquals(2, texts(activity, R.id.content_view).size());
    }

    @Test
    public void sponsorsShowNameLogoAndOpenTheirLink() throws Exception {
        MainActivity activity = open(R.id.btn_home_patients, "Colaboradores");
        waitForContent(activity);
        assertEquals(Arrays.asList("Laboratório Um", "image", "image", "Laboratório Dois", "image", "image"),
                texts(activity, R.id.content_view));
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_view);
        ImageView logo = (ImageView) content.getChildAt(4);
        // The logo arrives after the text, so the test waits for its bitmap.
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.rgb(0x6A, 0x1B, 0x9A), pixel(logo));
        assertNotNull(((ImageView) content.getChildAt(5)).getDrawable());

        // Children 0 to 2 belong to the first sponsor and 3 to 5 to the second; both its name and
        // its logo must open its link.
        for (View view : new View[] { content.getChildAt(3), logo }) {
            click(view);
            // getNextStartedActivity takes the intent off the queue, so each click's intent is
            // checked on its own.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://127.0.0.1:8765/dois", intent.getDataString());
        }
    }

    @Test
    public void syncStoresContentAndImagesForTheNextStart() throws Exception {
        MainActivity activity = start();
        waitForSync(activity);
        // The stored files must match the served files byte for byte.
        for (String name : new String[] { "content.json", "olho1.png", "olho2.png", "olho3.png" })
            assertArrayEquals(Files.readAllBytes(new File("stubs/content", name).toPath()),
                    Files.readAllBytes(new File(activity.getFilesDir(), name).toPath()));
        // A new Syncher reads the stored content.json rather than the bundled resource, which
        // NoServerTest shows has no news_pacients.
        assertNotNull(new Syncher(activity).getJson().getJSONObject("response").getJSONArray("news_pacients"));
    }
}
