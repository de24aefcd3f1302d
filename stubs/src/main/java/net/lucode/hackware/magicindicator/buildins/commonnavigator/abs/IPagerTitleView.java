// Stand-in for MagicIndicator (not served at a matching version): only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title (a View); told when it gets or loses the selection. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes 0 to 1 while this title loses the selection. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes 0 to 1 while this title gains the selection. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
