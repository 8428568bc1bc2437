package com.talrelor.ad.openudid;

import java.util.Comparator;

/** 按计数从大到小排序 */
final class CountDescComparator implements Comparator {
    final UdidManager owner;
    
    private CountDescComparator(final UdidManager owner) {
        this.owner = owner;
    }

    CountDescComparator(final UdidManager owner, byte unused) {
        this(owner);
    }
    
    /**
     * Sorts keys by count, highest first. Both keys must be in udidCounts or unboxing throws.
     */
    @Override
    public final int compare(Object v1, Object v2) {
        return ((Integer)this.owner.udidCounts.get(v1))
                .intValue() < ((Integer) this.owner.udidCounts
                        .get(v2)).intValue() ? 1 : this.owner.udidCounts
                        .get(v1).equals(this.owner.udidCounts.get(v2)) ? 0 : -1;
    }
}
