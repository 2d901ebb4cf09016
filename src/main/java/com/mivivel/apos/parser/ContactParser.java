/*
 * Lists the contact array of the response as one text row per element, formatted as type, colon
 * and value, in array order.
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

public class ContactParser extends BaseParser {

	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		JSONArray jsonArray = responseNode.optJSONArray(ContentNode.contact.toString());

		for (int i = 0; i < jsonArray.length(); i++) {
			TextView textView = (TextView) inflater.inflate(R.layout.item_content_text, contentView, false);
			try {
				JSONObject node = jsonArray.getJSONObject(i);
				// For an element with type Phone and value 123 the row reads "Phone: 123"; if
				// either key is missing, that element is skipped.
				textView.setText(node.getString("type") + ": " + node.getString("value"));
				contentView.addView(textView);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
