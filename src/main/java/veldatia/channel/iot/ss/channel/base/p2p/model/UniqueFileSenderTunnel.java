/*
 * Tracks the outgoing file transfers over one tunnel to one remote peer, keyed by download path,
 * each either in progress or cancelled. A transfer is registered with addTaskID, flagged with
 * changeTaskIDState or cancelDownloadingTask, polled with isTaskNeedCanceled and dropped with
 * removeTaskID. Identity is the tunnel and remote ID pair ignoring case, so instances can serve as
 * hash keys.
 */
package veldatia.channel.iot.ss.channel.base.p2p.model;

import java.util.concurrent.ConcurrentHashMap;

public class UniqueFileSenderTunnel {
    private String tunnelID;
    private String remoteID;
    /**
     * A concurrent map, so tasks can be iterated while other threads add, flag or remove entries.
     */
    private ConcurrentHashMap<String, UniqueFileTransferState> downloadTaskStateMap;

    public UniqueFileSenderTunnel(String tunnelID, String remoteID) {
        this.tunnelID = tunnelID;
        this.remoteID = remoteID;
        downloadTaskStateMap = new ConcurrentHashMap<>();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && UniqueFileSenderTunnel.class == obj.getClass()) {
            UniqueFileSenderTunnel uniqueTunnel = (UniqueFileSenderTunnel) obj;
            if (tunnelID != null && remoteID != null && uniqueTunnel != null) {
                return tunnelID.equalsIgnoreCase(uniqueTunnel.tunnelID) && remoteID.equalsIgnoreCase(uniqueTunnel.remoteID);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (tunnelID != null && remoteID != null) {
            return UniqueTunnel.caseInsensitiveHash(tunnelID) + UniqueTunnel.caseInsensitiveHash(remoteID);
        }
        return 0;
    }

    public String getRemoteID() {
        return remoteID;
    }

    public String getTunnelID() {
        return tunnelID;
    }

    /**
     * Adding a path that is already present resets it to ON_PROGRESSING, even after a cancel.
     */
    public void addTaskID(String downloadPath) {
        downloadTaskStateMap.put(downloadPath, UniqueFileTransferState.ON_PROGRESSING);
    }


    /**
     * Changes only paths already registered; an unknown path is ignored, not added.
     */
    public void changeTaskIDState(String downloadPath, UniqueFileTransferState uniqueFileTransferState) {
        if (downloadTaskStateMap.get(downloadPath) != null) {
            downloadTaskStateMap.put(downloadPath, uniqueFileTransferState);
        }
    }

    public void cancelDownloadingTask() {
        for (String taskID : downloadTaskStateMap.keySet()) {
            changeTaskIDState(taskID, UniqueFileTransferState.ON_CANCEL);
        }
    }

    public void removeTaskID(String downloadPath) {
        downloadTaskStateMap.remove(downloadPath);
    }

    public boolean hasDownloadingTask() {
        for (String taskID : downloadTaskStateMap.keySet()) {
            if (downloadTaskStateMap.get(taskID) == UniqueFileTransferState.ON_PROGRESSING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also true for unknown paths, so a task removed with removeTaskID or never added reads as
     * needing cancellation.
     */
    public boolean isTaskNeedCanceled(String downloadPath) {
        UniqueFileTransferState uniqueFileTransferState = downloadTaskStateMap.get(downloadPath);
        if (uniqueFileTransferState == null || UniqueFileTransferState.ON_PROGRESSING != uniqueFileTransferState) {
            return true;
        }
        return false;
    }
}
