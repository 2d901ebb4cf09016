/*
 * Feeds each parser hand-written JSON into a fresh LinearLayout and reads back the texts it added,
 * to show which entries each parser drops for a missing field. The JSON uses unquoted keys and
 * values, which org.json reads leniently.
 */
package com.mivivel.apos;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.mivivel.apos.parser.AposParser;
import com.mivivel.apos.parser.ContactParser;
import com.mivivel.apos.parser.DetailContentParser;
import com.mivivel.apos.parser.LinksParser;
import com.mivivel.apos.parser.NewsDoctorsParser;
import com.mivivel.apos.parser.Parser;
import com.mivivel.apos.parser.SponsorsParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Entries missing a field are skipped as each parser says; a missing dynamic list shows no_content.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own started activity to use
     * as the parsers' context.
     */
    private final MainActivity activity = AppDriver.start();

    private List<String> parse(Parser parser, String json) throws Exception {
        parser.setContext(activity);
        LinearLayout view = new LinearLayout(activity);
        parser.parseContent(new JSONObject(json), view);
        return AppDriver.texts(view);
    }

    @Test
    public void entriesMissingAFieldAreSkipped() throws Exception {
        // AposParser keeps an entry that has only a title but drops one that has only content:
        // {content: C0} shows nothing.
        assertEquals(Arrays.asList("T1", "T2", "C2"), parse(new AposParser(),
                "{apos_pacients: [{title: T1}, {content: C0}, {title: T2, content: C2}]}"));
        // A contact without a value is dropped; a kept one shows "type: value".
        assertEquals(Arrays.asList("Tel: 1"), parse(new ContactParser(),
                "{contact: [{type: Fax}, {type: Tel, value: 1}]}"));
        // A link without a url still shows its name; with a url it adds the url and a newline.
        assertEquals(Arrays.asList("A", "B", "u\n"), parse(new LinksParser(),
                "{links: [{name: A}, {name: B, url: u}]}"));
        // A sponsor without a link is dropped entirely; a kept one shows its name and two image
        // views.
        assertEquals(Arrays.asList("S", "image", "image"), parse(new SponsorsParser(),
                "{sponsors: [{name: N, image: n.png}, {name: S, link: l, image: s.png}]}"));
        // News without a date is dropped; a kept item shows "date - title".
        assertEquals(Arrays.asList("D - T"), parse(new NewsDoctorsParser(),
                "{news_doctors: [{title: X}, {date: D, title: T}]}"));
        // The detail node is static, so setting it on a throwaway instance is what the next
        // DetailContentParser reads; the shown title comes from that node, not from the empty JSON
        // that is passed.
        new DetailContentParser().setDetailNode(new JSONObject("{title: T}"));
        assertEquals(Arrays.asList("T"), parse(new DetailContentParser(), "{}"));
    }

    @Test
    public void aMissingDynamicListShowsNoContent() throws Exception {
        // With no news_doctors list at all, the only text is no_content.
        assertEquals(Arrays.asList(activity.getString(R.string.no_content)), parse(new NewsDoctorsParser(), "{}"));
    }
}
