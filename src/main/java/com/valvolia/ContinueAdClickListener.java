/*
 * Handles both continue-dialog buttons: shows a short "continue" toast on the stored activity,
 * then dismisses the dialog.
 */
package com.valvolia;

import android.content.DialogInterface;
import android.widget.Toast;

class ContinueAdClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(PluginManager.context, "continue", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
