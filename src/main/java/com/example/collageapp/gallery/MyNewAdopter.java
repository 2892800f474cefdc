/*
 * Binds a list of MediaData to rows showing a name and a thumbnail. The thumbnails come from a
 * ThumbNailLoder set after construction, and a tap on a row reports its position and path to the
 * context.
 */
package com.example.collageapp.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pcollage.R;

import java.util.List;

/**
 * List adapter of the "gallery" view: one row per image with its thumbnail and name. A tap on a
 * row is handed to the context, which must implement ImageSelection.
 */
public class MyNewAdopter extends BaseAdapter {

	public interface ImageSelection {
		public void onImageClick(int id, String path);
	}

	/** Set while the list moves; thumbnails then wait until it comes to rest. */
	public boolean isScrolling;
	private final Context context;
	private final LayoutInflater inflater;
	private final ImageSelection imageSelection;
	private List<MediaData> list;
	private ThumbNailLoder thumbNailLoder;

	public MyNewAdopter(Context context, List<MediaData> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// The context must implement ImageSelection, or this cast throws.
		imageSelection = (ImageSelection) context;
	}

	/**
	 * Must be set before rows are shown while the list is not scrolling, because getView calls the
	 * loader then.
	 */
	public void setThumbNailLoder(ThumbNailLoder thumbNailLoder) {
		this.thumbNailLoder = thumbNailLoder;
	}

	public void setListItem(List<MediaData> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the item's path, not the MediaData.
		return list.get(position).getPath();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; a recycled row gets its
			// text, tag and click listener replaced.
			convertView = inflater.inflate(R.layout.facebook_album_grid_item, parent, false);
		}
		ImageView thumb = (ImageView) convertView.findViewById(R.id.img1);
		TextView name = (TextView) convertView.findViewById(R.id.txt_folder_name);
		final MediaData item = list.get(position);
		name.setText(item.getName());
		// The tag is set before the load starts, so the loader can drop a result that arrives
		// after this row was recycled for another image.
		thumb.setTag(item.getId());
		if (!isScrolling) {
			thumbNailLoder.DisplayImage(item.getId(), context, thumb);
		} else {
			// Clearing the image stops a recycled row from showing the thumbnail of the image it
			// held before.
			thumb.setImageDrawable(null);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the list position, not the MediaStore id.
				imageSelection.onImageClick(position, item.getPath());
			}
		});
		return convertView;
	}
}
