/*
 * Transient, title-less activity that hosts a result round trip. In onStart, when PluginConfig
 * enables the Google service and the facade returns a service, it asks that service to start a
 * resolution for result from this activity. The result is forwarded unchanged to the service and,
 * when payment is enabled, to the facade, and then the activity finishes itself. An
 * IllegalArgumentException from the service lookup or its calls is logged and swallowed.
 */
package com.valvolia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.valvolia.define.PluginConfig;

public class DummyActivity extends Activity {
    private final static String TAG = "DummyActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request comes before any content is set, which Android requires for
        // requestWindowFeature.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        try{
            if (PluginConfig.HAS_GOOGLE_SERVICE){
                ITorvetecService handle = TorvetecFacade.Instance().getTorvetecService();
                if (handle != null) {
                    // Request code 9001 is sent here; onActivityResult passes whatever code comes
                    // back along without checking it.
                    handle.startResolutionForResult(this, 9001);
                }
            }
        }catch(IllegalArgumentException e){
            Log.e(TAG, e.getLocalizedMessage());
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (PluginConfig.HAS_GOOGLE_SERVICE) {
            try{
                ITorvetecService handle = TorvetecFacade.Instance().getTorvetecService();
                if (handle != null) {
                    handle.onActivityResult(requestCode, resultCode, data);
                }
            }catch(IllegalArgumentException e){
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
        if (PluginConfig.HAS_PAYMENT)
        {
            TorvetecFacade.Instance().onActivityResult(requestCode, resultCode, data);
        }
        // Reached after forwarding whenever no other exception escapes, even when both flags are
        // off, so the activity does not stay on screen after a result.
        finish();
    }
}
