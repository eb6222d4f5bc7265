// Stand-in for Play in-app updates.
package com.google.android.play.core.install.model;

public @interface InstallStatus
{
    int DOWNLOADED = 11;
}
