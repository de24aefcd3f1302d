/*
 * A FrameLayout that inflates two horizontal RecyclerViews: a banner list whose PagerSnapHelper
 * settles it on one page at a time, and an indicator list that marks the current page. One shared
 * Runnable advances the banner every 5000 ms, and only while autoScroll is true. When the user
 * scrolls and the list comes to rest, the scroll listener updates currentPosition, the indicator
 * and the ItemSelectListener, then restarts the timer. setBannerAdapter must be called before
 * setBannerIndicatorSize, onResume or any scroll, because the listener and scrollBanner read the
 * lateinit bannerAdapter.
 */
package com.dortelix.chaseflower.view.banner

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortelix.chaseflower.R

class FlowerBanner : FrameLayout {
    private val delayTime: Long = 5000
    private val indicatorAdapter: BannerIndicatorAdapter = BannerIndicatorAdapter()
    /**
     * The same instance is both posted and passed to removeCallbacks, which is why removing it
     * cancels the pending advance.
     */
    private val bannerRunnable: Runnable = Runnable { scrollBanner() }
    /**
     * Reading this before setBannerAdapter assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var bannerAdapter: BaseQuickAdapter<*, *>
    private lateinit var recyclerViewBanner: RecyclerView
    private lateinit var recyclerViewIndicator: RecyclerView

    /**
     * 当前选中的
     */
    var currentPosition = 0
        private set

    /**
     * 自动切换
     */
    private var autoScroll: Boolean = false
    private var onItemSelectListener: ItemSelectListener? = null

    interface ItemSelectListener {
        fun onSelect(position: Int)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_flower_banner, this, true)
        recyclerViewBanner = findViewById(R.id.recycler_banner)
        recyclerViewIndicator = findViewById(R.id.recycler_indicator)

        recyclerViewIndicator.adapter = indicatorAdapter

        recyclerViewBanner.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only after the snap finishes, so a page is fully visible.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val itemCount: Int = bannerAdapter.data.size
                if (itemCount > 0) {
                    val layoutLayout = recyclerViewBanner.layoutManager as LinearLayoutManager
                    val fistPosition = layoutLayout.findFirstCompletelyVisibleItemPosition()
                    // The modulo keeps the index inside the data range; with 3 items, position 4
                    // gives 1.
                    val index: Int = fistPosition % itemCount
                    if (currentPosition != index) {
                        currentPosition = index;
                        indicatorAdapter.setSelectPosition(currentPosition)
                        onItemSelectListener?.onSelect(currentPosition)
                    }
                }
                // Removing before posting leaves at most one pending advance, and each manual
                // swipe restarts the 5-second countdown.
                removeCallbacks(bannerRunnable)
                postDelayed(bannerRunnable, delayTime)
            }
        })

        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(recyclerViewBanner)

        iniHorizontalLayoutManager(recyclerViewBanner)
        iniHorizontalLayoutManager(recyclerViewIndicator)

    }

    fun setItemSelectListener(listener: ItemSelectListener) {
        onItemSelectListener = listener
    }

    private fun iniHorizontalLayoutManager(recyclerView: RecyclerView) {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
    }

    fun setBannerAdapter(bannerAdapter: BaseQuickAdapter<*, *>) {
        this.bannerAdapter = bannerAdapter
        recyclerViewBanner.adapter = bannerAdapter
    }

    /**
     * 设置Banner数量
     */
    fun setBannerIndicatorSize(size: Int) {
        // Cancels any pending advance so the scrollBanner call below does not queue a second one.
        removeCallbacks(bannerRunnable)
        // One string per page, "0" up to size-1, gives the indicator exactly size entries.
        val bannerSize: MutableList<String> = ArrayList()
        for (x in 0 until size) {
            bannerSize.add("$x")
        }

        // With zero or one page there is nothing to switch between, so the indicator is hidden.
        if (size > 1) {
            recyclerViewIndicator.visibility = View.VISIBLE
        } else {
            recyclerViewIndicator.visibility = View.GONE
        }
        indicatorAdapter.replaceData(bannerSize)
        scrollBanner()
    }

    private fun scrollBanner() {
        // With autoScroll false this returns before posting, so no timer chain starts.
        if (!autoScroll) return
        val itemCount: Int = bannerAdapter.itemCount
        if (itemCount <= 1) return
        val layoutLayout = recyclerViewBanner.layoutManager as LinearLayoutManager
        val fistPosition = layoutLayout.findFirstCompletelyVisibleItemPosition()
        // Wraps from the last page to the first; with 3 items, page 2 goes to 0.
        val findPosition = (fistPosition + 1) % itemCount
        recyclerViewBanner.scrollToPosition(findPosition)
        // The indicator is set here directly; currentPosition and the listener change only in the
        // idle scroll callback.
        indicatorAdapter.setSelectPosition(findPosition)
        // Re-arms the timer without removing it first, because callers either cancel beforehand or
        // are the runnable itself.
        postDelayed(bannerRunnable, delayTime)
    }

    fun onResume() {
        removeCallbacks(bannerRunnable)
        scrollBanner()
    }

    fun onPause() {
        removeCallbacks(bannerRunnable)
    }

}
