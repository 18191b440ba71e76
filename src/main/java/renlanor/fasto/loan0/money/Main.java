/*
 * Runs the entry screen that offers sign in and sign up, each gated on Internet.isOnline returning
 * true. A tap shows a spinner and posts a check for two seconds later. That check either shows the
 * matching interstitial, whose dismissal opens the target screen, or opens the screen at once if
 * no ad has loaded. Sign in leads to LogIn and sign up to Privacy, and this screen is not
 * finished, so it stays beneath whatever it opens.
 */
package renlanor.fasto.loan0.money;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Main extends AppCompatActivity {

    private AdView adView;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    private ProgressDialog progressDialog;
    /**
     * Created on the main thread with the activity, so the posted runnables run on the UI thread,
     * where they can close dialogs and start activities.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Both interstitials are loaded once in onCreate rather than on each tap. A load started
        // when the screen opens therefore has until the delayed check to complete.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd1 = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        TextView signin = findViewById(R.id.signin);
        TextView signup = findViewById(R.id.signup);

        signin.setOnClickListener(v -> {
            Internet mInternet = Internet.getInstance(Main.this);
            if (mInternet.isOnline()) {
                showProgressDialog();

                // Runs two seconds after the tap. onDestroy clears it if the screen goes away
                // first, so no dialog or navigation is attempted on a destroyed activity.
                handler.postDelayed(() -> {
                    removeProgressDialog();

                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(Main.this, LogIn.class));
                    }
                }, 2000);

            } else {
                Toast.makeText(Main.this, "Error in connecting to the internet", Toast.LENGTH_SHORT).show();
            }

        });

        // Set once for the life of the screen. On the ad path, dismissing the sign-in interstitial
        // is what opens LogIn.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad placementId) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                startActivity(new Intent(Main.this, LogIn.class));
            }

            // Left empty. If no ad has loaded by the time the delayed check runs, that check opens
            // LogIn directly.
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

        // Same flow as sign in, using the second interstitial and Privacy as the target.
        signup.setOnClickListener(v -> {
            Internet mInternet = Internet.getInstance(Main.this);
            if (mInternet.isOnline()) {
                showProgressDialog();

                handler.postDelayed(() -> {
                    removeProgressDialog();
                    if (interstitialAd1.isAdLoaded()) {
                        interstitialAd1.show();
                    } else {
                        startActivity(new Intent(Main.this, Privacy.class));
                    }
                }, 2000);
            } else {
                Toast.makeText(Main.this, "Error in connecting to the internet", Toast.LENGTH_SHORT).show();
            }
        });

        // Dismissing this ad opens Privacy, the same screen the direct path opens.
        interstitialAd1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad placementId) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                startActivity(new Intent(Main.this, Privacy.class));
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

    private void showProgressDialog() {
        // Indeterminate dialog; any earlier one is dismissed first, so the field holds the only one.
        removeProgressDialog();
        progressDialog = ProgressDialog.show(Main.this, "", "Loading...", true);
    }

    /**
     * The null check lets this be called when no dialog is open, as showProgressDialog and
     * onDestroy both do.
     */
    private void removeProgressDialog() {
        if (progressDialog != null) {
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
        if (interstitialAd1 != null) {
            interstitialAd1.destroy();
        }
        super.onDestroy();
    }
}
