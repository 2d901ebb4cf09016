/*
 * Shows the articles_doctors array from the response as tappable date-and-title rows through the
 * shared dynamic-content rendering, which also handles a missing array.
 */
package com.mivivel.apos.parser;

import android.view.ViewGroup;

import com.mivivel.apos.ContentNode;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticlesDoctorsParser extends BaseDynamicContentParser {

	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		JSONArray jsonArray = responseNode.optJSONArray(ContentNode.articles_doctors.toString());
		parseDynamicContent(jsonArray, contentView);
	}

}
