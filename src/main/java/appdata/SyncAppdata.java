/*
 * Downloads a JSON list from a web service and replaces the local AppDatabase table with it.
 * Construction starts the work: SyncTask's constructor posts a Volley request carrying the app's
 * package name. The response callback then parses the reply, deletes the old rows and inserts each
 * entry, opening and closing a new database for every row. isLoaded reports whether any row has
 * been inserted.
 */
package appdata;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncAppdata {

	static String json = "";

	InputStream is = null;
	JSONObject jobj = null;
	JSONObject getjobj = null;

	/**
	 * When the appservice.url system property is set, it replaces the default endpoint.
	 */
	String url = System.getProperty("appservice.url", "http://appservice.example/webservice_files/webservice.php");
	public boolean loaded = false;
	Context context;

	public SyncAppdata(Context ctx) {
		context = ctx;
		// The SyncTask object is dropped at once; only the request its constructor queues matters.
		new SyncTask();
	}

	public boolean isLoaded() {
		return loaded;
	}

	// Starts the sync as soon as it is constructed
	class SyncTask {
		public SyncTask() {
			getJSONFromUrl(url);
		}
	}

	public void getJSONFromUrl(String url) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("Response", "" + response);
				SyncDatafromJson(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("PACKAGE", context.getPackageName());
				return params;
			}
		};

		RequestQueue requestQueue = Volley.newRequestQueue(context);
		requestQueue.add(stringRequest);

	}

	void SyncDatafromJson(String referencejson) {
		try {
			JSONObject jsonObj = new JSONObject(referencejson);
			// A response without a json array throws here, before deleteoldData runs, so the old
			// rows stay. A failure inside the loop keeps the rows inserted so far.
			JSONArray starray = jsonObj.getJSONArray("json");
			deleteoldData();
			for (int i = 0; i < starray.length(); i++) {

				String no = starray.getJSONObject(i).getString("NO");
				String name = starray.getJSONObject(i).getString("NAME");
				String link = starray.getJSONObject(i).getString("LINK");
				String image = starray.getJSONObject(i).getString("IMAGE");
				// Every double quote character is removed, so a value wrapped in quotes is stored
				// without them.
				link = link.replace("\"", "");
				image = image.replace("\"", "");
				insertData(no, name, link, image);
			}
		} catch (Exception e) {
		}
	}

	private void deleteoldData() {
		AppDatabase db = new AppDatabase(context);
		db.open();
		db.delete();
		db.close();
	}

	public void insertData(String no, String name, String link, String image) {
		AppDatabase database = new AppDatabase(context);
		database.open();
		database.insert(no, name, link, image);
		database.close();
		// This is set only after an insert, so an empty array clears the table yet leaves loaded
		// false.
		loaded = true;
	}

}
