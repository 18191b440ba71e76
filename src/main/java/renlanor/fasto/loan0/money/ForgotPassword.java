/*
 * Inflates activity_forgot_password when created and wires no views or listeners in code; it reads
 * nothing from its starting intent.
 */
package renlanor.fasto.loan0.money;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the sign-in screen's forgot-password link.
 */
public class ForgotPassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }
}
