/*
 * Shows the news_doctors array of the response through the shared dynamic-content rendering, as
 * tappable date-and-title rows that open a detail view.
 */
package com.mivivel.apos.parser;

import android.view.ViewGroup;

import com.mivivel.apos.ContentNode;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDoctorsParser extends BaseDynamicContentParser {

	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		JSONArray jsonArray = responseNode.optJSONArray(ContentNode.news_doctors.toString());
		parseDynamicContent(jsonArray, contentView);
	}

}
