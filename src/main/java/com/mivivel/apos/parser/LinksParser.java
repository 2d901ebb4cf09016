/*
 * Lists the links array of the response in array order, with each element's name as a header and
 * its url as a text row below it.
 */
package com.mivivel.apos.parser;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivivel.apos.ContentNode;
import com.mivivel.apos.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinksParser extends BaseParser {

	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		LayoutInflater inflater = LayoutInflater.from(getContext());
        JSONArray jsonArray = responseNode.optJSONArray(ContentNode.links.toString());

        for (int i = 0; i < jsonArray.length(); i++) {
        	TextView headerView = (TextView) inflater.inflate(R.layout.item_content_header2, contentView, false);
        	TextView textView = (TextView) inflater.inflate(R.layout.item_content_text, contentView, false);        	
            try {
                JSONObject node = jsonArray.getJSONObject(i);
                headerView.setText(node.getString("name"));
                contentView.addView(headerView);
                // The trailing newline adds a blank line after each url, spacing it from the next
                // name header.
                textView.setText(node.getString("url") + "\n");
                contentView.addView(textView);
                
            } catch (JSONException e) {
                // A missing name skips the element; a missing url leaves its name header without
                // text.
                e.printStackTrace();
            }
        }
	}

}
