/*
 * Supplies a fixed list of five drawable resources to a list or grid view, showing each one as a
 * bare ImageView. The constructor fills the list and getCount reports its size. getView builds an
 * ImageView per position, or reuses one, and keeps it in a ViewHolder stored as the view's tag so
 * that recycled views skip creation.
 */
package com.example.collageapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.pcollage.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LayoutAdapter extends BaseAdapter {

	/**
	 * Held weakly so the adapter does not keep the context alive; getView dereferences it with
	 * get() on every call and assumes it is still present.
	 */
	private WeakReference<Context> context;
	private LayoutInflater inflate;
	private List<Integer> layoutList;

	public LayoutAdapter(Context context) {

		this.context = new WeakReference<Context>(context);
		inflate = LayoutInflater.from(context);
		layoutList = new ArrayList<>();

		layoutList.add(R.drawable.ic_launcher);
		layoutList.add(R.drawable.ic_launcher);
		layoutList.add(R.drawable.ic_launcher);
		layoutList.add(R.drawable.ic_launcher);
		layoutList.add(R.drawable.ic_launcher);
	}

	@Override
	public int getCount() {
		return this.layoutList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			inflate = (LayoutInflater) context.get().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			holder.image = new ImageView(context.get());
			convertView = holder.image;
			convertView.setTag(holder);
		} else {
			// A recycled view is the ImageView created on the branch above, and its tag is the
			// holder set there.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageDrawable(context.get().getResources()
				.getDrawable(layoutList.get(position).intValue()));
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
	}

}
