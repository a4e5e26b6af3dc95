// Stand-in for Andromeda's registry entry (org.qiyi.video.svg): written from the app's calls.
package org.qiyi.video.svg.bean;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** A registered service's binder and the name of the process that holds it. */
public class BinderBean implements Parcelable {
    private final IBinder binder;
    private final String processName;

    public BinderBean(IBinder binder, String processName) {
        this.binder = binder;
        this.processName = processName;
    }

    protected BinderBean(Parcel in) {
        binder = in.readStrongBinder();
        processName = in.readString();
    }

    public IBinder getBinder() {
        return binder;
    }

    public String getProcessName() {
        return processName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
        dest.writeString(processName);
    }

    public static final Creator<BinderBean> CREATOR = new Creator<BinderBean>() {
        @Override
        public BinderBean createFromParcel(Parcel source) {
            return new BinderBean(source);
        }

        @Override
        public BinderBean[] newArray(int size) {
            return new BinderBean[size];
        }
    };
}
