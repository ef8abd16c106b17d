// Stand-in for the COS Android SDK's TransferConfig (com.tencent.cos), which no registry serves: the
// size of the blocks that transfers read and write.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    final int bufferSize;

    private TransferConfig(Builder builder) {
        this.bufferSize = builder.bufferSize;
    }

    public static class Builder {
        private int bufferSize = 64 * 1024;

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
