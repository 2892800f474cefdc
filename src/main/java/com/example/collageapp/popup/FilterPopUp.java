/*
 * Shows a horizontal strip of prepared Bitmap previews in a popup anchored below a view, and
 * reports which one the user taps. The constructor inflates the strip once. setList installs the
 * adapter and click handler, showHorizontalWindow sizes and displays the popup, and dismissFilter
 * hides it. A tap stores its position in selectedImage, forwards it to the hosting context through
 * FilterClickListener, and the adapter reads it back to show the selector on that row. The context
 * is held weakly and must be a MainActivity that implements FilterClickListener.
 */
package com.example.collageapp.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.pcollage.R;
import com.devsmart.android.ui.HorizontalListView;
import com.example.collageapp.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FilterPopUp {
	/**
	 * Held weakly so this object does not keep the context reachable; get() returns null once the
	 * context is collected.
	 */
	private WeakReference<Context> context;
	private PopupWindow menuoption;
	LayoutInflater layoutInflater;
	final View layout;
	/**
	 * Position of the last tapped preview. It starts at 0, so the first one is marked before any
	 * tap.
	 */
	private int selectedImage;
	HorizontalListView hlistView;

	ColorAdapter adapter;
	private FilterClickListener filterClickListener;
	public boolean isFilterVisible = false;
	/**
	 * The list passed to setList, kept by reference; the adapter reads the same list.
	 */
	ArrayList<Bitmap> effects;

	public FilterPopUp(Context context) {

		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.effectcolor, null);
		hlistView = (HorizontalListView) layout.findViewById(R.id.hListView_effectColor);
	}

	/**
	 * Call this before the user can tap. It replaces the adapter and binds the click handler, and
	 * the cast below throws ClassCastException unless the context implements FilterClickListener.
	 */
	public void setList(ArrayList<Bitmap> effc) {
		this.effects=effc;
		System.out.println("<<<::colorAdapter "+effc.toString());
		System.out.println("<<<::colorAdapter "+effc.size());
		adapter = new ColorAdapter(this.context.get(), effc);
		// the hosting context receives the item clicks
		setFilterClickListener((FilterClickListener) this.context.get());
		hlistView.setAdapter(adapter);

		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				selectedImage = pos;
				filterClickListener.onFilterClick(pos);
				// Rebinds the visible rows so that getView moves the selector to the new
				// selectedImage.
				adapter.notifyDataSetChanged();
			}
		});
	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LinearLayout ll = (LinearLayout) layout.findViewById(R.id.EffectColor);

		// Not focusable and not outside-touchable, so touches outside reach the screen behind
		// instead of closing the popup; it stays open until dismissFilter.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);

		menuoption.setContentView(layout);
		// Throws ClassCastException if the context is not a MainActivity.
		Window window = ((MainActivity) this.context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// About a tenth of the screen height, using integer division: for a height of 1280, 1280 /
		// 6 = 213 and 1280 / 15 = 85, so the popup is 213 - 85 = 128 pixels tall.
		menuoption.setHeight(height / 6 - height / 15);
		menuoption.setBackgroundDrawable(this.context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);
		menuoption.setAnimationStyle(android.R.anim.bounce_interpolator);
		isFilterVisible = true;
		return menuoption;
	}

	public void dismissFilter() {
		menuoption.dismiss();
		isFilterVisible = false;
	}

	private void setFilterClickListener(FilterClickListener filterClickListener) {
		this.filterClickListener = filterClickListener;
	}

	/**
	 * Caches a row's two image views in its tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView image;
		ImageView selector;

	}

	class ColorAdapter extends BaseAdapter {
		private LayoutInflater inflate;
		ArrayList<Bitmap> effectslist;

		public ColorAdapter(final Context applicationContext, ArrayList<Bitmap> effects) {
			this.effectslist=effects;
			}

		@Override
		public int getCount() {
			// One row per Bitmap in the list.
			return effectslist.size();
		}

		@Override
		public Object getItem(int position) {

			// Items are plain positions; the click handler only needs the index.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();

				inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflate.inflate(R.layout.effect_coloradapter, null);
				holder.image = (ImageView) convertView.findViewById(R.id.ivModeAdapter);
				holder.selector = (ImageView) convertView.findViewById(R.id.ivimageselection);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Only the row at selectedImage shows the selector, and every other row hides it. A
			// recycled view can carry a visible selector, so both branches are needed.
			if (selectedImage == position)
				holder.selector.setVisibility(View.VISIBLE);
			else
				holder.selector.setVisibility(View.INVISIBLE);
			// Entries are ready Bitmaps rather than resource ids, so they are set directly without
			// a resource lookup.
			holder.image.setImageBitmap(effectslist.get(position));
			return convertView;
		}

	}

}
