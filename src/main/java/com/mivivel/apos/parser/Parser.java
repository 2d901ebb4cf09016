/*
 * Contract for renderers that append views built from a JSON response to a container, given a
 * context and an optional detail node.
 */
package com.mivivel.apos.parser;

import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface Parser {
	public void parseContent(JSONObject responseNode, ViewGroup contentView);
	public void setDetailNode(JSONObject jsonNode);
	public void setContext(Context context);
	public boolean isRemote();
}
