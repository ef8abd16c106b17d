/*
 * Result codes for tunnel operations: OK on success, otherwise the reason the request was refused
 * or failed. Each constant's toString returns exactly its own name, so printed values equal name()
 * and can be turned back into constants with EnumUtil.getEnumFromString.
 */
package com.selsarix.turinglink.api;

public enum EDataChannelResult {
    OK {
        @Override
        public String toString() {
            return "OK";
        }
    },
    ERR_MAX_TUNNEL_SIZE {
        @Override
        public String toString() {
            return "ERR_MAX_TUNNEL_SIZE";
        }
    },
    ERR_TUNNEL_ALREADY_EXISTED {
        @Override
        public String toString() {
            return "ERR_TUNNEL_ALREADY_EXISTED";
        }
    },
    ERR_SERVICE_NOT_READY {
        @Override
        public String toString() {
            return "ERR_SERVICE_NOT_READY";
        }
    },
    ERR_TUNNEL_NOT_FOUND {
        @Override
        public String toString() {
            return "ERR_TUNNEL_NOT_FOUND";
        }
    },
    ERR_TUNNEL_TRANSPORT_ERROR {
        @Override
        public String toString() {
            return "ERR_TUNNEL_TRANSPORT_ERROR";
        }
    }
}
