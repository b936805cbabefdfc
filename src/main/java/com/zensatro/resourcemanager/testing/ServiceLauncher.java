package com.zensatro.resourcemanager.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Implements a basic activity uses as the activity launching the service.
 */
public class ServiceLauncher extends Activity {
    private Intent serviceIntent;

    /*
     * onCreate
     * Start service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceIntent = new Intent();
        // The service is addressed by explicit package and class name, so no intent filter is
        // involved.
        serviceIntent.setClassName( "com.zensatro.resourcemanager", 
                                    "com.zensatro.resourcemanager.ResourceManagerService");
        startService(serviceIntent);
    }

    /*
     * onRestart
     * Starts service again after onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (serviceIntent != null) {
            startService(serviceIntent);
        }
    }
    
    /*
     * onStop
     * Stops service.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Stops the service each time the activity stops being visible; serviceIntent is null only
        // if onCreate did not run.
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

}
