/*
 * Feeds a list of Apppojo records to an adapter view. Each row shows the record's name and has
 * Picasso load its image string, parsed as a Uri, into the row's ImageView. Rows are inflated once
 * and then reused through convertView, and item ids are just positions.
 */
package appdata;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obdalio.doctors.R;

import java.util.ArrayList;

public class AppAdapter extends BaseAdapter {
	private ArrayList<Apppojo> _data;
	Context _c;
	ImageView imageView;
	String urlstring;

	public AppAdapter(ArrayList<Apppojo> data, Context ctx) {
		_data = data;
		_c = ctx;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.app_listview_structure, null);

		}
		// Views are looked up on every call, whether the row was recycled or not. imageView and
		// urlstring are shared fields overwritten for each row, so they hold only the last row
		// bound.
		imageView = (ImageView) v.findViewById(R.id.imageView1);
		TextView tvname = (TextView) v.findViewById(R.id.textView1);

		Apppojo apppojo = _data.get(position);
		tvname.setText("" + apppojo.name);
		urlstring = apppojo.image;
		Log.e("", "URL" + urlstring);
		Picasso.with(_c).load(Uri.parse(urlstring)).into(imageView);
		return v;
	}
}
