/*
 * Lists installer kinds, each with a value and an installerCode, and parcels them by constant
 * name. Only UNKNOWN keeps the default installerCode of -1.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

enum class InstallerType(val value: Int, val installerCode: Int = -1) : Parcelable {
    UNKNOWN(-1),
    PACKAGE_INSTALLER_FULL_DIALOG(1, 400),
    PACKAGE_INSTALLER_SESSION(3, 401),
    SHELL(2, 402);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InstallerType> {
        override fun createFromParcel(parcel: Parcel): InstallerType {
            val name = parcel.readString()
            // Throws NoSuchElementException for an unknown or null name.
            return values().first { it.name == name }
        }

        override fun newArray(size: Int): Array<InstallerType?> {
            return arrayOfNulls(size)
        }
    }
}
