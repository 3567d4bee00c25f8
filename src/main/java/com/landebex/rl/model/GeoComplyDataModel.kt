/*
 * Holds five strings that Gson maps by the @SerializedName keys and that Android can pass between
 * components through a Parcel; CREATOR rebuilds an instance from the same five strings that
 * writeToParcel writes.
 */
package com.landebex.rl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GeoComplyDataModel(
    @SerializedName("userId") val userId: String,
    @SerializedName("geolocationReason") val geolocationReason: String,
    @SerializedName("license") val license: String,
    @SerializedName("sessionKey") val sessionKey: String,
    @SerializedName("phoneNumber") val phoneNumber: String
) : Parcelable {

    // Initialize Parcelable.Creator inside the data class
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoComplyDataModel> = object : Parcelable.Creator<GeoComplyDataModel> {
            override fun createFromParcel(parcel: Parcel): GeoComplyDataModel {
                // Fields are read back by position, so these five reads must keep the order used
                // in writeToParcel; each !! throws if the parcel holds null there.
                return GeoComplyDataModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GeoComplyDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here needs a matching read at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(geolocationReason)
        parcel.writeString(license)
        parcel.writeString(sessionKey)
        parcel.writeString(phoneNumber)
    }
}
