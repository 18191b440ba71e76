package renlanor.fasto.loan0.money;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, asked before every move that needs one.
 */
public class Internet {
    private static Internet instance;
    private Context context;

    public static Internet getInstance(Context context) {
        if (instance == null) {
            instance = new Internet();
        }
        // Answers for the caller's context, not the first one that asked.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
