/*
 * Runs a search screen whose single container holds a recommendations fragment and a results
 * fragment, and only one of them is visible at a time. The search box, delete icon, search button
 * and keyboard search action send keywords or page switches to an activity-scoped ViewModel. The
 * ViewModel sends page numbers (1 for recommendations, 2 for results) and keyword text back
 * through LiveData. currentType stores the last page number so back navigation knows whether to
 * return to recommendations or close. A touch outside the focused EditText hides the soft
 * keyboard.
 */
package com.daltatix.yhyyb.home.joint_search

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
import com.daltatix.yhyyb.databinding.PageJointGameSearchBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 聚合游戏搜索页面
 */
class JointGameSearchActivity: AbstractActivity<PageJointGameSearchBinding>() {

    companion object Launcher {

        /**
         * 跳转页面
         */
        fun start(context: Context, source: String, options: Bundle?) {
            val intent = Intent(context, JointGameSearchActivity::class.java)
            // The source is stored under a decoded extra key, and options is passed straight to
            // startActivity.
            intent.putExtra(StringDecoder.decode(""), source)
            context.startActivity(intent, options)
        }
    }

    //当前正在展示的页面类型
    private var currentType = 1

    //搜索推荐页面
    private val recommendFragment by lazy { JointGameSearchRecommendFragment() }

    //搜索结果页面
    private val resultFragment by lazy { JointGameSearchResultFragment() }

    private val searchViewModel by lazy {
        // Scoped to this activity, so the same instance survives configuration changes.
        ViewModelProvider(this)[JointGameSearchViewModel::class.java]
    }

    //其他地方跳转过来携带的默认搜索词
    private val defaultSearch by lazy {
        // orEmpty turns a missing extra into "", so later code only needs isEmpty checks.
        intent.getStringExtra(StringDecoder.decode("")).orEmpty()
    }

    /**
     * 返回操作
     */
    private fun goBack() {
        when(currentType) {
            // On the results page, clearing the text also fires the TextWatcher, which requests
            // page 1 from the ViewModel.
            2 -> {
                setKeyword("")
                FragmentUtils.showHide(recommendFragment, resultFragment)
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * 判断是否需要隐藏键盘
     */
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Raw screen coordinates are compared with the EditText's on-screen rectangle. Because
            // the inequalities are strict, a touch exactly on an edge counts as outside.
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        // A focused view that is not an EditText never triggers hiding.
        return false
    }

    /**
     * 执行搜索
     */
    private fun search() {
        var keyword = binding.etSearch.text.toString().trim()
        if(keyword.isEmpty()) {
            // An empty, trimmed input falls back to the keyword shown as the hint. If both are
            // empty, nothing is searched.
            keyword = defaultSearch
        }
        if(keyword.isEmpty()) {
            return
        }
        KeyboardUtils.hideSoftInput(this)
        searchViewModel.refreshSearch(keyword)
    }

    private fun setKeyword(keyword: String) {
        binding.etSearch.setText(keyword)
        // Moves the caret to the end of the newly set text.
        binding.etSearch.setSelection(binding.etSearch.text.length)
    }

    //**********************************************AbstractActivity父类实现**********************************************


    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageJointGameSearchBinding {
        return PageJointGameSearchBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, and every event still reaches super.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // When no view has focus, the event is dispatched normally.
            val v: View = currentFocus ?: return super.dispatchTouchEvent(ev)
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Back goes through goBack instead of finishing right away.
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Both fragments share flContainer and are switched with showHide rather than replaced, so
        // each keeps its state.
        FragmentUtils.add(supportFragmentManager, recommendFragment, R.id.flContainer)
        FragmentUtils.add(supportFragmentManager, resultFragment, R.id.flContainer)
        binding.ivBack.setOnClickListener {
            goBack()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptying the box by any means, including setKeyword(""), switches back to page
                // 1.
                val length = s?.length ?: 0
                if(length > 0) {
                    binding.ivSearchDelete.visibility = View.VISIBLE
                } else {
                    searchViewModel.pageSwitch(1)
                    binding.ivSearchDelete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.ivSearchDelete.setOnClickListener {
            setKeyword("")
            searchViewModel.pageSwitch(1)
        }
        // Debounced so that rapid taps do not send repeated searches.
        ClickUtils.applySingleDebouncing(binding.tvSearch) {
            search()
        }
        //搜索页面切换
        searchViewModel.gameSearchPageSwitchLiveData.observe(this) {
            // Values other than 1 or 2 switch no fragment but are still stored in currentType.
            when(it) {
                1 -> {
                    FragmentUtils.showHide(recommendFragment, resultFragment)
                }
                2 -> {
                    FragmentUtils.showHide(resultFragment, recommendFragment)
                }
            }
            currentType = it
        }
        //更新搜索框文字
        searchViewModel.updateSearchKeywordInputLiveData.observe(this) {
            // Setting the text here also runs the TextWatcher above.
            setKeyword(it)
        }
        // The screen starts on the recommendations page.
        FragmentUtils.showHide(recommendFragment, resultFragment)
        if(defaultSearch.isNotEmpty()) {
            // The default keyword appears only as a hint; search() uses it when the box is left
            // empty.
            binding.etSearch.hint = defaultSearch
        }
    }
}
