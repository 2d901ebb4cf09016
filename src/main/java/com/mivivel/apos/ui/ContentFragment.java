/*
 * Shows one content screen, chosen by the node name in its arguments and titled by the TITLE
 * argument. getParser picks a Parser for the node. Local content is parsed at once from the
 * "response" object of the ContentDelegate's JSON. Remote content shows a modal spinner while a
 * background thread polls the delegate until dynamic JSON or an error flag appears. The result is
 * then drawn on the UI thread, either the dynamic "response" or an ErrorParser view, into
 * content_view. The host activity must implement both ToolbarDelegate and ContentDelegate.
 */
package com.mivivel.apos.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivivel.apos.ContentDelegate;
import com.mivivel.apos.ContentNode;
import com.mivivel.apos.R;
import com.mivivel.apos.ToolbarDelegate;
import com.mivivel.apos.parser.AposParser;
import com.mivivel.apos.parser.ArticlesDoctorsParser;
import com.mivivel.apos.parser.ContactParser;
import com.mivivel.apos.parser.DetailContentParser;
import com.mivivel.apos.parser.ErrorParser;
import com.mivivel.apos.parser.LinksParser;
import com.mivivel.apos.parser.NewsDoctorsParser;
import com.mivivel.apos.parser.NewsPatientsParser;
import com.mivivel.apos.parser.OlhoSecoDoctorsParser;
import com.mivivel.apos.parser.OlhoSecoPatientsParser;
import com.mivivel.apos.parser.Parser;
import com.mivivel.apos.parser.SponsorsParser;

import org.json.JSONObject;

public class ContentFragment extends BaseFragment {

    protected ContentDelegate contentDelegate;
    /**
     * Hides the field of the same name in BaseFragment. It is set here because this onCreateView
     * does not call super, so no Syncher is started for content screens.
     */
    protected ToolbarDelegate toolbarDelegate;
    private ProgressDialog progressDialog;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toolbarDelegate = (ToolbarDelegate) getActivity();
        contentDelegate = (ContentDelegate) getActivity();
        toolbarDelegate.setVisibility(View.VISIBLE);
        final View contentLayout = inflater.inflate(R.layout.content_layout, container, false);
        Bundle bundle = getArguments();
        TextView label = (TextView) contentLayout.findViewById(R.id.label);
        label.setText(bundle.getCharSequence(BaseFragment.TITLE));
        // optJSONObject returns null when "response" is missing or is not an object, and the
        // parser then receives that null.
        JSONObject responseNode = contentDelegate.getJson().optJSONObject("response");
        // valueOf throws IllegalArgumentException if the stored name matches no constant.
        final ContentNode nodeToRead = ContentNode.valueOf(bundle.getString(BaseFragment.NODE_TO_READ));
        final Parser parser = getParser(nodeToRead);

        if (parser.isRemote()) {// info que vem do servidor
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the spinner stays until the poll ends with data or an error, or
            // the view goes.
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();

            // The fragment may be detached from it by the time the poll ends.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // There is no timeout: the loop ends only when data or an error appears. For
                    // example, data that arrives 7 s after the start is seen at the check at 9 s,
                    // since checks run at 0, 3, 6 and 9 s. An interrupt only cuts one sleep short.
                    while (contentDelegate.getDynamicJson() == null && !contentDelegate.hasError()) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                        }
                    }
                    // Views and the dialog must be touched on the main thread. The activity
                    // captured earlier is used for this.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // The error flag is checked first, so when both the flag and data are
                            // present the error view is shown.
                            if(!contentDelegate.hasError()) {
                                JSONObject dynamicResponseNode = contentDelegate.getDynamicJson().optJSONObject("response");
                                parser.parseContent(dynamicResponseNode, (ViewGroup) contentLayout.findViewById(R.id.content_view));
                            } else {
                                // ErrorParser gets no content, only the context and the target
                                // group.
                                ErrorParser errorParser = new ErrorParser();
                                errorParser.setContext(activity);
                                errorParser.parseContent(null, (ViewGroup) contentLayout.findViewById(R.id.content_view));
                            }
                        }
                    });
                }
            }).start();
        } else {
            // Local content is drawn at once, before the view is returned.
            parser.parseContent(responseNode, (ViewGroup) contentLayout.findViewById(R.id.content_view));
        }
        return contentLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockOrientation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The spinner's window belongs to the activity, so it goes with the view.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Maps each node to a new parser. The checks are independent, but only one can match because
     * the node is a single value. A node with no branch here yields null.
     */
    private Parser getParser(ContentNode nodeToRead) {
        Parser parser = null;

        //testando os tipos de conteudo e retornando o objeto apropriado

        if (nodeToRead == ContentNode.apos_pacients)
            parser = new AposParser();

        if (nodeToRead == ContentNode.olhoseco_pacients)
            parser = new OlhoSecoPatientsParser();

        if (nodeToRead == ContentNode.links)
            parser = new LinksParser();

        if (nodeToRead == ContentNode.olhoseco_doctors)
            parser = new OlhoSecoDoctorsParser();

        if (nodeToRead == ContentNode.contact)
            parser = new ContactParser();

        if (nodeToRead == ContentNode.news_pacients)
            parser = new NewsPatientsParser();

        if (nodeToRead == ContentNode.news_doctors)
            parser = new NewsDoctorsParser();

        if (nodeToRead == ContentNode.articles_doctors)
            parser = new ArticlesDoctorsParser();

        if (nodeToRead == ContentNode.sponsors)
            parser = new SponsorsParser();

        if (nodeToRead == ContentNode.detail_content)
            parser = new DetailContentParser();

        // The context is set only when a parser was created.
        if (parser != null)
            parser.setContext(getActivity());

        return parser;
    }
}
