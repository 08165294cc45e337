/*
 * Immutable value holding a pack storage method, a path and an assets path, read through the
 * PackLocation accessors, with value equality, hashing and a readable string form.
 */
package o;

final class LocationInfo extends PackLocation {
    private final int packStorageMethod;
    private final String assetsPath;
    private final String path;

    LocationInfo(int packStorageMethod, String path, String assetsPath) {
        this.packStorageMethod = packStorageMethod;
        this.path = path;
        this.assetsPath = assetsPath;
    }

    @Override // o.PackLocation
    public final int packStorageMethod() {
        return this.packStorageMethod;
    }

    @Override // o.PackLocation
    public final String path() {
        return this.path;
    }

    @Override // o.PackLocation
    public final String assetsPath() {
        return this.assetsPath;
    }

    @Override
    public final boolean equals(Object obj) {
        String path;
        if (obj == this) {
            return true;
        }
        // Accepts any PackLocation, not only this class, comparing through its accessors; strings
        // are compared null-safely, so two null paths count as equal.
        if (obj instanceof PackLocation) {
            PackLocation location = (PackLocation) obj;
            if (this.packStorageMethod == location.packStorageMethod() && ((path = this.path) == null ? location.path() == null : path.equals(location.path()))) {
                String assetsPath = this.assetsPath;
                if (assetsPath == null ? location.assetsPath() == null : assetsPath.equals(location.assetsPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int method = this.packStorageMethod;
        String path = this.path;
        int assetsPathHash = 0;
        int pathHash = path == null ? 0 : path.hashCode();
        String assetsPath = this.assetsPath;
        if (assetsPath != null) {
            assetsPathHash = assetsPath.hashCode();
        }
        // Each field is mixed in turn by XOR and then multiplication by 1000003, with int overflow
        // wrapping; null strings contribute 0, so equal instances of this class hash alike.
        return ((((method ^ 1000003) * 1000003) ^ pathHash) * 1000003) ^ assetsPathHash;
    }

    @Override
    public final String toString() {
        int method = this.packStorageMethod;
        String path = this.path;
        String assetsPath = this.assetsPath;
        StringBuilder sb = new StringBuilder();
        // The label reads AssetPackLocation, and null fields print as the word null.
        sb.append("AssetPackLocation{packStorageMethod=");
        sb.append(method);
        sb.append(", path=");
        sb.append(path);
        sb.append(", assetsPath=");
        sb.append(assetsPath);
        sb.append("}");
        return sb.toString();
    }
}
