// Stand-in for MagicIndicator (not served at a matching version): only the members the app calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: gets the pager's callbacks. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
