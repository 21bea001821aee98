// Stand-in for okgo 3's Progress: bytes written so far out of the total (-1 when unknown).
package com.lzy.okgo.model;

public class Progress {
    public long totalSize;
    public long currentSize;
    public float fraction;

    public Progress(long totalSize, long currentSize) {
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
