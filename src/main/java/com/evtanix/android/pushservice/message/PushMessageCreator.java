/*
 * Recreates PushMessage objects from a Parcel by reading back the four strings in the exact order
 * PushMessage.writeToParcel wrote them. It also supplies typed arrays for Parcelable containers.
 */
package com.evtanix.android.pushservice.message;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		PushMessage message = new PushMessage();
		// Direct field access works because this class shares PushMessage's package. Reordering
		// these reads would put values into the wrong fields.
		message.appId = paramParcel.readString();
		message.uid = paramParcel.readString();
		message.msg = paramParcel.readString();
		message.extraData = paramParcel.readString();
		return message;
	}

	@Override
	public final Object[] newArray(int paramInt) {
		return new PushMessage[paramInt];
	}
}
