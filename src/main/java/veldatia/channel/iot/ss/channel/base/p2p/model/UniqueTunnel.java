/*
 * Identifies one peer link by its tunnel ID and remote ID, with equality and hashing that ignore
 * case.
 */
package veldatia.channel.iot.ss.channel.base.p2p.model;

public class UniqueTunnel {
    private String tunnelID;
    private String remoteID;

    public UniqueTunnel(String tunnelID, String remoteID) {
        this.tunnelID = tunnelID;
        this.remoteID = remoteID;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && UniqueTunnel.class == obj.getClass()) {
            UniqueTunnel uniqueTunnel = (UniqueTunnel) obj;
            // A null ID on this side makes every comparison except identity return false.
            if (tunnelID != null && remoteID != null && uniqueTunnel != null) {
                return tunnelID.equalsIgnoreCase(uniqueTunnel.tunnelID) && remoteID.equalsIgnoreCase(uniqueTunnel.remoteID);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (tunnelID != null && remoteID != null) {
            // Adds the two field hashes, so swapping the IDs gives the same hash, although equals
            // still tells them apart.
            return caseInsensitiveHash(tunnelID) + caseInsensitiveHash(remoteID);
        }
        return 0;
    }

    /**
     * A hash that agrees with equalsIgnoreCase. The other tunnel descriptions of this package use
     * it too.
     */
    static int caseInsensitiveHash(String s) {
        // Example: "ab" and "AB" both fold to a then b, giving h = 31 * 97 + 98 = 3105.
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            // Steps by code point, so a surrogate pair is folded as one character.
            i += Character.charCount(cp);
        }
        return h;
    }

    public String getRemoteID() {
        return remoteID;
    }

    public String getTunnelID() {
        return tunnelID;
    }
}
