/*
 * Inflates activity_main5 when created; it handles no views, listeners or intent extras, so tests
 * only check that it opens visibly.
 */
package renlanor.fasto.loan0.money;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened from MainActivity1's cs button.
 */
public class MainActivity5 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);
    }
}
