/*
 * Hosts guild search with two fragments, a recommend page and a result page, stacked in one
 * container. It switches between them by the page numbers 1 and 2 that the ViewModel emits through
 * gameSearchPageSwitchLiveData. The search key or the debounced search button sends the trimmed
 * keyword to refreshSearch, and emptying the field asks the ViewModel for page 1. The ViewModel
 * can also push text back into the field through updateSearchKeywordInputLiveData. currentType
 * mirrors the last observed page number and decides whether back returns to recommendations or
 * closes the activity.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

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
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class OutsideGameGuildsSearchActivity : AbstractActivity<PageGameSearchBinding>() {

    /**
     * 公会搜索的推荐fragment
     */
    private val recommendFragment by lazy { OutsideGameGuildsSearchRecommendFragment() }

    /**
     * 公会搜索的搜索结果fragment
     */
    private val resultFragment by lazy { OutsideGameGuildsSearchResultFragment() }

    /**
     * 公会搜索的viewModel
     */
    private val searchViewModel by lazy {
        // Scoped to this activity through ViewModelProvider, so the instance survives
        // configuration changes.
        ViewModelProvider(this)[OutsideGameGuildsSearchViewModel::class.java]
    }

    /**
     * 当前页面
     * 1: 推荐页
     * 2: 结果页
     */
    private var currentType = 1

    companion object {
        /**
         * 启动外链搜索公会页面
         */
        fun start(context: Context, bundle: Bundle?) {
            // The bundle goes in as the options argument of startActivity, not as intent extras.
            context.startActivity(Intent(context, OutsideGameGuildsSearchActivity::class.java), bundle)
        }
    }

    /**
     * 事件分发
     * 执行按需隐藏输入法的逻辑
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, and every path still hands the event to super, so the touch
        // keeps working after the keyboard is hidden.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                if (isShouldHideKeyboard(it, ev)) {
                    KeyboardUtils.hideSoftInput(this@OutsideGameGuildsSearchActivity)
                }
            } ?: return super.dispatchTouchEvent(ev)
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据 [MotionEvent] 决定是否隐藏键盘
     */
    private fun isShouldHideKeyboard(view: View, event: MotionEvent) : Boolean {
        // The inside test is strict. With the field at screen (100, 200), width 300 and height 50,
        // the box spans x 100 to 400 and y 200 to 250. A touch at (150, 260) returns true, and so
        // does one exactly on the edge x = 100. A focused view that is not an EditText never hides
        // the keyboard.
        if (view is EditText) {
            val locations = intArrayOf(0, 0)
            view.getLocationOnScreen(locations)
            val left = locations[0]
            val top = locations[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(event.rawX > left && event.rawX < right
                    && event.rawY > top && event.rawY < bottom)
        }
        return false
    }


    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameSearchBinding = PageGameSearchBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // fragment添加
        FragmentUtils.add(supportFragmentManager, recommendFragment, R.id.flContainer)
        FragmentUtils.add(supportFragmentManager, resultFragment, R.id.flContainer)

        // searchView 基本属性
        binding.etSearch.hint = StringDecoder.decode("")

        // 返回按钮
        binding.ivBack.setOnClickListener {
            goBack()
        }

        // 输入框内容监听
        binding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text set through setKeyword also passes here, so clearing the field from code
                // requests page 1 as well.
                if (s?.isNotEmpty() == true) {
                    binding.ivSearchDelete.visibility = View.VISIBLE
                } else {
                    searchViewModel.pageSwitch(1)
                    binding.ivSearchDelete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // 输入框搜索动作
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search action; other IME actions fall through to
                // default handling.
                search()
                true
            } else {
                false
            }
        }

        // 输入框清除按钮
        binding.ivSearchDelete.setOnClickListener {
            // 输入框变空后，执行切换回推荐页逻辑
            setKeyword("")
            // Page 1 is requested directly here, in addition to the text watcher's empty-text
            // branch.
            searchViewModel.pageSwitch(1)
        }

        // 搜索按钮
        ClickUtils.applySingleDebouncing(binding.tvSearch) {
            search()
        }

        // 页面切换回调observer
        searchViewModel.gameSearchPageSwitchLiveData.observe(this) {
            // A value other than 1 or 2 leaves the fragments unchanged but is still stored in
            // currentType.
            when (it) {
                1 -> {
                    FragmentUtils.showHide(recommendFragment, resultFragment)
                }
                2 -> {
                    FragmentUtils.showHide(resultFragment, recommendFragment)
                }
                else -> {}
            }
            currentType = it
        }

        // 输入框内容回调
        searchViewModel.updateSearchKeywordInputLiveData.observe(this) {
            // Pushed text goes through the text watcher, which updates the delete icon and
            // requests page 1 when the text is empty.
            setKeyword(it)
        }

        // 首先展示推荐页
        FragmentUtils.showHide(recommendFragment, resultFragment)
    }

    override fun initData() {
    }

    /**
     * 返回逻辑
     *
     * 若当前页面处于搜索页，则点击返回按钮切换到推荐页
     * 若当前页面为推荐页，则点击返回按钮关闭当前页面
     */
    private fun goBack() {
        // Clearing the text fires the watcher, which calls pageSwitch(1); the recommend fragment
        // is also shown here directly.
        if (currentType == 2) {
            // 清空搜索框
            setKeyword("")
            FragmentUtils.showHide(recommendFragment, resultFragment)
        } else {
            finish()
        }
    }

    /**
     * 执行搜索
     */
    private fun search() {
        val keyword = binding.etSearch.text.toString().trim()
        // A blank or whitespace-only keyword does nothing: the keyboard stays and no refresh is
        // made.
        if (keyword.isEmpty()) {
            return
        }

        // 隐藏键盘
        KeyboardUtils.hideSoftInput(this)

        searchViewModel.refreshSearch(keyword)
    }

    /**
     * 设置输入框内容
     */
    private fun setKeyword(keyword: String) {
        // 搜索框设置输入
        binding.etSearch.setText(keyword)
        // The length is read after setText, so the cursor lands after the new text, for example at
        // 0 for an empty keyword.
        val selection = binding.etSearch.text.length
        // 将光标移到最后
        binding.etSearch.setSelection(selection)
    }

    override fun onBackPressed() {
        // System back follows the same path as the back icon, so from results it returns to
        // recommendations instead of closing.
        goBack()
    }
}
