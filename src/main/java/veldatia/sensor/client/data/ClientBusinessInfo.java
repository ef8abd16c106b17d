package veldatia.sensor.client.data;

import veldatia.sensor.data.BusinessInfo;

/**
 * A client's side of a sensor business: its ids and name, whether it may go peer to peer, the
 * protocol version, and whether it takes only messages from its own target (filterSource).
 */
public class ClientBusinessInfo extends BusinessInfo {
    public boolean supportP2P;
    public int protoVersion;
    public boolean filterSource;

    public ClientBusinessInfo() {
    }

    public ClientBusinessInfo(String clientSSId, String targetSSId, String businessName, int width, int height) {
        super(clientSSId, targetSSId, businessName, width, height);
    }

    public ClientBusinessInfo filterSource(boolean filterSource) {
        this.filterSource = filterSource;
        return this;
    }
}
