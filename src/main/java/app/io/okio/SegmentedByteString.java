/*
 * Read-only list view over an array of ByteString segments, stored alongside an int directory.
 * Size and get read straight from the segments array, so an index out of range throws
 * ArrayIndexOutOfBoundsException. contains, indexOf and lastIndexOf answer false or -1 for any
 * argument that is not a ByteString before handing it to the AbstractList search.
 */
package app.io.okio;

import okio.ByteString;
import java.util.RandomAccess;

public final class SegmentedByteString extends kotlin.collections.AbstractList implements RandomAccess {
    public final int[] directory;
    public final ByteString[] segments;

    public SegmentedByteString(ByteString[] segments, int[] directory) {
        // Both arrays are kept by reference, so later changes to the caller's arrays show through
        // this list.
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final Object get(int i) {
        return this.segments[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
