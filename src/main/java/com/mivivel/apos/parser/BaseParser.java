/*
 * Gives every parser a context of its own and one detail node shared by all of them, with local
 * content as the default; because the node is static, a value set through any parser instance is
 * what every other instance reads.
 */
package com.mivivel.apos.parser;

import android.content.Context;

import org.json.JSONObject;

/**
 * Holds what every parser shares: the context it inflates through and the detail node.
 */
public abstract class BaseParser implements Parser {

	/**
	 * Static, so that the DetailContentParser of a new ContentFragment reads the node that a list
	 * stored when its entry was clicked.
	 */
	private static JSONObject detailNode;
	private Context context;

	public void setDetailNode(JSONObject jsonNode) {
		// Replaces the node for all parsers at once, so the last caller wins.
		detailNode = jsonNode;
	}

	public JSONObject getDetailNode() {
		return detailNode;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Local content unless a parser says otherwise.
	 */
	public boolean isRemote() {
		return false;
	}
}
