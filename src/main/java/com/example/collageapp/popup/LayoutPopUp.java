/*
 * Shows a horizontal strip of layout thumbnails, given as drawable ids, in a popup anchored below
 * a view, and reports which one the user taps. The constructor inflates the strip once. setList
 * installs the adapter and click handler, showHorizontalWindow sizes and displays the popup, and
 * dismissLayout hides it. A tap stores its position in selectedImage and forwards it to the
 * hosting context through LayoutClickListener. The adapter marks that row with a pink background
 * instead of the selector image. The context must be a MainActivity that implements
 * LayoutClickListener.
 */
package com.example.collageapp.popup;

import android.content.Context;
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

public class LayoutPopUp {
	/**
	 * Held weakly so this object does not keep the context reachable; get() returns null once the
	 * context is collected.
	 */
	private WeakReference<Context> context;
	private PopupWindow menuoption;
	LayoutInflater layoutInflater;
	final View layout;
	/**
	 * Position of the last tapped layout. It starts at 0, so the first thumbnail is highlighted
	 * before any tap.
	 */
	private int selectedImage;
	HorizontalListView hlistView;

	ColorAdapter adapter;
	private LayoutClickListener layoutClickListener;
	public boolean isLayoutVisible = false;
	int[] effects;

	public LayoutPopUp(Context context) {

		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.effectcolor, null);
		hlistView = (HorizontalListView) layout.findViewById(R.id.hListView_effectColor);
	}

	/**
	 * Call this before the user can tap. It replaces the adapter and binds the click handler, and
	 * the cast below throws ClassCastException unless the context implements LayoutClickListener.
	 */
	public void setList(int[] effc) {
		this.effects = effc;
		System.out.println("<<<::colorAdapter " + effc.toString());
		System.out.println("<<<::colorAdapter " + effc.length);
		adapter = new ColorAdapter(this.context.get(), effc);
		// the hosting context receives the item clicks
		setLayoutClickListener((LayoutClickListener) this.context.get());
		hlistView.setAdapter(adapter);

		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				selectedImage = pos;
				layoutClickListener.onLayoutClicked(pos);
				// Rebinds the visible rows so that getView moves the pink highlight to the new
				// selectedImage.
				adapter.notifyDataSetChanged();
			}
		});
	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LinearLayout ll = (LinearLayout) layout.findViewById(R.id.EffectColor);

		// Not focusable and not outside-touchable, so touches outside reach the screen behind
		// instead of closing the popup; it stays open until dismissLayout.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);

		menuoption.setContentView(layout);
		// Throws ClassCastException if the context is not a MainActivity.
		Window window = ((MainActivity) this.context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// About a tenth of the screen height, using integer division: for a height of 1920, 320 -
		// 128 = 192 pixels.
		menuoption.setHeight(height / 6 - height / 15);
		menuoption.setBackgroundDrawable(this.context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);
		isLayoutVisible = true;
		return menuoption;
	}

	public void dismissLayout() {
		menuoption.dismiss();
		isLayoutVisible = false;
	}

	private void setLayoutClickListener(LayoutClickListener layoutClickListener) {
		this.layoutClickListener = layoutClickListener;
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
		int[] effectslist;

		public ColorAdapter(final Context applicationContext, int[] effects) {
			this.effectslist = effects;
		}

		@Override
		public int getCount() {
			return effectslist.length;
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
			// Selection is shown by the background colour. The selector image is hidden in both
			// branches.
			if (selectedImage == position) {
				holder.selector.setVisibility(View.INVISIBLE);
				holder.image.setBackgroundColor(context.get().getResources().getColor(R.color.app_pink));
			} else {
				holder.selector.setVisibility(View.INVISIBLE);
				// Clears any pink left on a recycled view. Without this, a row scrolled into view
				// could still look selected.
				holder.image.setBackgroundResource(0);
			}
			// Each entry in effectslist is a drawable resource id.
			holder.image.setImageDrawable(context.get().getResources().getDrawable(effectslist[position]));
			return convertView;
		}

	}

}
