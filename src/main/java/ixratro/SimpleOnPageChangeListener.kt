package ixratro

import androidx.viewpager.widget.ViewPager

/** ViewPager's empty page change listener, under the name the flow pages extend. */
typealias SimpleOnPageChangeListener = ViewPager.SimpleOnPageChangeListener
