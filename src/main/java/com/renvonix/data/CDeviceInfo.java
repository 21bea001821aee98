/*
 * Holds a device's name and stream address and passes them between components as a Parcelable.
 * Only the two strings are written to the parcel; on reading, setIsOnline rebuilds the online flag
 * from the address.
 */
package com.renvonix.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CDeviceInfo implements Parcelable{
	public String deviceName = new String();
	public String deviceRtsp = new String();
	public boolean isOnline;
	@Override
	public int describeContents() {
		return 0;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public String getDeviceRtsp() {
		return deviceRtsp;
	}
	public boolean getIsOnline(){
		return isOnline;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setDeviceRtsp(String deviceRtsp) {
		this.deviceRtsp = deviceRtsp;
	}
	public void setIsOnline(){
		// An address that reads "null" in any letter case marks the device offline; every other
		// address marks it online.
		if(this.deviceRtsp.equalsIgnoreCase("null"))
			this.isOnline = false;
		else 
			this.isOnline = true;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceName);
		dest.writeString(deviceRtsp);
	}
	
	public static final Parcelable.Creator<CDeviceInfo> CREATOR = new Parcelable.Creator<CDeviceInfo>() {

		@Override
		public CDeviceInfo createFromParcel(Parcel source) {
			
			// Fields are read in the same order writeToParcel wrote them: first the name, then the
			// address.
			CDeviceInfo  DeviceInfo= new CDeviceInfo();
			DeviceInfo.setDeviceName(source.readString());
			DeviceInfo.setDeviceRtsp(source.readString());
			DeviceInfo.setIsOnline();
			return DeviceInfo;
		}

		@Override
		public CDeviceInfo[] newArray(int size) {
			return new CDeviceInfo[size];
		}
    }; 
}
