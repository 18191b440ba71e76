/*
 * Runs the screen that LogIn opens when it finds a signed-in user. It has two buttons: start needs
 * a non-blank purpose and leads to MainActivity2, and cs leads to MainActivity5 with no field
 * check. Both buttons require Internet.isOnline to return true, then show a spinner for two
 * seconds. After that they show the matching interstitial or, if none has loaded, open the target
 * directly. Each interstitial's dismissal listener opens the same target, so both paths end on the
 * same screen.
 */
package renlanor.fasto.loan0.money;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity1 extends AppCompatActivity {
    /**
     * Kept as a field because isValidate reads it on each tap, long after onCreate returns.
     */
    private EditText purpose;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    private ProgressDialog progressDialog;
    /**
     * Bound to the main thread at construction, so the delayed runnables can safely touch the
     * dialog and start activities.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        // Keeps the soft keyboard hidden when the screen opens, even if the purpose field takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Loaded once below in onCreate, so the delayed checks read whatever state each load has
        // reached by the time of the tap plus two seconds.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd1 = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        Button start = findViewById(R.id.start);
        Button cs = findViewById(R.id.cs);
        purpose = findViewById(R.id.edit);

        // Checks run in order: offline shows the connection toast before the field is looked at,
        // and a blank purpose shows the fill-fields toast plus the field error. Only when both
        // pass is the delayed check posted.
        start.setOnClickListener(v -> {
            Internet mInternet = Internet.getInstance(MainActivity1.this);
            if (mInternet.isOnline()) {
                if (isValidate()) {
                    showProgressDialog();

                    handler.postDelayed(() -> {
                        removeProgressDialog();
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(MainActivity1.this, MainActivity2.class));
                        }
                    }, 2000);

                } else
                    Toast.makeText(MainActivity1.this, "please fill any empty fields!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity1.this, "Error in connecting to the internet", Toast.LENGTH_SHORT).show();
            }
        });

        // Set once. On the ad path, dismissing this interstitial is what opens MainActivity2.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad placementId) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                startActivity(new Intent(MainActivity1.this, MainActivity2.class));
            }

            // Left empty. A failed load leaves the delayed check to open MainActivity2 directly.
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

        // Only connectivity is checked on this path; the purpose field plays no part.
        cs.setOnClickListener(view -> {
            Internet mInternet = Internet.getInstance(MainActivity1.this);
            if (mInternet.isOnline()) {
                showProgressDialog();

                handler.postDelayed(() -> {
                    removeProgressDialog();
                    if (interstitialAd1.isAdLoaded()) {
                        interstitialAd1.show();
                    } else {
                        startActivity(new Intent(MainActivity1.this, MainActivity5.class));
                    }
                }, 2000);

            } else {
                Toast.makeText(MainActivity1.this, "Error in connecting to the internet", Toast.LENGTH_SHORT).show();
            }
        });

        // Dismissing this ad opens MainActivity5, matching the direct path in the cs handler.
        interstitialAd1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad placementId) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                startActivity(new Intent(MainActivity1.this, MainActivity5.class));
            }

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

        interstitialAd1.loadAd();
    }

    /**
     * Closes any earlier dialog first, so repeated taps never stack spinners, then opens an
     * indeterminate one and keeps it for removal.
     */
    private void showProgressDialog() {
        removeProgressDialog();
        progressDialog = ProgressDialog.show(MainActivity1.this, "", "Loading...", true);
    }

    private void removeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Requires only non-blank text: "   " trims to length 0 and fails, while "car" passes.
     */
    private boolean isValidate() {
        boolean valid = true;
        String Purpose = purpose.getText().toString().trim();
        if (Purpose.length() == 0) {
            purpose.setError("Enter the purpose for the loan");
            valid = false;
        }
        return valid;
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
        if (interstitialAd1 != null){
            interstitialAd1.destroy();
        }
        super.onDestroy();
    }

}
