// Stand-in for Play in-app updates.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo
{
    private final int availability, allowedType;

    AppUpdateInfo(int availability, int allowedType)
    {
        this.availability = availability;
        this.allowedType = allowedType;
    }

    public int updateAvailability()
    {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int type)
    {
        return type == allowedType;
    }
}
