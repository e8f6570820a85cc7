/*
 * Rate button of the quit dialog: shows a short toast using PluginManager's stored activity, then
 * only dismisses the dialog.
 */
package com.valvolia;

import android.content.DialogInterface;
import android.widget.Toast;

class QuitRateClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(PluginManager.context, "RATE button pressed", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
