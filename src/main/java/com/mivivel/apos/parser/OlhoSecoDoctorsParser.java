/*
 * Renders the olhoseco_doctors array of the response as titled text with its numbered images from
 * internal storage, via the shared image rendering.
 */
package com.mivivel.apos.parser;

import android.view.ViewGroup;

import com.mivivel.apos.ContentNode;

import org.json.JSONArray;
import org.json.JSONObject;

public class OlhoSecoDoctorsParser extends ContentWithImagesParser {

	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		JSONArray jsonArray = responseNode.optJSONArray(ContentNode.olhoseco_doctors.toString());
		parseContentWithImage(jsonArray, contentView);
	}
}
