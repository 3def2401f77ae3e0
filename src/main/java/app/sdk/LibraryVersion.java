/*
 * Value pair of a library name and a version. Objects are compared, hashed and printed by both
 * fields, and the version must not be null.
 */
package app.sdk;

public final class LibraryVersion {

    private final String libraryName;

    private final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is checked; a null libraryName is accepted here but makes equals and
        // hashCode throw NullPointerException later.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    public final String getLibraryName() {
        return this.libraryName;
    }

    public final String getVersion() {
        return this.version;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        var libVersion = (LibraryVersion) obj;
        return this.libraryName.equals(libVersion.getLibraryName()) && this.version.equals(libVersion.getVersion());
    }

    public int hashCode() {
        int h = 1000003;
        // Multiplying by 1000003 spreads the name hash before the XOR with the version hash, so
        // objects that are equal by both fields always get equal hashes.
        return (((this.libraryName.hashCode() ^ h) * h) ^ this.version.hashCode());
    }

    public String toString() {
        var result = new StringBuilder();
        result.append("LibraryVersion{libraryName=");
        result.append(this.libraryName);
        result.append(", version=");
        result.append(this.version);
        result.append("}");
        return result.toString();
    }
}
