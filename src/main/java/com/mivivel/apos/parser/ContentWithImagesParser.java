/*
 * Shared rendering for arrays whose elements carry a title, a text and any number of image files:
 * each element becomes a header, a text row and one image view per file in the app's internal
 * files directory. Tapping an image opens an ImageDialogFragment showing it.
 */
package com.mivivel.apos.parser;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivel.apos.R;
import com.mivivel.apos.ui.ImageDialogFragment;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContentWithImagesParser extends BaseParser {

	public void parseContentWithImage(JSONArray jsonArray, ViewGroup contentView){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < jsonArray.length(); i++) {
			TextView headerView = (TextView) inflater.inflate(R.layout.item_content_header, contentView, false);
			TextView textView = (TextView) inflater.inflate(R.layout.item_content_text, contentView, false);
			try {
				JSONObject node = jsonArray.getJSONObject(i);
				headerView.setText(node.getString("title"));
				contentView.addView(headerView);
				textView.setText(node.getString("content"));
				contentView.addView(textView);
				
				// Check the sequence image, image2, image3... to find the image paths of this content
				// There is no limit count of images, so we keep reading until a key is missing
				// Images are stored at internal dir
				File file;
				ImageView imageView;
				// The first lookup uses the literal key image; index then supplies image2, image3
				// and so on.
				int index = 2;
				String imagePath = "image";
				// imagePath holds the key before the test and the file name after it. E.g. with
				// image and image2 present, it reads both, then image3 is missing and the loop
				// ends.
				while(!(imagePath = node.optString(imagePath)).equals("")){
					imageView = (ImageView) inflater.inflate(R.layout.item_content_image, contentView, false);
					file = new File(getContext().getFilesDir(), imagePath);
					imageView.setImageDrawable(Drawable.createFromPath(file.toString()));
					imageView.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							showDialog(v);
						}
					
					});
					contentView.addView(imageView);
					// Post-increment: the key built here uses the current index, then index moves
					// up by one.
					imagePath = "image" + index++;
				}   
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	protected void showDialog(View v) {
		FragmentTransaction ft;
		FragmentManager fm= ((FragmentActivity) getContext()).getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Any fragment already tagged dialog is removed in the same transaction, so only one image
        // dialog shows at a time.
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        ImageDialogFragment newFragment = new ImageDialogFragment();
        newFragment.setImageView((ImageView) v);
        newFragment.show(ft, "dialog");
	}

}
