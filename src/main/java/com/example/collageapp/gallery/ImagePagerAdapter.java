/*
 * Pages full images from the MediaData list held by DataPasser, one PhotoView per page, and acts
 * on the current page by deleting its file, setting it as wallpaper or sharing it. Each page is a
 * new PhotoView loaded from the item's path and added to the pager, and destroyItem removes it
 * again. Deleting detaches and reattaches the adapter around the list change so the pager rebuilds
 * its pages, and it closes the host once no images remain, which needs the Context to be an
 * Activity.
 */
package com.example.collageapp.gallery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	public List<MediaData> mImages;


	public ImagePagerAdapter(Context context) {
		this.context = context;
		this.mImages = DataPasser.getInstance().getList();
	}
	
	@Override
	public int getCount() {
		return mImages.size();
	}
	
	/**
	 * Order matters: the file is deleted and the list shrunk while the pager has no adapter, and
	 * reattaching then makes the pager query getCount and instantiateItem afresh; the item leaves
	 * the list whatever the delete call returns.
	 */
	public void removeImage(ViewPager container, int currentItem)
	{

        container.setAdapter(null);

        Utility.deleteFileFromMediaStore(context.getContentResolver(), new File(mImages.get(currentItem).getPath()));
		destroyItem(container, currentItem, container.getChildAt(currentItem));
		mImages.remove(currentItem);


        container.setAdapter(this);

        // Keeps the same index, which now shows the next image; past the end, ViewPager clamps it
        // to the last page.
        container.setCurrentItem(currentItem);

        if(mImages.size() == 0)
            ((Activity)context).finish();
	}

	public void setImage(int currentItem) {
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
		try {
			// An IOException from setBitmap returns early, so the success toast only follows a
			// call that did not throw.
			myWallpaperManager.setBitmap(BitmapFactory.decodeFile(mImages.get(currentItem).getPath()));
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

        System.out.println("<<<checking ImagePagerAdapter.setImage() "+mImages.get(currentItem).getPath());
		Toast.makeText(context, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
	}

	public void shareImage(int currentItem) {
		List<String> list = new ArrayList<String>();
		list.add(mImages.get(currentItem).getPath());
		Utility.MultiShare(context,list,null);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view==object;
	}
	
	
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	PhotoView imageView=new PhotoView(context);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageURI(Uri.parse(mImages.get(position).getPath()));
        // The page is added as the container's first child; ViewPager places pages by position,
        // not by child order.
        container.addView(imageView,0);
        return imageView;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	container.removeView((ImageView)object);
	}
	
}
