package app.common.core.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltenor.earncoin.fullscreenvideo.utility.AppPreferences;

/**
 * Base of the video screens: a short message helper, and the permission flags they share.
 */
public class BaseActivity extends AppCompatActivity {
    public static AppPreferences permissionPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionPrefs = new AppPreferences(this);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
