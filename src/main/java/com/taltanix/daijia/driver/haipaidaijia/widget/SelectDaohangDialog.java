/*
 * Builds a geo: view intent for the end point taken from the arguments. It asks the package
 * manager which activities can handle that intent and lists their labels. Picking one sends the
 * same intent to that app's package. setContext must be called before the dialog is created,
 * because both the query and the launch use that context.
 */
package com.taltanix.daijia.driver.haipaidaijia.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.taltanix.daijia.driver.haipaidaijia.R;

import java.util.List;

/**
 * 选择导航：列出手机上能打开geo:地址的导航应用，选中的应用导航到终点（参数endLat、endLng）
 */
public class SelectDaohangDialog extends DialogFragment {

    private String toPlace;
    private Context context;

    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        double endLat = getArguments().getDouble("endLat");
        double endLng = getArguments().getDouble("endLng");
        // With endLat 31.2 and endLng 121.4 the URI is geo:31.2,121.4?q=31.2,121.4(place), with
        // the place name URI-encoded. A missing argument reads as 0.0.
        final Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + endLat + "," + endLng
                + "?q=" + endLat + "," + endLng + "(" + Uri.encode(toPlace) + ")"));
        PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> apps = pm.queryIntentActivities(geo, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.choose_daohang);
        if (apps.isEmpty()) {
            return builder.setMessage(R.string.no_daohang).setPositiveButton(R.string.ok, null).create();
        }
        CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(pm);
        }
        return builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // names was filled in the same order as apps, so which indexes the chosen app.
                // Setting the package sends the launch to that app rather than to a chooser.
                geo.setPackage(apps.get(which).activityInfo.packageName);
                context.startActivity(geo);
            }
        }).create();
    }
}
