/*
 * Keeps the app's content JSON and refreshes it from the server on a background thread. The
 * constructor loads the copy stored in the files dir, or the bundled raw resource when none
 * exists. doInBackground then downloads the remote JSON, fetches every image its olhoseco entries
 * name, stores the images and then the JSON, and only after that publishes the result as both json
 * and dynamicJson. A failure at any step sets error and leaves json as it was. The main thread
 * reads the results through the getters.
 */
package com.mivivel.apos.thread;

import android.content.Context;
import android.os.AsyncTask;

import com.mivivel.apos.ContentNode;
import com.mivivel.apos.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Syncs with the content server in the background: downloads the content JSON, stores it in the
 * files dir with the images that its olhoseco entries name, and keeps it as the dynamic content.
 */
public class Syncher extends AsyncTask<Void, Void, Void> {

	private static final String CONTENT_FILE = "content.json";

	private final Context context;
	/**
	 * Volatile because doInBackground writes these fields on a worker thread while the main thread
	 * reads them through the getters.
	 */
	private volatile JSONObject json;
	private volatile JSONObject dynamicJson;
	private volatile boolean error;

	public Syncher(Context context) {
		this.context = context;
		// The copy stored by the last good sync, else the one that ships with the app.
		File file = new File(context.getFilesDir(), CONTENT_FILE);
		try {
			json = toJson(read(file.exists() ? new FileInputStream(file)
					: context.getResources().openRawResource(R.raw.content)));
		} catch (Exception e) {
			// A missing resource or malformed JSON makes construction fail outright, so json is
			// never null after the constructor returns.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			byte[] content = download(context.getString(R.string.remote_json_url));
			JSONObject downloaded = toJson(content);
			// getJSONObject throws when "response" is absent, so such a body counts as an error
			// and nothing gets stored.
			JSONObject response = downloaded.getJSONObject("response");
			// Images first, so that a stored JSON always has its images beside it.
			for (ContentNode node : new ContentNode[] { ContentNode.olhoseco_pacients, ContentNode.olhoseco_doctors }) {
				JSONArray entries = response.optJSONArray(node.toString());
				for (int i = 0; entries != null && i < entries.length(); i++) {
					JSONObject entry = entries.getJSONObject(i);
					// The keys image, image2, image3... as ContentWithImagesParser reads them.
					String imagePath = "image";
					// imagePath holds the key first and then that key's value; optString gives ""
					// for a missing key, and that ends the loop. Example: for {image: a.png,
					// image2: b.png}, key "image" yields a.png, key "image2" yields b.png, and key
					// "image3" yields "", which stops the loop. When "image" is missing, image2 is
					// never looked at.
					for (int index = 2; !(imagePath = entry.optString(imagePath)).equals(""); imagePath = "image" + index++) {
						// The image path is appended to the remote image URL and is also used as
						// the file name under the files dir.
						store(imagePath, download(context.getString(R.string.remote_image_url) + imagePath));
					}
				}
			}
			// The JSON is written after all of its images, so a failed image download leaves the
			// earlier content.json in place.
			store(CONTENT_FILE, content);
			json = downloaded;
			dynamicJson = downloaded;
		} catch (Exception e) {
			e.printStackTrace();
			// json keeps its earlier value, and dynamicJson stays null if no sync has succeeded
			// yet.
			error = true;
		}
		return null;
	}

	private static JSONObject toJson(byte[] content) throws Exception {
		return new JSONObject(new String(content, "UTF-8"));
	}

	private static byte[] read(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		}
	}

	private static byte[] download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200, including a redirect or a 404, becomes an IOException and
			// marks the sync as failed.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(url + " answered " + connection.getResponseCode());
			return read(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	private void store(String path, byte[] data) throws IOException {
		File file = new File(context.getFilesDir(), path);
		// Creates the subfolders that an image path such as a/b.png needs.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}

	public JSONObject getJson() {
		return json;
	}

	/**
	 * Null until a sync succeeds.
	 */
	public JSONObject getDynamicJson() {
		return dynamicJson;
	}

	/**
	 * True once the server could not be reached or answered badly.
	 */
	public boolean hasError() {
		return error;
	}
}
