/*
 * Holds four per-state order counters as longs: finished, reverted, waiting for payment and
 * waiting for receipt. Each starts at 0 and changes only through its setter.
 */
package cn.rensatix.personal.model;

public class OrderCountInfo {

    /**
     * The counters are independent; nothing here sums them or keeps them consistent with an order
     * list.
     */
    private long finishCount;
    private long revertCount;
    private long waitPayCount;
    private long waitReceiveCount;

    public long getFinishCount() {
        return finishCount;
    }

    public long getRevertCount() {
        return revertCount;
    }

    public long getWaitPayCount() {
        return waitPayCount;
    }

    public long getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public void setFinishCount(long finishCount) {
        this.finishCount = finishCount;
    }

    public void setRevertCount(long revertCount) {
        this.revertCount = revertCount;
    }

    public void setWaitPayCount(long waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public void setWaitReceiveCount(long waitReceiveCount) {
        this.waitReceiveCount = waitReceiveCount;
    }
}
