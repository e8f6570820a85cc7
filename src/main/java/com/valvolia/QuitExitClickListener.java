/*
 * Exit button of the quit dialog: toasts using PluginManager's stored activity, then ends the
 * whole process through System.exit(0).
 */
package com.valvolia;

import android.content.DialogInterface;
import android.widget.Toast;

class QuitExitClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(PluginManager.context, "YES button pressed", Toast.LENGTH_SHORT).show();
        System.exit(0);
    }
}
