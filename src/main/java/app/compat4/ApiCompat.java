/*
 * Static one-line wrappers around framework calls on ContentInfo.Builder, JobInfo.Builder and
 * PackageInstaller.SessionParams. These classes and methods exist only from API level 31, and each
 * wrapper forwards its arguments unchanged, except setJobExpedited, which always passes true.
 */
package app.compat4;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class ApiCompat {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setJobExpedited(JobInfo.Builder jobInfoBuilder) {
        jobInfoBuilder.setExpedited(true);
    }

    /**
     * Asks the installer not to require user confirmation for this session.
     */
    public static void setSessionUserActionNotRequired(PackageInstaller.SessionParams sessionParams) {
        sessionParams.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }

    public static void setContentInfoFlags(ContentInfo.Builder contentInfoBuilder, int flags) {
        contentInfoBuilder.setFlags(flags);
    }

    public static void setContentInfoLinkUri(ContentInfo.Builder contentInfoBuilder, Uri linkUri) {
        contentInfoBuilder.setLinkUri(linkUri);
    }

    public static void setContentInfoExtras(ContentInfo.Builder contentInfoBuilder, Bundle extras) {
        contentInfoBuilder.setExtras(extras);
    }
}
