/*
 * Describes a gift item with its name, photo URL, BigDecimal price, sequence number and status
 * string. Gson fills it from JSON, and it moves between Android components through Parcelable or
 * Java serialization. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. CREATOR is the entry point the framework uses to rebuild instances from a Parcel.
 */
package com.torlerio.alosong.streamer.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class Gift implements Serializable, Parcelable {
    @SerializedName("activeStatus") private String activeStatus;
    @SerializedName("createdTime") private String createdTime;
    @SerializedName("id") private long id;
    @SerializedName("modifiedTime") private String modifiedTime;
    @SerializedName("name") private String name;
    @SerializedName("photoUrl") private String photoUrl;
    @SerializedName("price") private BigDecimal price;
    @SerializedName("seqNo") private int seqNo;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one
     * keeps new Gift() available for building an instance field by field.
     */
    public Gift() {}

    public String getActiveStatus() {
        return activeStatus;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public long getId() {
        return id;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order here is a contract with Gift(Parcel): id, createdTime, modifiedTime,
        // activeStatus, photoUrl, name, price, then seqNo. A new field must be added at the same
        // position in both methods. price goes through writeSerializable because Parcel has no
        // BigDecimal writer.
        out.writeLong(id);
        out.writeString(createdTime);
        out.writeString(modifiedTime);
        out.writeString(activeStatus);
        out.writeString(photoUrl);
        out.writeString(name);
        out.writeSerializable(price);
        out.writeInt(seqNo);
    }

    protected Gift(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. A mismatch would silently shift strings
        // into the wrong fields or break the serializable read.
        id = in.readLong();
        createdTime = in.readString();
        modifiedTime = in.readString();
        activeStatus = in.readString();
        photoUrl = in.readString();
        name = in.readString();
        // readSerializable returns Object, hence the cast, and a null price that was written reads
        // back as null.
        price = (BigDecimal) in.readSerializable();
        seqNo = in.readInt();
    }

    /**
     * Required by Parcelable: the framework looks up this static field to build single Gift
     * objects and typed arrays.
     */
    public static final Parcelable.Creator<Gift> CREATOR = new Parcelable.Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}
