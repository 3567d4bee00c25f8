/*
 * Holds the result of a biometric enrollment callback, which Gson can fill from JSON and Android
 * can pass in a Parcel. writeToParcel and createFromParcel must keep the same field order: isOk as
 * an int, then errorDescription, then errorCode.
 */
package com.landebex.rl.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EnrolledBiometricCallbackResponse(
    @SerializedName("isOk")
    val isOk: Boolean,
    @SerializedName("errorDescription")
    val errorDescription: String,
    @SerializedName("errorCode")
    val errorCode: Int
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isOk) 1 else 0)
        parcel.writeString(errorDescription)
        parcel.writeInt(errorCode)
    }

    companion object CREATOR : Parcelable.Creator<EnrolledBiometricCallbackResponse> {
        override fun createFromParcel(parcel: Parcel): EnrolledBiometricCallbackResponse {
            return EnrolledBiometricCallbackResponse(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EnrolledBiometricCallbackResponse?> {
            return arrayOfNulls(size)
        }
    }

}
