/*
 * Access to the content JSON, the dynamic JSON and a load-error flag.
 */
package com.mivivel.apos;

import org.json.JSONObject;

public interface ContentDelegate {
	JSONObject getJson();
	JSONObject getDynamicJson();
	public boolean hasError();
}
