/*
 * Shows the single detail node instead of the response: its title as a header and its summary as
 * body text; the response argument is not read.
 */
package com.mivivel.apos.parser;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivivel.apos.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailContentParser extends BaseParser {

	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		LayoutInflater inflater = LayoutInflater.from(getContext());
        JSONObject node = getDetailNode();
        TextView headerView = (TextView) inflater.inflate(R.layout.item_content_header, contentView, false);
        TextView textView = (TextView) inflater.inflate(R.layout.item_content_text, contentView, false);
        try {
        	// A missing title adds nothing; a missing summary leaves the header without text below
        	// it.
        	headerView.setText(node.getString("title"));
        	contentView.addView(headerView);
        	textView.setText(node.getString("summary"));
        	contentView.addView(textView);
        	
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

}
