/*
 * Displays the image file stored in AdManager and shares it through an ACTION_SEND intent, either
 * to one fixed app package or through the chooser to any app. The file comes from
 * AdManager.getCacheFile, set before this screen opens, and reaches the receiving app as a content
 * URI from FileProvider with the authority package name plus ".provider". A banner ad is attached
 * to the ads container.
 */
package com.pellator.photoses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pellator.photoses.R;
import com.pellator.photoses.adhelper.BannerAdHelper;
import com.pellator.photoses.a4.AdManager;
import androidx.core.content.FileProvider;
import com.squareup.picasso.Picasso;

public class ShareImageActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView facebookButton;
    ImageView shareImageView;
    ImageView whatsAppButton;
    ImageView instagramButton;
    ImageView allShareButton;
    private BannerAdHelper adsHelper;

    private void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout linearLayout = findViewById(R.id.rl_ads);
        adsHelper = new BannerAdHelper(this);
        adsHelper.attachTo(linearLayout);
        shareImageView = findViewById(R.id.img_share);
        // Picasso loads the file off the main thread and fills the view once it is decoded.
        Picasso.with(getApplicationContext()).load(AdManager.INSTANCE.getCacheFile()).into(shareImageView);
        facebookButton = findViewById(R.id.img_fb);
        whatsAppButton = findViewById(R.id.img_whatapp);
        instagramButton = findViewById(R.id.img_insta);
        allShareButton = findViewById(R.id.img_all_share);
        facebookButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        allShareButton.setOnClickListener(this);
    }

    /**
     * target is a package name, or "all" to share without a package. Any exception raised while
     * building or starting the intent is only printed, so a failed share leaves the user on this
     * screen.
     */
    void shareImage(String target) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            if (target != "all") {
                intent.setPackage(target);
            }
            intent.putExtra(Intent.EXTRA_TEXT, "Using " + getResources().getString(R.string.app_name) + " photo edit App.\n http://play.google.com/store/apps/details?id=" + getPackageName() + "\n #" + getResources().getString(R.string.app_name));
            // getUriForFile throws IllegalArgumentException when no FileProvider with this
            // authority covers the file; the catch below absorbs it.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", AdManager.INSTANCE.getCacheFile()));
            // The intent is wrapped in a chooser even when a package is set, and the chooser then
            // offers only that app's targets.
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each app button maps to one package name, "all" shares without one, and any other view
        // does nothing.
        String target = "";
        switch (view.getId()) {
            case R.id.img_all_share:
                shareImage("all");
                return;
            case R.id.img_fb:
                target = "com.facebook.katana";
                break;
            case R.id.img_insta:
                target = "com.instagram.android";
                break;
            case R.id.img_whatapp:
                target = "com.whatsapp";
                break;
            default:
                return;
        }
        shareImage(target);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_FULLSCREEN hides the status bar; it is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_image_layout);
        initViews();
    }
}
