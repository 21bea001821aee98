/*
 * A plain holder of twelve string fields, each with a getter and a setter, plus Parcelable support
 * so an instance can travel in an Intent or Bundle. writeToParcel writes the fields in a fixed
 * order, and CREATOR reads them back in that same order. A parcel carries no field names, so the
 * two lists must stay in step. Adding, removing or reordering a field in one but not the other
 * shifts every later value into the wrong field.
 */
package com.prirolix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One traffic camera's road status as the traffic service sends it (JSON) and the screens hand it on
 * (parcelled): statue "0" congestion, "1" normal, "2" slow; IsShield "1" hides the video.
 */
public class TrafStatObj implements Parcelable {

	private String addressID;
	private String url;
	private String pic_url;
	private String time;
	private String statue;
	private String statueDesc;
	private String user;
	private String IsStore;
	private String address;
	private String Content;
	private String delay_time;
	private String IsShield;

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatue() {
		return statue;
	}

	public void setStatue(String statue) {
		this.statue = statue;
	}

	public String getStatueDesc() {
		return statueDesc;
	}

	public void setStatueDesc(String statueDesc) {
		this.statueDesc = statueDesc;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getIsStore() {
		return IsStore;
	}

	public void setIsStore(String IsStore) {
		this.IsStore = IsStore;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	/**
	 * The accessor name differs from the field: getDelayTime and setDelayTime wrap delay_time.
	 */
	public String getDelayTime() {
		return delay_time;
	}

	public void setDelayTime(String delay_time) {
		this.delay_time = delay_time;
	}

	public String getIsShield() {
		return IsShield;
	}

	public void setIsShield(String IsShield) {
		this.IsShield = IsShield;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null fields are fine: writeString records null, and readString returns it as null.
		dest.writeString(addressID);
		dest.writeString(url);
		dest.writeString(pic_url);
		dest.writeString(time);
		dest.writeString(statue);
		dest.writeString(statueDesc);
		dest.writeString(user);
		dest.writeString(IsStore);
		dest.writeString(address);
		dest.writeString(Content);
		dest.writeString(delay_time);
		dest.writeString(IsShield);
	}

	public static final Parcelable.Creator<TrafStatObj> CREATOR = new Parcelable.Creator<TrafStatObj>() {
		@Override
		public TrafStatObj createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through setters. The read order mirrors
			// writeToParcel, from addressID first to IsShield last.
			TrafStatObj o = new TrafStatObj();
			o.addressID = source.readString();
			o.url = source.readString();
			o.pic_url = source.readString();
			o.time = source.readString();
			o.statue = source.readString();
			o.statueDesc = source.readString();
			o.user = source.readString();
			o.IsStore = source.readString();
			o.address = source.readString();
			o.Content = source.readString();
			o.delay_time = source.readString();
			o.IsShield = source.readString();
			return o;
		}

		@Override
		public TrafStatObj[] newArray(int size) {
			// Required by the Parcelable contract to build typed arrays when an array of these is
			// unparcelled.
			return new TrafStatObj[size];
		}
	};
}
