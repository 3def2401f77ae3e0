/*
 * Each static helper makes one direct platform call: turning on identity sharing for broadcast
 * options, sending a broadcast with an options bundle, or asking an install session for update
 * ownership.
 */
package app.compat3;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Bundle;

/**
 * Thin wrappers around platform calls that only exist on newer Android versions.
 */
public abstract class SystemCompat {

    public static BroadcastOptions enableShareIdentity(BroadcastOptions options){
        return options.setShareIdentityEnabled( true );
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle opts) {
        // The null permission means no receiver permission is required.
        context.sendBroadcast(intent, null, opts);
    }

    public static void requestUpdateOwnership(PackageInstaller.SessionParams params) {
        params.setRequestUpdateOwnership(true);
    }

}
