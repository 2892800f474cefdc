/*
 * Backs a grid of MediaData items with a parallel boolean selection array and a running count of
 * selected items. setListItem must run before the grid is shown, since it stores the list and
 * sizes the selection array to match it, and setThumbNailLoder must run first too, because getView
 * draws every thumbnail through that loader. Each toggle updates the count, reports it to the
 * CustomPath callback taken from the constructing Context, and redraws the grid. Removing an item
 * shrinks the list but not the array, so callers rebuild the array afterwards with
 * updateSelectorList.
 */
package com.example.collageapp.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pcollage.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    /**
     * Held weakly, so the adapter alone does not keep the Context reachable; getView passes
     * mcontext.get() to the loader, which is null once the Context has been collected.
     */
    private WeakReference<Context> mcontext;
    public List<MediaData> folder_list;
    private LayoutInflater mInflater;
    /**
     * selection[i] marks folder_list item i; setListItem, clearselection and updateSelectorList
     * each replace the array rather than resize it.
     */
    public boolean[] selection;
    private ThumbNailLoder thumbNailLoder;
    /**
     * Count of true flags as kept by selectimage; it is zeroed whenever clearselection or
     * updateSelectorList rebuilds the array.
     */
    public int imagecount;
    CustomPath customPath;

    public interface CustomPath {
        public void customPath(String path);

        public void onImageSelection(int count);
    }

    public FolderAdapter(Context context) {
        mcontext = new WeakReference<Context>(context);
        mInflater = LayoutInflater.from(context);
        // The cast requires the Context to implement CustomPath; any other Context throws
        // ClassCastException here.
        setCustomPath((CustomPath) context);

    }

    public int getCount() {
        System.out.println("inside getcount " + (folder_list == null ? 0 : folder_list.size()));
        // A list that has not been set yet counts as empty, so the grid can be bound before
        // setListItem runs.
        return folder_list == null ? 0 : folder_list.size();
    }

    public Object getItem(int position) {
        // Returns the item's path String, not the MediaData, so callers cast the result to String.
        return folder_list.get(position).getPath();
    }

    public long getItemId(int position) {
        return position;
    }

    public List<MediaData> getFolderList() {
        return folder_list;
    }

    static class ViewHolder {
        ImageView folder_image;
        TextView album_name;
        FrameLayout img_selection;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A new cell is inflated only when no recycled view is offered; its child views are cached
        // in a ViewHolder tag so recycled cells skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.facebook_album_grid_item, null);
            viewHolder.folder_image = (ImageView) convertView.findViewById(R.id.img1);
            viewHolder.album_name = (TextView) convertView.findViewById(R.id.txt_folder_name);
            viewHolder.img_selection = (FrameLayout) convertView.findViewById(R.id.img_selection);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.album_name.setText(folder_list.get(position).getBucket_name());
        viewHolder.folder_image.setTag(folder_list.get(position).getId());
        thumbNailLoder.DisplayImage(folder_list.get(position).getId(), mcontext.get(), viewHolder.folder_image);
        // Visibility is set in both branches, so a recycled cell never keeps the previous
        // position's selection mark.
        if (selection[position])
            viewHolder.img_selection.setVisibility(View.VISIBLE);
        else
            viewHolder.img_selection.setVisibility(View.GONE);
        System.out.println("please check this " + folder_list.get(position).getPath());
        return convertView;
    }

    public void setListItem(List<MediaData> folder_list) {
        this.folder_list = folder_list;
        // The new array starts all false, but imagecount is left as it was.
        selection = new boolean[this.folder_list.size()];
    }

    public void selectimage(int position) {
        // Toggle example: with two items selected, tapping a selected position sets it false and
        // the count drops to 1, while tapping an unselected one sets it true and the count becomes
        // 3.
        selection[position] = !selection[position];
        if (selection[position])
            imagecount++;
        else
            imagecount--;

        System.out.println("<<<checking FolderAdapter.selectimage() " + imagecount);
        // The count is reported before the redraw; the host treats zero as the end of selection
        // mode.
        customPath.onImageSelection(imagecount);
        this.notifyDataSetChanged();
    }

    public void clearselection() {
        imagecount = 0;
        selection = new boolean[folder_list.size()];
        this.notifyDataSetChanged();
    }

    public void setThumbNailLoder(ThumbNailLoder thumbNailLoder) {
        this.thumbNailLoder = thumbNailLoder;
    }

    public List<String> getSelectedPath() {
        List<String> list = new ArrayList<String>();
        // Walks the list in order, so the returned paths keep grid order; selection must be at
        // least as long as the list.
        for (int i = 0; i < folder_list.size(); i++) {
            if (selection[i])
                list.add(folder_list.get(i).getPath());
        }
        return list;
    }

    public void removeImage(int position) {
        // Only the list shrinks; flags after this position now sit one index off until
        // updateSelectorList rebuilds the array.
        folder_list.remove(position);
        this.notifyDataSetChanged();
        System.out.println("<<<checking FolderAdapter.removeImage() ");
    }

    /**
     * Resets the count and flags at the current list length without notifyDataSetChanged; the
     * removals that precede it have already redrawn the grid.
     */
    public void updateSelectorList() {
        imagecount = 0;
        selection = new boolean[folder_list.size()];
        System.out.println("<<<checking FolderAdapter.updateSelectorList() " + selection.length);
    }

    public void setCustomPath(CustomPath customPath) {
        this.customPath = customPath;
    }
}
