package adapter;

import pager.PagerView;

/** The adapter side of a pager. */
public final class MobilePagerAdapterInsert {
    public final PagerView pager;

    public MobilePagerAdapterInsert(PagerView pager) {
        this.pager = pager;
    }
}
