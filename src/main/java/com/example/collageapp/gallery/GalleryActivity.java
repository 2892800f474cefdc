/*
 * Shows media in one of three modes chosen by the viewType extra: "folder" uses a GridView with
 * FolderAdapter, while "gallery" and "folderclick" use a ListView with MyNewAdopter. Every
 * onResume starts a LoadData task that fetches the MediaData list in the background and binds it
 * to the matching view in onPostExecute. In folder mode a tap opens the item in
 * ZoomCollageActivity, and a long press enters selection mode by swapping the grid's click
 * listener for one that toggles selection; the options menu then deletes or shares the selected
 * items. Picks from the list view collect in the static bottom_list_temp and are copied to
 * Utility.bottom_list on save, or at once when FLAG is 1.
 */
package com.example.collageapp.gallery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import app.pnd.adshandler.AHandler;

import com.app.pcollage.R;
import com.example.collageapp.activity.ZoomCollageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

public class GalleryActivity extends AppCompatActivity implements
        MyNewAdopter.ImageSelection, FolderAdapter.CustomPath {
    private static final int DIALOG_WAITING_PROGRESS = 1;
    private MyNewAdopter imageAdapter;
    private FolderAdapter folderAdapter;
    private ThumbNailLoder thumbNailLoder;
     private LinearLayout gallery_layout, bottom_layout;
    private GridView gridview;
    /**
     * Mode string that drives LoadData, setBottomList and onBackPressed; it keeps "folder" only
     * when reading the extras throws.
     */
    private String viewType = "folder";
    private String bucketid;
     private ImageButton save, cancel;
    private List<MediaData> list;
    /**
     * With 0, picks are queued and the save/cancel bar can show; with 1, a single pick is
     * committed and returned at once.
     */
    private int flag = 0;
    private String path;
    private String startFrom = "";
    /**
     * Static, so picks outlive this screen's instances; onCreate seeds it from
     * Utility.bottom_list, save copies it back, and cancel or back clears it.
     */
    public static Set<MediaThumb> bottom_list_temp = new LinkedHashSet<MediaThumb>();
    private boolean hasExtra = false;
    /**
     * Save and cancel clicks are ignored while this is true; onPostExecute clears it.
     */
    private boolean isRefreshing;
    private ListView mListView = null;
    AHandler aHandler;
    LinearLayout adslayout1;
    Random mRand = new Random();



    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo( R.drawable.photo_icon);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(" PHOTO GALLERY");


        setContentView(R.layout.act_sample);
        // One loader instance is shared by both adapters and handed to whichever is bound in
        // onPostExecute.
        thumbNailLoder = ThumbNailLoder.getInstance(this);
        // This Activity implements MyNewAdopter.ImageSelection, so it can be passed here as the
        // callback target.
        imageAdapter = new MyNewAdopter(this,null);
        // FolderAdapter casts its Context to CustomPath, which this Activity implements.
        folderAdapter = new FolderAdapter(this);
        // Each extra is read in its own try, so a null Bundle from getExtras() leaves that field
        // at its default.
        try {
            viewType = getIntent().getExtras().getString("viewType");
        } catch (Exception e) {

        }
        try {
            flag = getIntent().getExtras().getInt("FLAG");
        } catch (Exception e) {

        }

        try {
            startFrom = getIntent().getExtras().getString("startfrom");
        } catch (Exception e) {
            startFrom = "";
        }
        // Starts from the committed picks, so cancel can throw away changes by clearing only this
        // copy.
        bottom_list_temp.addAll(Utility.bottom_list);


        // init looks views up by id, so it must run after setContentView.
        init();
        Intent intent=getIntent();
        // When true, the first folder item is opened directly after the first folder load.
        hasExtra=intent.getBooleanExtra("hasExtra", false);
        aHandler=new AHandler();
        adslayout1=(LinearLayout)findViewById(R.id.adsbanner);
        adslayout1.addView(aHandler.getBannerHeader(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so data changed while another screen was on top is picked up
        // again.
        new LoadData().execute(viewType);


    }

    private void init() {

        gallery_layout = (LinearLayout) findViewById(R.id.gallery_layout);
        mListView = (ListView) findViewById(R.id.list);
        gridview = (GridView) findViewById(R.id.gridView_album);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        save = (ImageButton) findViewById(R.id.save);
        cancel = (ImageButton) findViewById(R.id.cancel);

        save.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        // Taps start in view mode; the long-press listener below switches them to selection mode.
        gridview.setOnItemClickListener(onimageclick);

        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View arg1,
                                           int position, long arg3) {
                System.out.println("<<<checking GalleryActivity.init().new OnItemLongClickListener() {...}.onItemLongClick()");
                performclick(parent, position);
                gridview.setOnItemClickListener(onimageselect);
                // Returning true consumes the long press, so no item click fires for it.
                return true;
            }
        });


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                aHandler.showFullAds(GalleryActivity.this,false);
                // Sets the adapter's isScrolling flag while the list moves; on idle the adapter is
                // notified, so rows are rebound with the flag cleared.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        imageAdapter.isScrolling = false;
                        imageAdapter.notifyDataSetChanged();
                        break;
                    default :
                        imageAdapter.isScrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_file_single,menu);
        return true;
    }

    AdapterView.OnItemClickListener onimageclick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                long arg3) {
            aHandler.showFullAds(GalleryActivity.this,false);
            System.out.println("<<<checking GalleryActivity.init().new OnItemClickListener() {...}.onItemClick()");
            // Only the grid uses this listener, and only FolderAdapter is set on the grid, so the
            // cast holds; DataPasser hands the whole list to the zoom screen, which opens at the
            // tapped index.
            FolderAdapter folderAdapter = (FolderAdapter) parent.getAdapter();
            DataPasser.getInstance().setList(folderAdapter.getFolderList());
            startActivity(new Intent(GalleryActivity.this,ZoomCollageActivity.class).putExtra("selectedindex",position));


        }
    };

    /**
     * Active only in selection mode: taps toggle selection instead of opening the item.
     */
    AdapterView.OnItemClickListener onimageselect = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                long arg3) {
            performclick(parent, position);
        }
    };

    private void performclick(AdapterView<?> parent, int position) {

        FolderAdapter folderAdapter = (FolderAdapter) parent.getAdapter();
        folderAdapter.selectimage(position);

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isRefreshing) {
                if (v == save) {
                    if (bottom_list_temp.size() != 0) {
                        // From a dialog the picks are committed and the screen closes; otherwise
                        // they are committed and RESULT_CANCELED is set while the screen stays
                        // open.
                        if (startFrom != null
                                && startFrom.equalsIgnoreCase("dialog")) {
                            Utility.bottom_list.clear();
                            Utility.bottom_list.addAll(bottom_list_temp);
                            bottom_list_temp.clear();
                            GalleryActivity.this.finish();
                        } else {
                            Utility.bottom_list.clear();
                            Utility.bottom_list.addAll(bottom_list_temp);
                            bottom_list_temp.clear();
                            GalleryActivity.this.setResult(RESULT_CANCELED);
                        }

                    } else {
                        Toast.makeText(GalleryActivity.this,
                                "Please select photo to continue.",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (v == cancel) {
                    // Drops uncommitted picks and leaves Utility.bottom_list unchanged.
                    bottom_list_temp.clear();
                    GalleryActivity.this.finish();
                }

            }
        }
    };

     private void setBottomList(int flag) {

        // The bar shows only when picks are queued (flag 0) while viewing a single folder.
        if (flag == 0 && viewType.equalsIgnoreCase("folderclick")) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }

    }

    private void refereshBottomList() {
        List<MediaThumb> items = new ArrayList<MediaThumb>(
                bottom_list_temp);
    }

    private void refereshData() {


        // Empties the old list, and the gallery view stays hidden until onPostExecute shows it
        // again.
        if(list!=null && list.size()>0)
            list.clear();

        gallery_layout.setVisibility(View.GONE);
        new LoadData().execute(viewType);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thumbNailLoder.stopThread();
        ThumbNailLoder.thumbNailLoder = null;
    }

    /**
     * The String parameter is the mode; doInBackground returns it to onPostExecute, so binding
     * matches what was loaded even if viewType changes meanwhile.
     */
    class LoadData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            System.out.println("inside doinback params " + params[0]);
            // A mode that matches no branch leaves list unchanged and still returns the mode, and
            // onPostExecute then binds nothing.
            if (params[0].equalsIgnoreCase("folderclick")) {
                System.out.println("inside doinback params 1 " + params[0]);
                list = EffectManager.onFolderClick(GalleryActivity.this,bucketid);

            }else if (params[0].equalsIgnoreCase("gallery")) {
                System.out.println("inside doinback params 2 " + params[0]);
                list=EffectManager.getGalleryData(GalleryActivity.this);
            }
            else if (params[0].equalsIgnoreCase("folder")) {
                System.out.println("inside doinback params 3 " + params[0]);
                list=EffectManager.getAppEditedImages(GalleryActivity.this);
                System.out.println("inside doinback params 3 " + list.size());
            }

            return params[0];
        }

        @Override
        protected void onPostExecute(String params) {
            super.onPostExecute(params);
            isRefreshing = false;
            if (thumbNailLoder == null) {
                // The loader is rebuilt if it is missing.
                thumbNailLoder = ThumbNailLoder.getInstance(GalleryActivity.this);
            }
            // Cached thumbnails are cleared before every bind.
            thumbNailLoder.clearCache();

           setBottomList(flag);

            gallery_layout.setVisibility(View.VISIBLE);
            if (params.equalsIgnoreCase("folderclick"))
            {
                gridview.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Switches the shared loader's thumb type to suit the adapter bound below.
                thumbNailLoder.setThumbType("fileview");
                imageAdapter.setThumbNailLoder(thumbNailLoder);
                imageAdapter.setListItem(list);
                mListView.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
            }
            else if(params.equalsIgnoreCase("gallery"))
            {
                gridview.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                thumbNailLoder.setThumbType("fileview");
                imageAdapter.setThumbNailLoder(thumbNailLoder);
                imageAdapter.setListItem(list);
                mListView.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();


            }
            else if(params.equalsIgnoreCase("folder"))
            {
                System.out.println("inside postexe 3");
                gridview.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                thumbNailLoder.setThumbType("folderview");
                folderAdapter.setThumbNailLoder(thumbNailLoder);
                // setListItem runs before setAdapter, so getView finds a selection array that
                // matches the list.
                folderAdapter.setListItem(list);
                gridview.setAdapter(folderAdapter);
                folderAdapter.notifyDataSetChanged();
                // hasExtra is cleared after one use, so later resumes, which reload the data, do
                // not reopen the viewer.
                if(hasExtra)
                {
                    // Open the first image directly when requested by the caller
                    String pathIncomed=(String) folderAdapter.getItem(0);
                    DataPasser.getInstance().setList(folderAdapter.getFolderList());
                    startActivity(new Intent(GalleryActivity.this, ZoomCollageActivity.class).putExtra("selectedindex",0));
                    hasExtra=false;
                }

            }


        }

    }

    @Override
    public void onBackPressed() {

        aHandler.showFullAds(this,false);

        // Back climbs one level: from a folder back to the folder grid, from selection mode back
        // to normal taps, and otherwise out of the screen.
        if (viewType.equalsIgnoreCase("folderclick")) {
            viewType = "folder";
            refereshData();
        } else if(viewType.equalsIgnoreCase("folder")) {
            System.out.println("<<<checking GalleryActivity.onBackPressed() ");
           invalidateOptionsMenu();
            if(folderAdapter.imagecount >0)
            {
                folderAdapter.clearselection();
                gridview.setOnItemClickListener(onimageclick);
            }
            else {
                bottom_list_temp.clear();
                super.onBackPressed();
                setResult(RESULT_CANCELED);
            }

        }
        else {
            bottom_list_temp.clear();
            super.onBackPressed();
            setResult(RESULT_CANCELED);
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {

            case R.id.action_delete:


                // Walks from the end so removing item i-1 does not shift the indices still to be
                // checked; e.g. with 5 items and indices 1 and 3 selected, index 3 is removed
                // first and index 1 is still at 1. The array keeps its old length during the loop,
                // so flags below the removal still match.
                if(folderAdapter.imagecount >0)
                {
                    for(int i=folderAdapter.folder_list.size();i>0;i--)
                    {
                        if(folderAdapter.selection[i-1] == true)
                        {
                            System.out.println("<<<checking GalleryActivity.onOptionsItemSelected() "+(i-1));
                            // Only items whose file the delete call reports as removed leave the
                            // list; the others stay.
                            boolean status=Utility.deleteFileFromMediaStore(getContentResolver(),new File(folderAdapter.folder_list.get(i-1).getPath()));
                            if(status)
                                folderAdapter.removeImage(i-1);

                        }
                    }
                    // Rebuilds the flags at the new list length and zeroes the count.
                    folderAdapter.updateSelectorList();
                }else
                {
                    Toast.makeText(GalleryActivity.this,"Please select an image",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.action_share:

                if(folderAdapter.imagecount >0)
                {
                    Utility.MultiShare(GalleryActivity.this, folderAdapter.getSelectedPath(), null);
                }else
                {
                    Toast.makeText(GalleryActivity.this,"Please select an image",Toast.LENGTH_SHORT).show();
                }
                break;

        }
        return super.onOptionsItemSelected(item);

    }



    @Override
    public void onImageClick(int id, String path) {

        System.out.print("<<<<<::path" + path);
        MediaThumb mediaData = new MediaThumb();
        // list is the data bound to imageAdapter; the id at index id is parsed as an int, so a
        // non-numeric id throws NumberFormatException.
        int hash_id = Integer.parseInt(list.get(id).getId());
        mediaData.setId(hash_id);
        mediaData.setPath(path);
        this.path = path;
        // Any extension that contains pdf in any letter case is rejected; every other pick is
        // added to the set and finished through handler message 1.
        if (!getFileExtensionFromUrl(path).toLowerCase().contains("pdf")) {
            bottom_list_temp.add(mediaData);
            handler.sendEmptyMessage(1);
        } else {
            Toast.makeText(getApplicationContext(), "Invalid Format", Toast.LENGTH_SHORT).show();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 reloads the current mode.
                    new LoadData().execute(viewType);
                    break;
                case 1:
                    // With flag 1 the pick is saved at once and RESULT_OK is set with the
                    // path under "send".
                    if (flag == 0) {
                        refereshBottomList();
                    } else if (flag == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("send", path);
                        Utility.bottom_list.clear();
                        Utility.bottom_list.addAll(bottom_list_temp);
                        bottom_list_temp.clear();
                        GalleryActivity.this.setResult(RESULT_OK, intent);
                        GalleryActivity.this
                                .startActivity(new Intent(GalleryActivity.this,ZoomCollageActivity.class).putExtra("path", path));
                    }

                    break;

                default:
                    break;
            }
        }

    };

    public String getFileExtensionFromUrl(String url) {
        if (url != null && url.length() > 0) {
            // Cuts off a query string, then keeps the text after the last slash; e.g.
            // "/a/b/pic.JPG?x=1" gives "pic.JPG" and returns "JPG", while a name with no dot
            // returns the empty string.
            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }
            int filenamePos = url.lastIndexOf('/');
            String filename = 0 <= filenamePos ? url.substring(filenamePos + 1)
                    : url;

            // if the filename contains special characters, we don't
            // consider it valid for our matching purposes:
            if (filename.length() > 0
                    && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)]+", filename)) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1);
                }
            }
        }
        return "";
    }



    @Override
    public void customPath(String path) {

        System.out.println("ding my path is "+path);
        // Opens the viewer on a single path.
        startActivity(new Intent(GalleryActivity.this,ZoomCollageActivity.class).putExtra("path",path));

    }

    @Override
    public void onImageSelection(int count) {

        // A zero count means the last selection was undone, so selection mode ends and taps open
        // items again; the menu is rebuilt in either case.
        if(count == 0)
        {
            folderAdapter.clearselection();
            gridview.setOnItemClickListener(onimageclick);
        }
        invalidateOptionsMenu();

    }
}
