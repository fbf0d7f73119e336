/*
 * Listens for newly installed packages and passes each package name to TaskUtils, which marks
 * clicked install tasks for that package as done; register must be called before any broadcast can
 * arrive.
 */
package com.sellevio.utils.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.utils.TaskUtils;

/**
 * Hears packages being added, which completes install tasks.
 */
public class PackageReceiver extends BroadcastReceiver {

    private final Context context;

    public PackageReceiver(Context context) {
        this.context = context;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so the filter only matches them with this
        // data scheme.
        filter.addDataScheme("package");
        AdAdapter.register(context, this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgname = intent.getData().getSchemeSpecificPart();
        DLog.d("package added " + pkgname);
        TaskUtils.onPackageAdded(pkgname);
    }
}
