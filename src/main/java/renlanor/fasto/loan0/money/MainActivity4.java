/*
 * Inflates activity_main4 when created; no views, listeners or intent extras are handled in code.
 */
package renlanor.fasto.loan0.money;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Step after MainActivity3.
 */
public class MainActivity4 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
    }
}
