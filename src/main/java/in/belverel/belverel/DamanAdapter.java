/*
 * Array adapter that draws each list row from the listrow1 layout. It takes three parallel arrays,
 * names, descriptions and drawable IDs, and reads all three at the same index for each row.
 */
package in.belverel.belverel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DamanAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] item_name;
	private final String[] item_dis;
	private final Integer[] item_img;

	public DamanAdapter(Activity context, String[] item_name,String[] item_dis, Integer[] item_img) {
		// item_name is handed to ArrayAdapter, so its length sets the row count; item_dis and
		// item_img must be at least as long.
		super(context, R.layout.listrow1, item_name);
		this.context = context;
		this.item_name = item_name;
		this.item_dis = item_dis;
		this.item_img = item_img;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.listrow1, null, true);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.listrow1_icon);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.listrow1_title);
		TextView extratxt = (TextView) rowView.findViewById(R.id.listrow1_dis);

		txtTitle.setText(item_name[position]);
		// item_img holds resource IDs from ChooseIcon; a null entry would fail when it is unboxed
		// to an int here.
		imageView.setImageResource(item_img[position]);
		extratxt.setText(item_dis[position]);
		return rowView;
	}
}
