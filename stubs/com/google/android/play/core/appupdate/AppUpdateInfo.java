// Stand-in for Play in-app updates.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo
{
    private final int availability, allowedType, status;

    AppUpdateInfo(int availability, int allowedType, int status)
    {
        this.availability = availability;
        this.allowedType = allowedType;
        this.status = status;
    }

    public int updateAvailability()
    {
        return availability;
    }

    /**
     * Allows only one type; Play may allow both.
     */
    public boolean isUpdateTypeAllowed(int type)
    {
        return type == allowedType;
    }

    public int installStatus()
    {
        return status;
    }
}
