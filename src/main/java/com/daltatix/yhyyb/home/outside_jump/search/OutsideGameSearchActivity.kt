/*
 * Hosts a game search screen in which a recommend fragment and a result fragment share one
 * container and one activity-scoped OutsideGameSearchViewModel. Typing, the delete icon, the
 * search key and the search button all feed the ViewModel. Its page-switch LiveData decides which
 * fragment is visible and also sets currentType. Back navigation reads currentType, so that back
 * first leaves the result page and only finishes the activity from the recommend page. A keyword
 * LiveData lets the ViewModel write text back into the search box.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageGameSearchBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker

class OutsideGameSearchActivity : AbstractActivity<PageGameSearchBinding>() {

    private val recommendFragment by lazy {
        OutsideGameSearchRecommendFragment()
    }
    private val resultFragment by lazy {
        OutsideGameSearchResultFragment()
    }
    /**
     * Scoped to this activity, so both fragments get the same instance when they also ask the
     * activity's ViewModelProvider.
     */
    private val searchViewModel: OutsideGameSearchViewModel by lazy {
        ViewModelProvider(this).get(OutsideGameSearchViewModel::class.java)
    }

    /**
     * Default keyword passed in by start(). It falls back to empty when the extra is absent, and
     * empty means no default hint and no fallback search.
     */
    private val defaultSearch: String by lazy {
        intent.getStringExtra("") ?: ""
    }

    // 1: recommend page, 2: search result page
    private var currentType = 1

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameSearchBinding {
        return PageGameSearchBinding.inflate(inflater, container, false)
    }

    override fun initData() {}

    /**
     * Clearing the text also fires the watcher's empty branch, which calls pageSwitch(1). The
     * explicit showHide then shows the recommend page right away.
     */
    private fun goBack() {
        if (currentType == 2) {
            // 搜索结果页回到推荐页
            setKeyword("")
            FragmentUtils.showHide(recommendFragment, resultFragment)
        } else {
            finish()
        }
    }

    /**
     * Returns true only for a touch outside the focused EditText's screen bounds. With the box at
     * (100,200) and a size of 300x80, a touch at rawX 50 is outside. Edges count as outside
     * because the comparisons are strict.
     */
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        return false
    }

    private fun search() {
        // 获取EditText的文本
        val inputText = binding.etSearch.text.toString().trim()
        // Typed text wins. Whitespace-only input trims to empty and falls back to the default
        // keyword, which initView shows as the hint.
        val keyword = inputText.takeIf { it.isNotEmpty() } ?: defaultSearch
        // With no input and no default, it returns before hiding the keyboard, so nothing visibly
        // happens.
        if (keyword.isEmpty()) {
            return
        }
        // 隐藏虚拟键盘
        KeyboardUtils.hideSoftInput(this@OutsideGameSearchActivity)
        searchViewModel.refreshSearch(keyword)
    }

    private fun setKeyword(keyword: String) {
        binding.etSearch.setText(keyword)
        // setText puts the cursor at the start, so it is moved to the end. setText also triggers
        // the TextWatcher.
        binding.etSearch.setSelection(binding.etSearch.text.length)
    }

    /**
     * Only ACTION_DOWN is inspected. Every branch still passes the event on, so hiding the
     * keyboard never swallows the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v == null) {
                return super.dispatchTouchEvent(ev)
            }
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initView() {
        // Both fragments are added to the same container up front. From then on, visibility is
        // toggled with showHide instead of replacing fragments.
        FragmentUtils.add(
            supportFragmentManager,
            recommendFragment,
            R.id.flContainer
        )
        FragmentUtils.add(
            supportFragmentManager,
            resultFragment,
            R.id.flContainer
        )
        binding.ivBack.setOnClickListener {
            goBack()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // An empty box always sends the ViewModel back to page 1, whether the text was cleared
            // by the user, the delete icon or setKeyword("").
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val currentLength = s?.length ?: 0
                if (currentLength > 0) {
                    binding.ivSearchDelete.visibility = View.VISIBLE
                } else {
                    searchViewModel.pageSwitch(1)
                    binding.ivSearchDelete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // their default handling in place.
                EditorInfo.IME_ACTION_SEARCH -> {
                    search()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        binding.ivSearchDelete.setOnClickListener {
            setKeyword("")
            searchViewModel.pageSwitch(1)
        }
        // Debounced so that rapid taps on the button do not start several searches.
        ClickUtils.applySingleDebouncing(binding.tvSearch) {
            search()
        }
        searchViewModel.gameSearchPageSwitchLiveData.observe(this@OutsideGameSearchActivity) {
            when (it) {
                1 -> {
                    FragmentUtils.showHide(recommendFragment, resultFragment)
                }

                2 -> {
                    FragmentUtils.showHide(resultFragment, recommendFragment)
                }
            }
            // Set for every emitted value, including values other than 1 or 2, which show no
            // fragment change.
            currentType = it
        }
        searchViewModel.updateSearchKeywordInputLiveData.observe(
            this@OutsideGameSearchActivity
        ) { keyword ->
            setKeyword(keyword)
        }
        // Starts on the recommend page before any page-switch value arrives.
        FragmentUtils.showHide(recommendFragment, resultFragment)
        if (defaultSearch.isNotEmpty()) {
            binding.etSearch.hint = defaultSearch
        }
    }


    /**
     * Routes the system back action through goBack so that it behaves like the back icon.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.EventBuilder("")
            .putString("", "")
            .send()
    }

    companion object {

        /**
         * prefs becomes defaultSearch. options goes to startActivity unchanged and may be null.
         */
        fun start(context: Context, prefs: String, options: Bundle?) {
            context.startActivity(
                Intent(context, OutsideGameSearchActivity::class.java).apply {
                    putExtra("", prefs)
                },
                options
            )
        }
    }
}
