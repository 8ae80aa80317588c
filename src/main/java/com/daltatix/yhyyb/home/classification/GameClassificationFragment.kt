/*
 * Shows a category screen where a list of categories drives a ViewPager2 holding one fragment per
 * category. lazyInitData calls requestCategoryList, which shows the loading state and asks the
 * view model for data. The observer registered in initView receives each list and rebuilds the
 * tabs, the category list and the pages. It then opens the page whose id matches the one in the
 * arguments and, outside the home page, sends a tracking event. isHomePage hides or shows the back
 * and search controls and is passed to every page fragment.
 */
package com.daltatix.yhyyb.home.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.biz.base.page.ViewPagerLazyFragment
import com.daltatix.yhyyb.bean.GameV2ClassificationBean
import com.daltatix.yhyyb.databinding.PageGameClassificationBinding
import com.daltatix.yhyyb.home.search.GameSearchActivity
import com.daltatix.yhyyb.views.ViewPagerFragmentAdapter
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.SelectableClassification
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * When isHomePage is true, back and search are hidden and no tracking event is sent. When it is
 * false, back closes the activity and search opens the search screen.
 */
class GameClassificationFragment(private val isHomePage: Boolean = true) :
    ViewPagerLazyFragment<PageGameClassificationBinding>() {

    /**
     * Scoped to the hosting activity, so any fragment that gets it from the same activity shares
     * this instance and its LiveData.
     */
    private val classificationViewModel: GameClassificationViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GameClassificationViewModel::class.java)
    }

    /**
     * Copy of the last list delivered by the view model, used to turn the requested category id
     * into a pager index.
     */
    private val tabs = arrayListOf<SelectableClassification>()

    private val classificationAdapter: GameClassificationAdapter by lazy {
        // Selecting a category switches the pager to its page without animation.
        GameClassificationAdapter(object : GameClassificationAdapter.OnItemClickCallback {
            override fun onItemSelected(
                position: Int,
                bean: GameV2ClassificationBean
            ) {
                binding.vp2Classification.setCurrentItem(position, false)
            }
        })
    }

    private val vpAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    private fun requestCategoryList() {
        binding.statusLayout.showLoading()
        // Falls back to -1 when there are no arguments or the key is absent, and the value is
        // passed to the view model as is.
        val classificationId =
            arguments?.getInt(StringDecoder.decode(""), -1)
                ?: -1
        classificationViewModel.requestCategoryList(classificationId)
    }

    override fun initData() {
    }

    override fun initView() {
        binding.vp2Classification.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is off, so pages change only through the category list and its selection stays
        // in step with the pager.
        binding.vp2Classification.isUserInputEnabled = false
        binding.vp2Classification.offscreenPageLimit = 1
        binding.vp2Classification.adapter = vpAdapter
        binding.rvClassification.layoutManager =
            LinearLayoutManager(requireContext())
        binding.rvClassification.adapter = classificationAdapter
        if (isHomePage) {
            binding.ivBack.visibility = View.GONE
            binding.bgSearch.visibility = View.GONE
            binding.ivSearch.visibility = View.GONE
            binding.vLine.visibility = View.GONE
            binding.tvSearchTips.visibility = View.GONE
            binding.ivGameClassification1.visibility = View.VISIBLE
        } else {
            binding.ivBack.visibility = View.VISIBLE
            binding.bgSearch.visibility = View.VISIBLE
            binding.ivSearch.visibility = View.VISIBLE
            binding.vLine.visibility = View.VISIBLE
            binding.tvSearchTips.visibility = View.VISIBLE
            binding.ivGameClassification1.visibility = View.GONE
            binding.ivBack.setOnClickListener {
                activity?.finish()
            }
        }
        // Retrying from the empty state repeats the whole request, including showing the loading
        // state again.
        binding.statusLayout.setEmptyRetryListener {
            requestCategoryList()
        }
        binding.bgSearch.setOnClickListener {
            // Makes the search background a shared element under a decoded transition name, so the
            // search screen can animate from it.
            val option = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                binding.bgSearch,
                StringDecoder.decode("")
            )
            GameSearchActivity.start(requireContext(), option.toBundle())
        }
        // Each emission replaces the whole screen's data; nothing from an earlier list is kept.
        classificationViewModel.classificationLiveData.observe(this) {
            tabs.clear()
            tabs.addAll(it)
            if (it.isEmpty()) {
                binding.statusLayout.showEmptyWithMessage()
            } else {
                binding.statusLayout.showOnlyLastChild()
            }
            // Builds one page per category, in list order, so a row's position equals its pager
            // index, which onItemSelected relies on. Id 10 gets the outside-jump fragment and
            // every other id gets the list fragment.
            val classificationFragmentList = it.map { tab ->
                return@map if (tab.classificationBean.id == 10) {
                    GameClassificationOutsideJumpFragment(isHomePage).apply {
                        this.classificationBean = tab.classificationBean
                    }
                } else {
                    GameClassificationListFragment(isHomePage).apply {
                        this.classificationBean = tab.classificationBean
                    }
                }
            }
            classificationAdapter.setNewInstance(it.toMutableList())
            vpAdapter.setFragmentList(classificationFragmentList)
            // A full refresh is used because the whole fragment list has just been swapped.
            vpAdapter.notifyDataSetChanged()
            val classification_id = arguments?.getInt(StringDecoder.decode(""), -1) ?: -1
            // With argument id 7 and tab ids [3, 7, 9], the index is 1, so the pager opens page 1
            // and the name becomes that tab's. With -1 or an unknown id, the index is -1, the
            // pager stays where it is and the name stays empty.
            val tabIndex = tabs.indexOfFirst { it.classificationBean.id == classification_id }
            var classificationName = ""
            if (tabIndex >= 0) {
                binding.vp2Classification.setCurrentItem(tabIndex, false)
                classificationName = tabs[tabIndex].classificationBean.name
            }
            if (!isHomePage) {
                val sourceEventId = arguments?.getString(StringDecoder.decode("")) ?: ""
                val sourceScreenName = arguments?.getString(StringDecoder.decode("")) ?: ""
                val event =
                    EventTracker.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), sourceEventId)
                        .putString(StringDecoder.decode(""), classificationName)
                // The source screen name is attached only when one was supplied. The other fields
                // are always sent, even if empty.
                if (sourceScreenName.isNotEmpty()) {
                    event.putString(StringDecoder.decode(""), sourceScreenName)
                }
                event.send()
            }
        }
    }

    override fun lazyInitData() {
        super.lazyInitData()
        // The request waits for the lazy-load hook rather than running when the fragment is
        // created.
        requestCategoryList()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageGameClassificationBinding {
        return PageGameClassificationBinding.inflate(inflater, container, false)
    }


}
