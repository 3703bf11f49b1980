/*
 * Holds a push notification's channel and action strings and moves them across a Parcel.
 * writeToParcel, the Parcel constructor used by CREATOR, and readFromParcel all handle the fields
 * in the same order, channel then action. The two channel checks test the stored channel against a
 * decoded constant.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecoder;

public class NotificationExtraBean implements Parcelable {

    String channel;//投放渠道
    String action;//投放渠道上指定的action

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor and readFromParcel,
        // or the channel and action values come back swapped.
        dest.writeString(this.channel);
        dest.writeString(this.action);
    }

    public void readFromParcel(Parcel source) {
        this.channel = source.readString();
        this.action = source.readString();
    }

    public NotificationExtraBean() {
    }

    protected NotificationExtraBean(Parcel in) {
        this.channel = in.readString();
        this.action = in.readString();
    }

    public static final Parcelable.Creator<NotificationExtraBean> CREATOR = new Parcelable.Creator<NotificationExtraBean>() {
        @Override
        public NotificationExtraBean createFromParcel(Parcel source) {
            return new NotificationExtraBean(source);
        }

        @Override
        public NotificationExtraBean[] newArray(int size) {
            return new NotificationExtraBean[size];
        }
    };

    /**
     * The decoded value is the receiver of equals, so a null channel is compared rather than
     * dereferenced.
     */
    public boolean isChannelValid() {
        return StringDecoder.decode(new byte[]{},new byte[]{}).equals(channel);

    }

    /**
     * The body matches isChannelValid, so both methods give the same answer for the same channel.
     */
    public boolean isChannelActive() {
        return StringDecoder.decode(new byte[]{},new byte[]{}).equals(channel);

    }
}
