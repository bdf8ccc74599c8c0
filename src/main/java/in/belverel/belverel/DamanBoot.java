/*
 * Splash screen that, on start, sends the device's Android ID through DamanNet when connected, or
 * shows an offline toast otherwise. After a one-second pause on a background thread it opens the
 * Daman screen and finishes itself.
 */
package in.belverel.belverel;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.widget.Toast;

public class DamanBoot extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daman_boot);
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // The permissive thread policy is applied only above Gingerbread; on older versions no
            // policy is set here.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy); }
        
        DamanNet dn = new DamanNet(getApplicationContext());
        if (dn.isConnected()){
        	dn.postID(uniqueID());
        }
        else {
        	Toast.makeText(getApplicationContext(), "OffLine mode ...", Toast.LENGTH_LONG).show();
        }
        
        Thread background = new Thread() {
        public void run() {
 
                try {
 
 					// The sleep holds the splash for one second; if it or the launch throws, the
 					// exception is dropped silently and the splash stays on screen.
 					sleep(1 * 1000);
                    Intent i = new Intent(getBaseContext(), Daman.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    finish();
 
                } 
 
                catch (Exception e) {
 
                }
        }
        };
        background.start();
        
    }    
    
	public String uniqueID() {
		// Returns the ANDROID_ID from secure settings, the value onCreate passes to postID.
		return Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

}
