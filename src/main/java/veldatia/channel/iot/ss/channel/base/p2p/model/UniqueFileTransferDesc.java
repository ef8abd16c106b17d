/*
 * Describes one file transfer: the saved path, the download path, the tunnel it runs on and the
 * listener that gets its events. Equality and hashing use the two paths and the tunnel's remote
 * and tunnel IDs, all ignoring case, so a descriptor can key a hash map or set; the listener plays
 * no part in identity.
 */
package veldatia.channel.iot.ss.channel.base.p2p.model;

import veldatia.channel.iot.ss.channel.base.p2p.IP2PChannel;

public class UniqueFileTransferDesc {

    private String savedPath;
    private String downloadPath;
    private UniqueTunnel uniqueTunnel;
    /**
     * Held as the base type; isServerListener tells which abstract listener class to cast it to.
     */
    private IP2PChannel.IFileTransferListener fileTransferListener;


    public UniqueFileTransferDesc(String savedPath, String downloadPath, UniqueTunnel uniqueTunnel, IP2PChannel.IFileTransferListener fileTransferListener) {
        this.savedPath = savedPath;
        this.downloadPath = downloadPath;
        this.uniqueTunnel = uniqueTunnel;
        this.fileTransferListener = fileTransferListener;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && UniqueFileTransferDesc.class == obj.getClass()) {
            UniqueFileTransferDesc uniqueFileTransferDesc = (UniqueFileTransferDesc) obj;
            // If any of this object's own paths, its tunnel or the tunnel's IDs is null, the
            // result is false, so only identity matches then.
            if (savedPath != null && downloadPath != null && uniqueTunnel != null && uniqueTunnel.getTunnelID() != null && uniqueTunnel.getRemoteID() != null && uniqueFileTransferDesc != null) {
                return savedPath.equalsIgnoreCase(uniqueFileTransferDesc.savedPath) &&
                        downloadPath.equalsIgnoreCase(uniqueFileTransferDesc.downloadPath) &&
                        uniqueTunnel.getRemoteID().equalsIgnoreCase(uniqueFileTransferDesc.uniqueTunnel.getRemoteID()) &&
                        uniqueTunnel.getTunnelID().equalsIgnoreCase(uniqueFileTransferDesc.uniqueTunnel.getTunnelID());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (savedPath != null && downloadPath != null && uniqueTunnel != null && uniqueTunnel.getRemoteID() != null && uniqueTunnel.getTunnelID() != null) {
            // Sums the case-folded hashes of the same four strings equals compares, so equal
            // descriptors share a hash; one with a null part hashes to 0.
            return UniqueTunnel.caseInsensitiveHash(savedPath) + UniqueTunnel.caseInsensitiveHash(downloadPath) + UniqueTunnel.caseInsensitiveHash(uniqueTunnel.getRemoteID()) + UniqueTunnel.caseInsensitiveHash(uniqueTunnel.getTunnelID());
        }
        return 0;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public IP2PChannel.IFileTransferListener getFileTransferListener() {
        return fileTransferListener;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public UniqueTunnel getUniqueTunnel() {
        return uniqueTunnel;
    }
}
