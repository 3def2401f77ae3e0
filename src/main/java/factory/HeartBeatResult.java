/*
 * Value holder pairing a user-agent string with its list of used dates, with equality, hash and
 * text form all based on both fields.
 */
package factory;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult {
    private final String userAgent;
    private final List<String> usedDates;

    public HeartBeatResult(String str, ArrayList arrayList) {
        // Only the agent is checked for null; the dates list is stored as given.
        if (str == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = str;
        this.usedDates = arrayList;
    }

    public final List getUsedDates() {
        return this.usedDates;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean z = false;
        if (obj instanceof HeartBeatResult) {
            HeartBeatResult heartBeatResult = (HeartBeatResult) obj;
            if (!this.userAgent.equals(heartBeatResult.userAgent)) {
                return false;
            }
            if (this.usedDates.equals(heartBeatResult.usedDates)) {
                return true;
            }
        }
        return z;
    }

    public final int hashCode() {
        // For agent "a" (hash 97) and an empty dates list (hash 1), 97 ^ 1000003 is 999970,
        // multiplying by 1000003 wraps the int to -754380058, and XOR with 1 gives -754380057.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    /**
     * For agent "a" and dates [d1], this gives HeartBeatResult{userAgent=a, usedDates=[d1]}.
     */
    public final String toString() {
        List list = this.usedDates;
        StringBuilder sb = new StringBuilder("HeartBeatResult{userAgent=");
        sb.append(this.userAgent);
        sb.append(", usedDates=");
        sb.append(list);
        sb.append("}");
        return sb.toString();
    }
}
