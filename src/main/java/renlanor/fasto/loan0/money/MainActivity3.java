/*
 * Runs a pass-through screen whose only button leads to MainActivity4, with no field or
 * connectivity check. A tap shows a spinner for two seconds. Then it either shows the
 * interstitial, whose dismissal opens MainActivity4, or opens MainActivity4 at once if no ad has
 * loaded. A banner ad is loaded on creation, and the ad objects are released in onDestroy.
 */
package renlanor.fasto.loan0.money;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity3 extends AppCompatActivity {

    private AdView adView;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    /**
     * Created on the main thread, so the posted check runs on the UI thread and can close the
     * dialog and start the next screen.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer =  findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        Button next = findViewById(R.id.c);

        // Each tap posts its own check. The spinner from an earlier tap is closed by
        // showProgressDialog, but the earlier check still runs.
        next.setOnClickListener(v -> {
            showProgressDialog();
            handler.postDelayed(() -> {
                removeProgressDialog();
                if (interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else {
                    startActivity(new Intent(MainActivity3.this, MainActivity4.class));
                }

            },2000);
        });

        // Set once. On the ad path, dismissing the interstitial is what opens MainActivity4.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad placementId) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                startActivity(new Intent(MainActivity3.this,MainActivity4.class));
            }

            // Left empty. If no ad has loaded by the delayed check, MainActivity4 opens directly.
            @Override
            public void onError(Ad placementId, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad placementId) {

            }

            @Override
            public void onAdClicked(Ad placementId) {

            }

            @Override
            public void onLoggingImpression(Ad placementId) {

            }

        });
        interstitialAd.loadAd();
    }

    private void showProgressDialog(){
        removeProgressDialog();
        progressDialog = ProgressDialog.show(MainActivity3.this,"", "Loading...", true);
    }
    /**
     * Safe to call with no dialog open; it clears the field so a later call does nothing.
     */
    private void removeProgressDialog(){
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A pending wait is dropped with its spinner, and ad objects are released, before
        // super.onDestroy.
        handler.removeCallbacksAndMessages(null);
        removeProgressDialog();
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
