/*
 * Runs the email-and-password sign-in screen against Firebase Auth, with a banner ad and two
 * interstitial ads placed in front of the password-reset and sign-up screens. A user who is
 * already signed in is sent on to MainActivity1 by the auth-state listener that onStart attaches.
 * Tapping sign in first requires Internet.isOnline to return true, then validates the fields,
 * which also copies them into Email and Password. Signin sends those values to Firebase, and on
 * failure checkEmail looks the address up to choose an error message. The other two links wait two
 * seconds behind a spinner, then either show an interstitial and open the target screen once it is
 * dismissed, or open that screen at once.
 */
package renlanor.fasto.loan0.money;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.regex.Pattern;

public class LogIn extends AppCompatActivity implements View.OnClickListener {
    EditText email, password;
    Button signin;
    TextView signup, forgotpassword;
    /**
     * Trimmed copies of the two inputs. isValidate writes them, and Signin and checkEmail read
     * them later, so they hold the values from the latest sign-in tap.
     */
    String Email, Password;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Blocking dialog for the sign-in request. It is separate from progressDialog, which covers
     * the two-second ad waits, so the two flows never close each other's dialog.
     */
    private ProgressDialog mProgress;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    private ProgressDialog progressDialog;
    /**
     * Created on the main thread along with the activity, so the delayed runnables run on the UI
     * thread and can touch dialogs and start activities.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onStart() {
        super.onStart();
        // Added in onStart and removed in onStop, so the signed-in check runs again each time the
        // screen becomes visible. mAuth and mAuthListener are built in onCreate, which always runs first.
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    protected void onStop() {
        mAuth.removeAuthStateListener(mAuthListener);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        // One interstitial object per link handled in onClick: interstitialAd leads to
        // ForgotPassword and interstitialAd1 to Privacy, so each keeps its own listener and
        // target.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd1 = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        signup = findViewById(R.id.signup1);
        signin = findViewById(R.id.signin);
        forgotpassword = findViewById(R.id.forgotpassword);
        mAuth = FirebaseAuth.getInstance();
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("Logging in...");
        // Only outside taps are blocked. The back key can still cancel this dialog, and cancelling
        // it does not stop the sign-in request.
        mProgress.setCanceledOnTouchOutside(false);
        // Firebase calls this when the listener is added and whenever the signed-in user changes.
        // A non-null user means a session exists, so the screen moves to MainActivity1 and
        // finishes, which keeps back from returning here. A null user leaves the form in place.
        mAuthListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                startActivity(new Intent(LogIn.this, MainActivity1.class));
                finish();
            }
        };
        // Connectivity is checked before validation, so an offline device gets the connection
        // toast even when the fields are empty. Online with both fields blank gives the
        // fill-fields toast plus an error mark on each field.
        signin.setOnClickListener(v -> {
            Internet mInternet = Internet.getInstance(LogIn.this);
            if (mInternet.isOnline()) {
                if (isValidate()) {
                    Signin();
                } else
                    Toast.makeText(LogIn.this, "please fill any empty fields!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LogIn.this, "Error in connecting to the internet", Toast.LENGTH_SHORT).show();
            }
        });

        forgotpassword.setOnClickListener(this);
        signup.setOnClickListener(this);
    }


    private void Signin() {
        // Shown before the async call. It is dismissed in the success branch or inside checkEmail,
        // so every failure path has to reach checkEmail. The listener is removed first, so the new
        // session opens Confirm alone and not MainActivity1 as well.
        mProgress.show();
        mAuth.removeAuthStateListener(mAuthListener);
        mAuth.signInWithEmailAndPassword(Email, Password)
                .addOnCompleteListener(task -> {
                    // A failed task can mean a wrong password, an unknown address or some other
                    // error. checkEmail tells these apart, so no message is shown here.
                    if (task.isSuccessful()) {
                        startActivity(new Intent(LogIn.this, Confirm.class));
                        finish();
                        mProgress.dismiss();
                    } else {
                        checkEmail();
                    }
                });
    }

    /**
     * Both field checks always run, so each bad field gets its own error mark in one pass.
     * Example: "ann@mail" passes the emptiness test but fails Utility.isValidEmail, so the email
     * field is marked; a blank password then also marks the password field, and the result is
     * false.
     */
    private boolean isValidate() {
        boolean valid = true;
        Email = email.getText().toString().trim();
        // The password is trimmed too, so leading or trailing spaces typed into it are not part of
        // what Signin sends.
        Password = password.getText().toString().trim();
        if (Email.length() == 0) {
            email.setError("Enter Email!");
            valid = false;
        } else if (!Utility.isValidEmail(Email)) {
            email.setError("Please enter a valid Email Id");
            valid = false;
        }

        if (Password.length() == 0) {
            password.setError("Enter Password!");
            valid = false;
        }
        return valid;
    }

    /**
     * Handles the two text links; the sign-in button has its own lambda. For either link the check
     * is posted first, then the listener is set and a load is requested. This gives the ad the
     * two-second wait to finish loading before isAdLoaded is read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgotpassword:

                showProgressDialog();
                handler.postDelayed(() -> {
                    removeProgressDialog();
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(LogIn.this, ForgotPassword.class));
                    }
                }, 2000);

                // Set again on each tap, replacing the earlier listener on the same object. On the
                // ad path, dismissing the ad is what opens ForgotPassword.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad placementId) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        startActivity(new Intent(LogIn.this, ForgotPassword.class));
                    }

                    // Left empty. If the load has failed by the time the delayed check runs, that
                    // check finds no loaded ad and opens ForgotPassword itself.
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
                break;

            // Same pattern as the reset link, using the second interstitial and Privacy as the
            // target.
            case R.id.signup1:

                showProgressDialog();
                handler.postDelayed(() -> {
                    removeProgressDialog();
                    if (interstitialAd1.isAdLoaded()) {
                        interstitialAd1.show();
                    } else {
                        startActivity(new Intent(LogIn.this, Privacy.class));
                    }

                }, 2000);

                interstitialAd1.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad placementId) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        startActivity(new Intent(LogIn.this, Privacy.class));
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
                break;
        }
    }

    private static class Utility {
        static boolean isValidEmail(String target) {
            final String EMAIL_PATTERN = "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
            return Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE).matcher(target).matches();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    public void checkEmail() {
        // Asks for the same trimmed Email that Signin used.
        mAuth.fetchSignInMethodsForEmail(Email)
                .addOnCompleteListener(task -> {
                    // A failed lookup is reported with its own message. Otherwise a non-empty list
                    // means the address is registered, so the failure is reported as a wrong password.
                    if (!task.isSuccessful()) {
                        Toast.makeText(LogIn.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        mProgress.dismiss();
                    } else if (!task.getResult().getSignInMethods().isEmpty()) {
                        Toast.makeText(LogIn.this, "Incorrect password.", Toast.LENGTH_SHORT).show();
                        mProgress.dismiss();
                    } else {
                        Toast.makeText(LogIn.this, "your email is not registered, kindly sign up.", Toast.LENGTH_SHORT).show();
                        mProgress.dismiss();
                    }

                });
    }

    private void showProgressDialog() {
        // Any earlier dialog is dismissed first, so a second quick tap leaves none behind.
        removeProgressDialog();
        // Indeterminate, with an empty title. The returned dialog is kept in the field so
        // removeProgressDialog can close it later.
        progressDialog = ProgressDialog.show(LogIn.this, "", "Loading...", true);
    }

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
        if (interstitialAd1 != null){
            interstitialAd1.destroy();
        }


        super.onDestroy();
    }
}
