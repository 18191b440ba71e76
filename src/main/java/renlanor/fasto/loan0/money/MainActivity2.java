/*
 * Collects a repayment period and moves on to MainActivity3 once the field is non-blank. No
 * connectivity check is made on this screen, and the spinner waits three seconds. After that, the
 * single interstitial is shown, or MainActivity3 opens directly if the ad has not loaded.
 * Dismissing the interstitial also opens MainActivity3, so both paths reach the same screen.
 */
package renlanor.fasto.loan0.money;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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

public class MainActivity2 extends AppCompatActivity{

    EditText editText;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    /**
     * Created on the main thread, so its runnables run on the UI thread; onDestroy clears them all
     * with a null token.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer =  findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Loaded once at the end of onCreate, giving it the time before the tap plus the
        // three-second wait to finish.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        Button start = findViewById(R.id.start);
        editText = findViewById(R.id.repay);
        // Validation runs first. A blank field gives the toast and the field error, and nothing is
        // posted.
        start.setOnClickListener(v -> {
            if (isValidate()){
                showProgressDialog();

                // The check runs three seconds after the tap. If the screen is destroyed first,
                // onDestroy removes it.
                handler.postDelayed(() -> {
                    removeProgressDialog();
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }else {
                        startActivity(new Intent(MainActivity2.this, MainActivity3.class));
                    }

                }, 3000);

            } else
                Toast.makeText(MainActivity2.this, "please fill any empty fields!", Toast.LENGTH_SHORT).show();

        });

        // Set once. On the ad path, dismissing the interstitial is what opens MainActivity3.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad placementId) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                startActivity(new Intent(MainActivity2.this, MainActivity3.class));
            }

            // Left empty. If the ad has not loaded when the delayed check runs, that check opens
            // MainActivity3 itself.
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
        progressDialog = ProgressDialog.show(MainActivity2.this,"", "Loading...", true);
    }
    private void removeProgressDialog(){
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Accepts any text that is not blank after trimming, such as "12" or "six months"; "  " fails.
     */
    private boolean isValidate() {
        boolean valid = true;
        String Repay = editText.getText().toString().trim();
        if (Repay.length() == 0) {
            editText.setError("Enter Repayment Period");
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
        super.onDestroy();
    }
}
