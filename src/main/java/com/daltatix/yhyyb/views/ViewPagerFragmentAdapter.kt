/*
 * A FragmentStateAdapter that serves pages from a plain list of fragment instances. It can be
 * built from an activity, from a parent fragment using its child manager, or from an explicit
 * manager and lifecycle.
 */
package com.daltatix.yhyyb.views

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    constructor(activity: FragmentActivity) : this(
        activity.supportFragmentManager,
        activity.lifecycle
    )

    private val fragmentList = arrayListOf<Fragment>()

    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    /**
     * Replaces the whole list and returns this, so calls can be chained with addItem.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFragmentList(list: List<Fragment>): ViewPagerFragmentAdapter {
        fragmentList.clear()
        fragmentList.addAll(list)
        return this
    }

    fun addItem(it: Fragment): ViewPagerFragmentAdapter {
        fragmentList.add(it)
        return this
    }

    /**
     * Returns the stored instance itself; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int) = fragmentList[position]

    override fun getItemCount() = fragmentList.size
}
