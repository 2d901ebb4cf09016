/*
 * Ignores the response and adds one header, from the error_noserver string resource, to the
 * container.
 */
package com.mivivel.apos.parser;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivivel.apos.R;

import org.json.JSONObject;

public class ErrorParser extends BaseParser {

	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		LayoutInflater inflater = LayoutInflater.from(getContext());
        // Uses the item_content_header4 layout, which differs from those used for regular content.
        TextView headerView = (TextView) inflater.inflate(R.layout.item_content_header4, contentView, false);
        headerView.setText(R.string.error_noserver);
        contentView.addView(headerView);
	}
}
