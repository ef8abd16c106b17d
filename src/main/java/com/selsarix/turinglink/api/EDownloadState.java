/*
 * Stages reported for a file download: init, start, progress, finish and cancel. Each constant's
 * toString returns exactly its name, so the text converts back through EnumUtil.getEnumFromString.
 */
package com.selsarix.turinglink.api;

public enum EDownloadState {
    OnDownloadInit {
        @Override
        public String toString() {
            return "OnDownloadInit";
        }
    },
    OnDownloadCancel {
        @Override
        public String toString() {
            return "OnDownloadCancel";
        }
    },
    OnDownloadFinish {
        @Override
        public String toString() {
            return "OnDownloadFinish";
        }
    },
    OnDownloadStart {
        @Override
        public String toString() {
            return "OnDownloadStart";
        }
    },
    OnDownloadProgress {
        @Override
        public String toString() {
            return "OnDownloadProgress";
        }
    };

}
