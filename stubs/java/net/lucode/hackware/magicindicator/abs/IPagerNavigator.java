// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator), a tab-strip
// library that no registry serves: what a MagicIndicator shows and tells of page changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
