/*
 * Shows the news_pacients array of the response as tappable date-and-title rows via the shared
 * dynamic-content rendering, or a no-content header if the array is absent.
 */
package com.mivivel.apos.parser;

import android.view.ViewGroup;

import com.mivivel.apos.ContentNode;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsPatientsParser extends BaseDynamicContentParser {

	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		JSONArray jsonArray = responseNode.optJSONArray(ContentNode.news_pacients.toString());
		parseDynamicContent(jsonArray, contentView);
	}

}
