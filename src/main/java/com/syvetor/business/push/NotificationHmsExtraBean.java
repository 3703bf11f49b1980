/*
 * Carries a full push message for Parcel transport: an embedded NotificationExtraBean, title,
 * body, timestamp, type, status and url. writeToParcel writes the seven fields in a fixed order.
 * The Parcel constructor (reached through CREATOR) and readFromParcel read them back in that same
 * order. The nested bean is written with writeParcelable, which records its class, so it is read
 * back through NotificationExtraBean's own CREATOR. toString joins decoded labels with each
 * field's value for logging.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecoder;

public class NotificationHmsExtraBean implements Parcelable {
    /**
     * Nested bean with the delivery channel and action; it may be null, because writeParcelable
     * and readParcelable both accept a null value.
     */
    private NotificationExtraBean extra;
    private String title;
    private String body;
    private long timestamp;
    private int type;
    private int status;
    private String url;




    public NotificationExtraBean getExtra() {
        return extra;
    }

    public void setExtra(NotificationExtraBean extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }





    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested bean goes first, and every read path expects that. Writing a long and two
        // ints in the middle means that reordering any one line on either side shifts all the
        // later fields.
        dest.writeParcelable(this.extra, flags);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.url);
    }

    public void readFromParcel(Parcel source) {
        // The class loader of NotificationExtraBean is passed so the Parcel can resolve the class
        // name it wrote and find that class's CREATOR.
        this.extra = source.readParcelable(NotificationExtraBean.class.getClassLoader());
        this.title = source.readString();
        this.body = source.readString();
        this.timestamp = source.readLong();
        this.type = source.readInt();
        this.status = source.readInt();
        this.url = source.readString();
    }

    public NotificationHmsExtraBean() {
    }

    /**
     * This duplicates readFromParcel field for field; a change to the layout must be made here, in
     * readFromParcel and in writeToParcel together.
     */
    protected NotificationHmsExtraBean(Parcel in) {
        this.extra = in.readParcelable(NotificationExtraBean.class.getClassLoader());
        this.title = in.readString();
        this.body = in.readString();
        this.timestamp = in.readLong();
        this.type = in.readInt();
        this.status = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<NotificationHmsExtraBean> CREATOR = new Parcelable.Creator<NotificationHmsExtraBean>() {
        @Override
        public NotificationHmsExtraBean createFromParcel(Parcel source) {
            return new NotificationHmsExtraBean(source);
        }

        @Override
        public NotificationHmsExtraBean[] newArray(int size) {
            return new NotificationHmsExtraBean[size];
        }
    };

    @Override
    public String toString() {
        // extra is added through its own toString, and NotificationExtraBean does not override it,
        // so it prints Object's class-and-hash form. The quote characters close only the title,
        // body and url values, and the final brace closes the whole text.
        return StringDecoder.decode(new byte[]{},new byte[]{}) + extra +
                StringDecoder.decode(new byte[]{},new byte[]{}) + title + '\'' +
                StringDecoder.decode(new byte[]{},new byte[]{}) + body + '\'' +
                StringDecoder.decode(new byte[]{},new byte[]{}) + timestamp +
                StringDecoder.decode(new byte[]{},new byte[]{}) + type +
                StringDecoder.decode(new byte[]{},new byte[]{}) + status +
                StringDecoder.decode(new byte[]{},new byte[]{}) + url + '\'' +
                '}';
    }
}
