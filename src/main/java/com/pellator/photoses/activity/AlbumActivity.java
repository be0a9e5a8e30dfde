/*
 * Shows every entry of the album folder as a two-column image grid and, on a tap, passes that file
 * to ShareImageActivity through the shared AdManager instance, showing an interstitial ad first
 * when the network is available. onCreate builds both interstitial objects before setUpViews runs,
 * because the tap handler uses them. On a tap, an AdMob interstitial is requested under a progress
 * spinner the user cannot cancel. If it fails to load, a Facebook interstitial is tried. Closing
 * either ad, or a failed Facebook load, opens the share screen. With no network the share screen
 * opens at once.
 */
package com.pellator.photoses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.pellator.photoses.adapter.ImageAdapter;
import com.pellator.photoses.adhelper.BannerAdHelper;
import com.pellator.photoses.a4.AdManager;
import com.pellator.photoses.helper.RecyclerClickHelper;
import com.pellator.photoses.helper.RecyclerClickHelper.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {
    /**
     * AdMob interstitial requested on each tap; its ad unit id is set in onCreate.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    RecyclerView albumRecycler;

    /**
     * Images are listed from the PellaTor folder under the external storage root.
     */
    String albumPath = Environment.getExternalStorageDirectory().getPath() + "/PellaTor";
    LinearLayout adsContainer;
    ImageView backButton;
    /**
     * Facebook interstitial, loaded only from the AdMob failure callback.
     */
    InterstitialAd interstitialAd;
    /**
     * Full paths of the album entries in the order File.list gave them; the tap handler reads
     * entries by grid position, so list order is grid order.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private BannerAdHelper adsHelper;

    private void setUpViews() {
        adsHelper = new BannerAdHelper(this);
        adsContainer = findViewById(R.id.rl_ads);
        adsHelper.attachTo(adsContainer);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        albumRecycler = findViewById(R.id.recy_album);
        // Paths are loaded before the adapter is built, since the adapter receives this list.
        loadImagePaths();
        ImageAdapter imageAdapter = new ImageAdapter(getApplicationContext(), imagePaths);
        // Two columns, vertical, and the layout is not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, RecyclerView.VERTICAL, false);
        albumRecycler.setLayoutManager(gridLayoutManager);
        albumRecycler.setItemAnimator(new DefaultItemAnimator());
        albumRecycler.setAdapter(imageAdapter);
        RecyclerClickHelper.attach(albumRecycler).setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                // The chosen file is stored in AdManager before any ad logic, so
                // ShareImageActivity can read it whichever path opens the screen.
                File file = new File(imagePaths.get(position));
                AdManager.INSTANCE.setCacheFile(file);
                if (AdManager.INSTANCE.isNetworkAvailable(getApplicationContext())) {
                    final KProgressHUD progressHud = KProgressHUD.create(AlbumActivity.this);
                    progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    // The spinner cannot be cancelled, so the user waits until an ad shows or the
                    // fallback ends.
                    progressHud.setCancellable(false);
                    progressHud.setWindowColor(getResources().getColor(R.color.background));
                    progressHud.setAnimationSpeed(2);
                    progressHud.setDimAmount(0.5f);
                    progressHud.show();
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    requestBuilder.addTestDevice(getResources().getString(R.string.adtestdevice));
                    adMobInterstitial.loadAd(requestBuilder.build());
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The share screen opens only once the user closes the AdMob ad.
                            startActivity(new Intent(getApplicationContext(), ShareImageActivity.class));
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            AdManager.INSTANCE.reportError(AlbumActivity.this, "Fail to load Admob Intreatial   " + errorCode);
                            // Fall back to the Facebook interstitial
                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    if (interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                        // The spinner stays up until the fallback ad is showing.
                                        progressHud.dismiss();
                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // A failed fallback still opens the share screen, so the tap
                                    // leads on even with no ad.
                                    progressHud.dismiss();
                                    AdManager.INSTANCE.reportError(getApplicationContext(), "Fail to load Fb Intreatial  " + adError.getErrorCode() + " : " + adError.getErrorMessage());
                                    Intent intent = new Intent(getApplicationContext(), ShareImageActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    Intent intent = new Intent(getApplicationContext(), ShareImageActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }
                            });
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The spinner closes as soon as the AdMob ad arrives, before it is
                            // shown.
                            progressHud.dismiss();
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            }
                        }
                    });
                    // Returning here leaves the direct launch below to the offline case only.
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), ShareImageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds each path as the folder plus "/" plus a name from File.list, which returns the names
     * of all entries, directories included, in no set order. A missing or unreadable folder makes
     * File.list return null, and the list then stays empty.
     */
    private void loadImagePaths() {
        File albumDir = new File(albumPath);
        String[] list = albumDir.list();
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                String path = albumDir + "/" + list[i];
                imagePaths.add(path);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.album_layout);
        // Both interstitials are built before setUpViews, because its tap handler refers to them.
        interstitialAd = new InterstitialAd(this, AdManager.INSTANCE.getFacebookInterstitialId());
        AdSettings.addTestDevice(getResources().getString(R.string.test_device));
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AdManager.INSTANCE.getAdMobInterstitialId());
        setUpViews();
    }
}
