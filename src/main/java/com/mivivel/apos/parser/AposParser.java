/*
 * Renders the apos_pacients array of the response as a header with each element's title, followed
 * by a text row with its content, appended to the container in array order.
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

public class AposParser extends BaseParser {


	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		JSONArray jsonArray = responseNode.optJSONArray(ContentNode.apos_pacients.toString());
		
		for (int i = 0; i < jsonArray.length(); i++) {
			// Inflated with the container for layout params but not attached; only the addView
			// calls below attach them, after each field is read.
			TextView headerView = (TextView) inflater.inflate(R.layout.item_content_header, contentView, false);
			TextView textView = (TextView) inflater.inflate(R.layout.item_content_text, contentView, false);
			try {
				JSONObject node = jsonArray.getJSONObject(i);
				headerView.setText(node.getString("title"));
				contentView.addView(headerView);
				textView.setText(node.getString("content"));
				contentView.addView(textView);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
