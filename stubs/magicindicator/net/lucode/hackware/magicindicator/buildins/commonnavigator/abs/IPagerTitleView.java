// Replaces IPagerTitleView of the MagicIndicator library: a tab title told when it is selected,
// left or entered while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 (fully this page) to 1 (fully left). */
    void onLeave(int index, int totalCount, float leavePercent);

    /** enterPercent runs from 0 (not shown) to 1 (fully this page). */
    void onEnter(int index, int totalCount, float enterPercent);
}
