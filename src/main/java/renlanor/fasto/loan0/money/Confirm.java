/*
 * Inflates activity_confirm when created; it reads no intent extras and wires no views, so it only
 * displays.
 */
package renlanor.fasto.loan0.money;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shown after a successful sign-in.
 */
public class Confirm extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
    }
}
