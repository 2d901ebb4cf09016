/*
 * Turns an array of dated items into underlined, tappable text rows; a tap stores that item as the
 * detail node and opens a ContentFragment in the main container that reads detail_content.
 * Subclasses choose the response array; isRemote reports true.
 */
package com.mivivel.apos.parser;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivivel.apos.ContentNode;
import com.mivivel.apos.R;
import com.mivivel.apos.ui.BaseFragment;
import com.mivivel.apos.ui.ContentFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDynamicContentParser extends BaseParser {

	public void parseDynamicContent(JSONArray jsonArray, final ViewGroup contentView) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				TextView textView = (TextView) inflater.inflate(
						R.layout.item_content_text, contentView, false);
				try {
					// Final so the click listener below captures this iteration's element.
					final JSONObject node = jsonArray.getJSONObject(i);
					String title = node.getString("title");
					SpannableString content = new SpannableString(
							node.getString("date") + " - " + title);
					content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

					textView.setText(content);

					textView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();
	
							ContentFragment contentFragment = new ContentFragment();
							// keep the clicked node as the detail node to be shown
							setDetailNode(node);
							// Pass parameters telling ContentFragment to read from the detail node
					        Bundle args = new Bundle();
					        // NODE_TO_READ points ContentFragment at detail_content; the title
					        // comes from R.id.label in the container's grandparent view, so the
					        // container must sit two levels below that view.
					        args.putString(BaseFragment.NODE_TO_READ, ContentNode.detail_content.toString());
					        // Get title from calling fragment to display it
					        args.putCharSequence(BaseFragment.TITLE, ((TextView) ((View) contentView.getParent().getParent()).findViewById(R.id.label)).getText());
					        contentFragment.setArguments(args);
	
							ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
							ft.replace(R.id.container, contentFragment);
							// On the back stack, so back returns to this list.
							ft.addToBackStack(null);
							ft.commit();
	
						}
					});

					contentView.addView(textView);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			// A missing array (optJSONArray gives null) shows one no-content header instead of
			// rows.
			TextView headerView = (TextView) inflater.inflate(R.layout.item_content_header3, contentView, false);
			headerView.setText(R.string.no_content);
			contentView.addView(headerView);
		}
	}
	
	public boolean isRemote(){
		return true;
	}
}
