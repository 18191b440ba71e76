package renlanor.fasto.loan0.money;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened from both sign-up links, before an account is made.
 */
public class Privacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
