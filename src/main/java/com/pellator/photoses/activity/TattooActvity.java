/*
 * Lets the user place tattoo images as stickers over a photo held by AdManager.INSTANCE, recolor
 * that photo with lookup filters, and save the result as a JPEG before opening ShareImageActivity.
 * onCreate builds two interstitial ad objects and then calls initViews, which wires the buttons,
 * loads the filter entries on a background thread and fills the category strip. Picking an image
 * in a category dialog adds a StickerView to the sticker container and to the static stickers
 * list, and currentSticker tracks the one in edit mode. Save tries an AdMob interstitial, then a
 * Facebook one, and writes the image once an ad closes or both fail.
 */
package com.pellator.photoses.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pellator.photoses.R;
import com.pellator.photoses.adapter.CategoryAdapter;
import com.pellator.photoses.adapter.EffectAdapter;
import com.pellator.photoses.adapter.IconAdapter;
import com.pellator.photoses.helper.RecyclerClickHelper;
import com.pellator.photoses.sticker.StickerView;
import com.pellator.photoses.a4.AdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Serves as the click listener for the category, effect, save and reset buttons registered in
 * initViews, so onClick below dispatches on the clicked view's id.
 */
public class TattooActvity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the list is shared by every instance of this activity; reset clears it, and so
     * does onDestroy.
     */
    public static ArrayList<View> stickers = new ArrayList<View>();
    /**
     * Each StickerView is added here with MATCH_PARENT params, and saveImage captures this view's
     * drawing cache as the picture it saves.
     */
    RelativeLayout stickerContainer;
    LinearLayout backLayout;
    LinearLayout saveLayout,resetLayout;
    StickerView newSticker;
    LinearLayout categoryButton,effectButton;
    /**
     * Static like stickers. selectSticker and onSelect move edit mode from the old sticker to the
     * new one, so at most one sticker is in edit mode at a time.
     */
    public static StickerView currentSticker;
    RecyclerView categoryRecycler,effectRecycler;
    ImageView galleryImage;
    RelativeLayout categoryPanel,effectPanel;
    /**
     * Counts effect taps modulo 3: it goes 1, 2, then wraps to 0 on the third tap.
     */
    int effectClickCount;
    ArrayList<Integer> categoryIcons = new ArrayList<>();
    int categoryClickCount = 0;
    /**
     * Evaluated once when the activity is created, giving a PellaTor folder at the external
     * storage root. saveImage runs mkdirs on it before each write.
     */
    String saveDirectory = Environment.getExternalStorageDirectory().getPath() + "/PellaTor";
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd interstitialAd;
    /**
     * Assigned once in initViews from AdManager.INSTANCE.getPhoto(). Filter index 0 puts this
     * bitmap back on screen unchanged.
     */
    Bitmap originalBitmap;
    /**
     * Non-cancelable, so the user can't dismiss it while a filter runs. FilterTask shows it before
     * the work starts and dismisses it afterwards.
     */
    ProgressDialog progressDialog;
    /**
     * lookupFilter and gpuImage are shared by every FilterTask. AsyncTask.execute runs tasks one
     * after another on a serial executor, so two taps never reconfigure them at the same time.
     */
    GPUImageLookupFilter lookupFilter;
    GPUImage gpuImage;
    /**
     * A field rather than a local variable. If filtering throws, doInBackground returns the
     * previous tap's result, or null if nothing has succeeded yet.
     */
    Bitmap filteredBitmap;
    /**
     * Shared buffer that showLabDialog clears and refills on every call.
     */
    ArrayList<Integer>  labIds=new ArrayList<>();

    /**
     * Filled in loadLookupFilters. Entry i of lookupFileNames goes with entry i of filterIconIds
     * and with position i in the effect strip.
     */
    ArrayList<String> lookupFileNames = new ArrayList<>();
    ArrayList<Integer> filterIconIds = new ArrayList<>();
    /**
     * Reassigned to the new dialog's grid each time showPickerDialog runs.
     */
    RecyclerView dialogRecycler;
    /**
     * Turns edit mode off but keeps the currentSticker reference. Runs when the photo is touched
     * and before saving, so the capture is taken with no sticker in edit mode.
     */
    private void clearEditState() {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
    }
    // Crops the bitmap to the first non-transparent column and row found from each edge.
    public static Bitmap cropTransparent(Bitmap sourceBitmap)
    {
        int height = sourceBitmap.getHeight();
        int width  = sourceBitmap.getWidth();
        int left = -1;
        // The outer condition left == -1 stops the column scan once a pixel is found. The break
        // only leaves the inner row loop.
        for (int x = 0; x < width && left == -1; x++) {
            for (int y = 0; y < height; y++) {
                if (sourceBitmap.getPixel(x, y) != 0) {
                    left = x;
                    break;
                }
            }
        }
        int right = 0;
        // Scans columns from the right edge inward and stops once right has been set to a nonzero
        // column.
        for (int x = width - 1; x >= 0 && right == 0; x--) {
            for (int y = 0; y < height; y++) {
                if (sourceBitmap.getPixel(x, y) != 0) {
                    right = x;
                    break;
                }
            }
        }
        int top = -1;
        // Same pattern for rows from the top: stops at the first row that holds a nonzero pixel.
        for (int y = 0; y < height && top == -1; y++) {
            for (int x = 0; x < width; x++) {
                if (sourceBitmap.getPixel(x, y) != 0) {
                    top = y;
                    break;
                }
            }
        }
        int bottom = 0;
        // Scans rows from the bottom edge upward and stops once bottom has been set to a nonzero
        // row.
        for (int y = height - 1; y >= 0 && bottom == 0; y--) {
            for (int x = 0; x < width; x++) {
                if (sourceBitmap.getPixel(x, y) != 0) {
                    bottom = y;
                    break;
                }
            }
        }
        // Bounds come from the first column or row holding a nonzero pixel, scanning in from each
        // side; a pixel counts as empty only when its ARGB value is exactly 0. Example: a 100x80
        // bitmap with content in columns 10..59 and rows 5..44 gives createBitmap(src, 10, 5, 50,
        // 40). A fully transparent bitmap leaves left at -1, which Bitmap.createBitmap rejects with
        // an IllegalArgumentException.
        return Bitmap.createBitmap(sourceBitmap, left, top, right - left + 1, bottom - top + 1);
    }
    /**
     * Deselects the previous sticker before marking the new one, keeping edit mode on a single
     * sticker. The null check covers the first sticker added.
     */
    private void selectSticker(final StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    /**
     * Shows a title-less dialog with a 4-column vertical grid of drawable ids. With mode 1 a
     * tapped cell becomes a new sticker; with any other mode a tap only closes the dialog.
     */
    private void showPickerDialog(ArrayList<Integer> list,String title,final int mode) {
        final Dialog dialog = new Dialog(TattooActvity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog_layout's own background and shape show
        // through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(40);
        dialog.setContentView(R.layout.dialog_layout);
        final TextView textView=dialog.findViewById(R.id.txt_title);
        textView.setText(title);
        dialogRecycler=dialog.findViewById(R.id.recyel_view);
        IconAdapter adapter=new IconAdapter(getApplicationContext(),list);
        GridLayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),4,GridLayoutManager.VERTICAL,false);
        dialogRecycler.setLayoutManager(layoutManager);
        dialogRecycler.setItemAnimator(new DefaultItemAnimator());
        dialogRecycler.setAdapter(adapter);
        RecyclerClickHelper.attach(dialogRecycler).setItemClickListener(new RecyclerClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView,int position, View v) {
                if(mode==1){
                    // Each list entry is a drawable resource id, decoded at its full resource size
                    // and handed to addSticker.
                    addSticker(BitmapFactory.decodeResource(getResources(),  list.get(position)));

                }
               // Runs for every mode, so one tap always closes the dialog.
               dialog.dismiss();
            }
        });
        ImageView cancel=dialog.findViewById(R.id.immg_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Copies the int[] into labIds because showPickerDialog takes an ArrayList<Integer>. Mode 1
     * makes the picked icon become a sticker.
     */
    private void showLabDialog(int[] assets,String title){
        labIds.clear();
        for (int i = 0; i<assets.length; i++) {
            labIds.add(assets[i]);
        }
        showPickerDialog( labIds,title,1);
    }


    /**
     * Creates the sticker view, attaches its callbacks, adds it to the container and the list, and
     * selects it, so a new sticker always starts in edit mode.
     */
    private void addSticker( Bitmap bitmap) {
        newSticker =  new StickerView(this);
        newSticker.setBitmap(bitmap);
        newSticker.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onDelete() {
                // Acts on currentSticker, not on a sticker passed in, so it depends on the sticker
                // being deleted also being the selected one.
                stickers.remove(currentSticker);
                stickerContainer.removeView(currentSticker);
            }

            @Override
            public void onBringToFront(final StickerView sticker) {
                // Reorders only the stickers list: the tapped sticker moves to the end. For
                // example, [A, B, C] with A brought to front becomes [B, C, A]. If the sticker is
                // already last, nothing happens.
                final int position = stickers.indexOf(sticker);
                if (position == stickers.size() - 1) {
                    return;
                }
                final StickerView removeSticker = (StickerView) stickers.remove(position);
                // Inserting at index stickers.size() is an append.
                stickers.add(stickers.size(), removeSticker);
            }

            @Override
            public void onSelect(StickerView sticker) {
                // Moves edit mode from the selected sticker to the tapped one, as selectSticker
                // does, but without its null check.
                currentSticker.setInEdit(false);
                currentSticker =  sticker;
                currentSticker.setInEdit(true);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerContainer.addView(newSticker, params);
        stickers.add(newSticker);
        selectSticker(newSticker);
    }

    /**
     * Copies AdManager's thumbnail ids into a list for CategoryAdapter. getThumbnails() is called
     * again on each pass through the loop.
     */
    private ArrayList<Integer> getIconIds() {
        ArrayList<Integer> icons = new ArrayList<>();
        for (int i = 0; i < AdManager.INSTANCE.getThumbnails().length; i++) {
            icons.add(AdManager.INSTANCE.getThumbnails()[i]);
        }
        return icons;
    }

    private void initViews() {
        backLayout = findViewById(R.id.ll_back);
        resetLayout=findViewById(R.id.ll_reset);
        // The back button just closes the activity. onDestroy then clears the static sticker
        // state.
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        galleryImage = findViewById(R.id.img_gallery_image);
        galleryImage.setImageBitmap(AdManager.INSTANCE.getPhoto());
        // Returning false leaves the touch unconsumed. Touching the photo takes every sticker out
        // of edit mode.
        galleryImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                TattooActvity.this.clearEditState();
                return false;
            }
        });
        categoryRecycler=findViewById(R.id.recyel_view);
        categoryPanel=findViewById(R.id.rl_category);
        effectPanel=findViewById(R.id.rl_effect);
        stickerContainer=findViewById(R.id.rl_sticker);

        // Created here, before any effect cell can be tapped, because every FilterTask shows and
        // dismisses it.
        progressDialog=new ProgressDialog(TattooActvity.this);
        progressDialog.setMessage("Apply Filter....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        categoryButton=findViewById(R.id.ll_category);
        effectButton=findViewById(R.id.ll_effect);
        saveLayout=findViewById(R.id.ll_save);
        categoryButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);

        effectRecycler=findViewById(R.id.recyel_view_effect);
        lookupFilter=new GPUImageLookupFilter();
        gpuImage=new GPUImage(TattooActvity.this);
        // Runs in the background and sets the effect adapter later. originalBitmap is assigned on
        // the next line, still on the main thread, so it is set before any effect cell exists to
        // be tapped.
        loadLookupFilters();
        originalBitmap = AdManager.INSTANCE.getPhoto();
        RecyclerClickHelper.attach(effectRecycler).setItemClickListener(new RecyclerClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                effectClickCount++;
                if (effectClickCount==3){
                    effectClickCount=0;
                }
                // An AsyncTask instance can execute only once, so each tap builds a new FilterTask
                // for the tapped position.
                new FilterTask(position).execute();
            }
        });
        initCategoryList();
    }

    /**
     * Shows the category thumbnails in a single horizontal row. Positions 0 to 7 open Tattoo Lab 1
     * to 8 with that lab's icon set; any other position does nothing.
     */
    private void initCategoryList() {
        categoryIcons = getIconIds();
        CategoryAdapter adapter=new CategoryAdapter(getApplicationContext(),categoryIcons);
        GridLayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),1,GridLayoutManager.HORIZONTAL,false);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryRecycler.setAdapter(adapter);

        RecyclerClickHelper.attach(categoryRecycler).setItemClickListener(new RecyclerClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // Same wrap-at-3 counting as effectClickCount.
                categoryClickCount++;
                if (categoryClickCount==3){
                    categoryClickCount=0;
                }
                if (position==0){
                    showLabDialog(AdManager.INSTANCE.getStep1Icons(),"Tattoo Lab 1");
                }else if (position==1){
                    showLabDialog(AdManager.INSTANCE.getStep2Icons(),"Tattoo Lab 2");
                }
                else if (position==2){
                    showLabDialog(AdManager.INSTANCE.getStep3Icons(),"Tattoo Lab 3");
                }
                else if (position==3){
                    showLabDialog(AdManager.INSTANCE.getStep4Icons(),"Tattoo Lab 4");
                }
                else if (position==4){
                    showLabDialog(AdManager.INSTANCE.getStep5Icons(),"Tattoo Lab 5");
                }
                else if (position==5){
                    showLabDialog(AdManager.INSTANCE.getStep6Icons(),"Tattoo Lab 6");
                }
                else if (position==6){
                    showLabDialog(AdManager.INSTANCE.getStep7Icons(),"Tattoo Lab 7");
                }
                else if (position==7){
                    showLabDialog(AdManager.INSTANCE.getStep8Icons(),"Tattoo Lab 8");
                }
            }
        });
    }
    /**
     * Builds the filter lists on a background thread, then attaches the adapter on the main thread
     * in onPostExecute. AsyncTask makes the background writes visible there.
     */
    private void loadLookupFilters(){
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Both lists are cleared before filling, so running this again does not
                    // duplicate entries.
                    filterIconIds.clear();
                    lookupFileNames.clear();
                    // Fixed at 21 entries, named amatorka_0.png to amatorka_20.png under the
                    // lookupFliter asset folder. If getFilterIcons() has fewer entries, the index
                    // exception is caught partway through: with 15 icons, filterIconIds holds 15
                    // ids but lookupFileNames holds 16 names.
                    for(int i=0;i<21;i++){
                        filterIconIds.add(AdManager.INSTANCE.getFilterIcons()[i]);
                        lookupFileNames.add("lookupFliter/amatorka_"+i+".png");
                    }
                }catch(Exception e){
                    try{
                        e.printStackTrace();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            @SuppressLint("WrongConstant")
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // filterIconIds decides how many cells the effect strip shows, and a cell's
                // position is the filter index FilterTask receives.
                EffectAdapter adapter=new EffectAdapter(getApplicationContext(),filterIconIds);
                effectRecycler.setLayoutManager(new GridLayoutManager(TattooActvity.this,1, RecyclerView.HORIZONTAL,false));
                effectRecycler.setItemAnimator(new DefaultItemAnimator());
                effectRecycler.setAdapter(adapter);

            }
        }.execute();
    }

    /**
     * Captures the sticker container, crops away empty borders, stores the result as AdManager's
     * preview, writes that preview as a JPEG at quality 90 to the cache file, then opens the share
     * screen.
     */
    private void saveImage() {
        stickerContainer.setDrawingCacheEnabled(true);
        // Bitmap.createBitmap copies the cache bitmap, because disabling the drawing cache on the
        // next line discards the cached one.
        Bitmap stickerBitmap = Bitmap.createBitmap(stickerContainer.getDrawingCache());
        stickerContainer.setDrawingCacheEnabled(false);
        AdManager.INSTANCE.setPreview(cropTransparent(stickerBitmap));
        new File(saveDirectory).mkdirs();
        // The name is the current time in milliseconds plus .jpg, so saves made in different
        // milliseconds don't overwrite each other.
        AdManager.INSTANCE.setCacheFile(new File(saveDirectory, System.currentTimeMillis() + ".jpg"));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream( AdManager.INSTANCE.getCacheFile());
            AdManager.INSTANCE.getPreview().compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The share screen opens only when the file was written.
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(getApplicationContext(), ShareImageActivity.class));
    }

    @Override
    public void onClick(View view) {
        // Category and effect switch which panel is visible. INVISIBLE, not GONE, keeps both
        // panels' layout space.
        switch (view.getId()){
            case R.id.ll_category:
                categoryPanel.setVisibility(View.VISIBLE);
                effectPanel.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_effect:
                categoryPanel.setVisibility(View.INVISIBLE);
                effectPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_reset:
                // Removes each sticker view from the container and then empties the list.
                // currentSticker is left as it was.
                if (stickerContainer != null) {
                    if (stickers.size() > 0) {
                        for (int i = 0; i < stickers.size(); i++) {
                            View stickerItem = stickers.get(i);
                            stickerContainer.removeView(stickerItem);
                        }
                    }
                    stickers.clear();
                }
                break;
            case R.id.ll_save:
                // Edit mode is turned off first, whichever save path follows.
                clearEditState();
                // With a network connection, the save runs from the ad callbacks below; without
                // one it runs at once at saveImage() after this block.
                if (AdManager.INSTANCE.isNetworkAvailable(getApplicationContext())) {
                    // A non-cancelable spinner stays up while the ad loads. It is dismissed when
                    // an ad loads or when the Facebook ad fails.
                    final KProgressHUD progressHud = KProgressHUD.create(TattooActvity.this);
                    progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    progressHud.setCancellable(false);
                    progressHud.setWindowColor(getResources().getColor(R.color.background));
                    progressHud.setAnimationSpeed(2);
                    progressHud.setDimAmount(0.5f);
                    progressHud.show();
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    requestBuilder.addTestDevice(getResources().getString(R.string.adtestdevice));
                    TattooActvity.this.adMobInterstitial.loadAd(requestBuilder.build());
                    TattooActvity.this.adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            AdManager.INSTANCE.reportError(TattooActvity.this, "Fail to load Admob Intreatial   " + errorCode);
                            TattooActvity.this.interstitialAd.setAdListener(new InterstitialAdListener() {
                                public void onAdClicked(Ad ad) {
                                }

                                public void onAdLoaded(Ad ad) {
                                    if (TattooActvity.this.interstitialAd.isAdLoaded()) {
                                        TattooActvity.this.interstitialAd.show();
                                        progressHud.dismiss();
                                    }
                                }

                                // When the fallback fails too, the image is saved without showing
                                // an ad.
                                public void onError(Ad ad, AdError adError) {
                                    progressHud.dismiss();
                                    AdManager.INSTANCE.reportError(TattooActvity.this.getApplicationContext(), "Fail to load Fb Intreatial  " + adError.getErrorCode() + " : " + adError.getErrorMessage());
                                    TattooActvity.this.saveImage();
                                }

                                // Saving waits until the Facebook ad is closed.
                                public void onInterstitialDismissed(Ad ad) {
                                    TattooActvity.this.saveImage();
                                }

                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                public void onLoggingImpression(Ad ad) {
                                }
                            });
                            TattooActvity.this.interstitialAd.loadAd();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            TattooActvity.this.saveImage();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            progressHud.dismiss();
                            // Shows the ad only if it reports loaded; onAdClosed later triggers
                            // the save.
                            if (TattooActvity.this.adMobInterstitial.isLoaded()) {
                                TattooActvity.this.adMobInterstitial.show();
                            }
                        }
                    });
                    // Returns so that saveImage is not called here; the ad callbacks call it
                    // instead.
                    return;
                }
                saveImage();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tatoo_layout);
        // Both ad objects are built before initViews, so they exist before the Save button can be
        // tapped.
        interstitialAd = new InterstitialAd(this, AdManager.INSTANCE.getFacebookInterstitialId());
        AdSettings.addTestDevice(getResources().getString(R.string.test_device));
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AdManager.INSTANCE.getAdMobInterstitialId());
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The static list and selection would otherwise keep this activity's sticker views alive.
        stickers.clear();
        currentSticker = null;
        super.onDestroy();
    }

    private class FilterTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * The default of 1 is always replaced by the constructor argument, which is the tapped
         * effect position.
         */
        int filterIndex=1;
        public FilterTask(int index){
            this.filterIndex=index;
        }
        @Override
        protected Bitmap doInBackground(Void... voids) {
            try{
                // Index 0 means no filter: the unmodified originalBitmap is returned and shown.
                if (filterIndex==0){
                    filteredBitmap=originalBitmap;
                }else{
                    // For index i, the lookup image is the asset lookupFileNames.get(i). A tap on
                    // position 3, for example, loads lookupFliter/amatorka_3.png.
                    lookupFilter.setBitmap(AdManager.INSTANCE.loadAssetBitmap(getApplicationContext(),lookupFileNames.get(filterIndex)));
                    // Every filter starts from originalBitmap, which was captured once in
                    // initViews. So filters replace each other instead of stacking, even though
                    // setPhoto later stores the filtered result.
                    gpuImage.setImage(originalBitmap);
                    gpuImage.setFilter(lookupFilter);
                    // Renders the filtered copy on this background thread. The UI is only updated
                    // in onPostExecute.
                    filteredBitmap=gpuImage.getBitmapWithFilterApplied();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return filteredBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Updates the screen and AdManager's stored photo only when a bitmap came back.
            if (bitmap!=null){
                galleryImage.setImageBitmap(bitmap);
                Log.d("Tads",""+bitmap);
                // Stores the filtered photo back into AdManager.INSTANCE as the current photo.
                AdManager.INSTANCE.setPhoto(bitmap);
            }
            // Dismissed also when the filter failed and no bitmap came back.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts, so the dialog is already up
            // while the filter is applied.
            progressDialog.show();
        }
    }
}
