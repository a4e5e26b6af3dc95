// Stand-in for Andromeda's cross-process event (org.qiyi.video.svg): written from the app's calls.
package org.qiyi.video.svg.event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event of the app's process-wide bus: a name and a Bundle of data.
 */
public class Event implements Parcelable {
    private String name;
    private Bundle data;

    public Event() {
    }

    public Event(String name, Bundle data) {
        this.name = name;
        this.data = data;
    }

    protected Event(Parcel in) {
        name = in.readString();
        data = in.readBundle(Event.class.getClassLoader());
    }

    /** The event's name. */
    public String getName() {
        return name;
    }

    /** The event's data; may be null. */
    public Bundle getData() {
        return data;
    }

    /** Sets the name. */
    public void setName(String name) {
        this.name = name;
    }

    /** Sets the data. */
    public void setData(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeBundle(data);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public String toString() {
        return "Event{" + name + ", " + data + "}";
    }
}
