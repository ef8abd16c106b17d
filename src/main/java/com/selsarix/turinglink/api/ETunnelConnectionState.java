package com.selsarix.turinglink.api;

/**
 * toString returns each constant's own name, so EnumUtil.getEnumFromString maps the text back to
 * the same constant. Declaration order fixes ordinal() and compareTo.
 */
public enum ETunnelConnectionState {
    Unspecified {
        @Override
        public String toString() {
            return "Unspecified";
        }
    },

    /**
     * The ICE Agent has been created and is waiting for Remote candidate. Connection
     * establishment is not initiated yet.
     */

    New {
        @Override
        public String toString() {
            return "New";
        }
    },

    /**
     * The ICE Agent has received remote candidates on at least one component, and is
     * checking candidate pairs but has not found a connection yet. If there is a
     * local candidate pair being used on some of the components of the data stream,
     * the state of that component is Connected.
     */
    Checking {
        @Override
        public String toString() {
            return "Checking";
        }
    },

    /**
     * Wrt Pion, at least one component has received (or discovered via peer
     * reflexive) a successful response. There is a candidate pair available for that
     * component of the data stream, but ICE is still checking other candidate pairs
     * for other components to see if they produce a better result.
     */
    Connected {
        @Override
        public String toString() {
            return "Connected";
        }
    },

    /**
     * Wrt Pion, the ICE Agent has finished gathering candidates, has checked all
     * pairs against one another, and has found a connection for all components.
     *
     * <p>Pion agent uses state completed to indicate that data can start to be
     * sent/recv;
     */
    Completed {
        @Override
        public String toString() {
            return "Completed";
        }
    },

    /**
     * Failed, Disconnected and Closed come after Completed, so an ordinal comparison against
     * Completed alone cannot tell a live tunnel from a dead one.
     */
    Failed {
        @Override
        public String toString() {
            return "Failed";
        }
    },

    Disconnected {
        @Override
        public String toString() {
            return "Disconnected";
        }
    },

    Closed {
        @Override
        public String toString() {
            return "Closed";
        }
    },
}
