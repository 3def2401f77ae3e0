/*
 * Lists the ways an app could have been installed, each with an integer type code, and makes the
 * enum Parcelable. It writes the constant's name to the parcel rather than its type code.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

enum class InstallSource(val type: Int) : Parcelable {
    UNKNOWN(-1),
    InstalledViaUpdateAll(1),
    InstalledViaProvider(2),
    InstalledViaStoreDetailPage(3),
    InstalledViaStoreAutoUpdater(4),
    InstalledViaPreinstall(5),
    InstalledViaForceInstaller(7),
    InstalledViaKidsRecommendationInstaller(8);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Since the name is parcelled, renaming a constant breaks reading parcels written before
        // the rename.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InstallSource> {
        override fun createFromParcel(parcel: Parcel): InstallSource {
            val name = parcel.readString()
            // first throws NoSuchElementException when no constant has the read name, which
            // includes a null string.
            return values().first { it.name == name }
        }

        override fun newArray(size: Int): Array<InstallSource?> {
            return arrayOfNulls(size)
        }
    }
}
