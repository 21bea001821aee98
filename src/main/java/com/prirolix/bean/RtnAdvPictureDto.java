/*
 * Has a getter and no setter, so advAddress stays null unless something outside the class fills
 * it.
 */
package com.prirolix.bean;

/** The traffic service's answer to getAdvPicture: the address of the advert picture. */
public class RtnAdvPictureDto {
	private String advAddress;

	public String getAdvAddress() {
		return advAddress;
	}
}
