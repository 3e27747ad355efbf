/*
 * Supplies a two-page ViewPager2 with new fragments: the private-tab page at index 0 and the
 * normal-tab page at index 1.
 */
package com.example.ornet.ui.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.ornet.ui.tabs.fragments.NormalTabFragment
import com.example.ornet.ui.tabs.fragments.PrivateTabFragment

class TabsPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Because the count is fixed at two, the pager asks only for positions 0 and 1, and any other
     * index throws.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PrivateTabFragment()   // First tab
            1 -> NormalTabFragment()    // Second tab
            else -> throw IllegalStateException("Invalid position: $position")
        }
    }
}
