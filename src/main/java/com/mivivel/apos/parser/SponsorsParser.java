/*
 * Lists the sponsors array of the response: each element becomes a name header, a remotely loaded
 * logo and a divider. Both the name and the logo open the element's link in a browser through an
 * ACTION_VIEW intent. isRemote reports true.
 */
package com.mivivel.apos.parser;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivel.apos.ContentNode;
import com.mivivel.apos.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorsParser extends BaseParser {

	@Override
	public void parseContent(JSONObject responseNode, ViewGroup contentView){
		JSONArray jsonArray = responseNode.optJSONArray(ContentNode.sponsors.toString());
		LayoutInflater inflater = LayoutInflater.from(getContext());

		for (int i = 0; i < jsonArray.length(); i++) {
			TextView headerView = (TextView) inflater.inflate(R.layout.item_content_header3, contentView, false);

			try {
				JSONObject node = jsonArray.getJSONObject(i);
				// Because link is read first, an element without a link adds nothing at all, not
				// even its name.
				final String url = node.getString("link"); 
				headerView.setText(node.getString("name"));
				headerView.setOnClickListener(new LinksListener(url));
				contentView.addView(headerView);

				ImageView imageView = (ImageView) inflater.inflate(R.layout.item_content_image, contentView, false);
				// The image URL is the remote_image_url string resource followed by the element's
				// image value; UrlImageViewHelper loads it into the view.
				UrlImageViewHelper.setUrlDrawable(imageView, getContext().getResources().getString(R.string.remote_image_url) + node.getString("image")); 
				imageView.setOnClickListener(new LinksListener(url));
				contentView.addView(imageView);
				
				// Add divider line to visualy separate
                ImageView divider = (ImageView) inflater.inflate(R.layout.divider, contentView, false);
                divider.setImageResource(R.drawable.divider);
                contentView.addView(divider);
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	public boolean isRemote(){
		return true;
	}

	/**
	 * An inner, non-static class, so onClick can reach the enclosing parser's getContext to start
	 * the activity.
	 */
	public class LinksListener implements View.OnClickListener {
		final String url;

		public LinksListener(String url) {
			this.url = url;
		}

		public void onClick(View v) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			getContext().startActivity(browserIntent);
		}
	}
}
