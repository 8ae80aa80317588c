/*
 * Runs a game search screen that keeps a recommendation fragment and a result fragment in one
 * container and shows only one of them at a time. Typed text, the search button and the keyboard's
 * search action all go through search(), which passes non-empty text to the activity-scoped view
 * model. The view model's page-switch LiveData picks the visible fragment and is the only thing
 * that sets currentType. Its keyword LiveData writes text back into the input. Back navigation
 * leaves the result page before it closes the activity, and a touch outside the focused input
 * hides the keyboard.
 */
package com.daltatix.yhyyb.home.search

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
import com.talratra.guang.adsource.mediatomsource.jg2

class GameSearchActivity : AbstractActivity<PageGameSearchBinding>() {

	companion object {
		fun start(context: Context, options: Bundle?) {
			context.startActivity(Intent(context, GameSearchActivity::class.java), options)
		}
	}

	// 1: recommend page, 2: result page
	private var currentType: Int = 1
	/**
	 * Scoped to this activity and created lazily on first use, in initView or search().
	 */
	private val searchViewModel by lazy { ViewModelProvider(this)[GameSearchViewModel::class.java] }
	private val recommendFragment by lazy { GameSearchRecommendFragment() }
	private val resultFragment by lazy { GameSearchResultFragment() }

	/**
	 * Clearing the keyword empties the input, so the TextWatcher also calls pageSwitch(1). The
	 * showHide here swaps the fragments right away, and currentType changes only when that
	 * LiveData update arrives.
	 */
	private fun goBack() {
		if (currentType == 2) {
			setKeyword("")
			FragmentUtils.showHide(recommendFragment, resultFragment)
		} else {
			finish()
		}
	}

	/**
	 * Returns true only for an EditText touched outside its on-screen bounds. The comparisons are
	 * strict, so edges count as outside: with left 100 and width 200, a rawX of 300 is not less
	 * than 300 and hides the keyboard.
	 */
	private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
		if (v is EditText) {
			val l = intArrayOf(0, 0)
			v.getLocationOnScreen(l)
			val left = l[0]
			val top = l[1]
			val bottom = top + v.height
			val right = left + v.width
			if (event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false
			}
			return true
		}
		return false
	}

	/**
	 * Empty input is ignored, so no request is sent and the keyboard stays open.
	 */
	private fun search() {
		val text = binding.etSearch.text.toString()
		if (text.isNotEmpty()) {
			KeyboardUtils.hideSoftInput(this@GameSearchActivity)
			searchViewModel.refreshSearch(text, jg2.a(""))
		}
	}

	/**
	 * Puts the caret after the new text so the user keeps typing at the end.
	 */
	private fun setKeyword(text: String) {
		binding.etSearch.setText(text)
		binding.etSearch.setSelection(binding.etSearch.text.length)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		EventTracker.newEvent(jg2.a("")).putString(jg2.a(""), jg2.a(""))
			.putString(jg2.a(""), jg2.a("")).send()
	}

	/**
	 * Only ACTION_DOWN is checked. The event always reaches super afterwards, so the tap still
	 * goes to its target after the keyboard is hidden.
	 */
	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
			currentFocus?.let {
				if (isShouldHideKeyboard(it, ev)) {
					KeyboardUtils.hideSoftInput(this)
				}
			} ?: return super.dispatchTouchEvent(ev)
		}
		return super.dispatchTouchEvent(ev)
	}

	override fun getBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	): PageGameSearchBinding = PageGameSearchBinding.inflate(inflater, container, false)

	override fun initView() {
		// Both fragments are added once to the same container and then only shown or hidden, so
		// each keeps its state across page switches.
		FragmentUtils.add(supportFragmentManager, recommendFragment, R.id.flContainer)
		FragmentUtils.add(supportFragmentManager, resultFragment, R.id.flContainer)
		binding.ivBack.setOnClickListener { goBack() }
		binding.etSearch.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			// Input that becomes empty, whether typed away or set by setKeyword(""), returns to
			// the recommend page through the view model.
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				if ((s?.length ?: 0) > 0) {
					binding.ivSearchDelete.visibility = View.VISIBLE
				} else {
					searchViewModel.pageSwitch(1)
					binding.ivSearchDelete.visibility = View.GONE
				}
			}

			override fun afterTextChanged(s: Editable?) {
			}

		})
		// Only the IME search action is consumed. Other actions return false and keep their
		// default handling.
		binding.etSearch.setOnEditorActionListener { v, actionId, event ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search()
				true
			} else {
				false
			}
		}
		binding.ivSearchDelete.setOnClickListener {
			setKeyword("")
			searchViewModel.pageSwitch(1)
		}
		// Debouncing stops quick repeated taps from sending several searches.
		ClickUtils.applySingleDebouncing(binding.tvSearch) {
			search()
		}
		// A value other than 1 or 2 leaves the fragments unchanged but is still stored in
		// currentType.
		searchViewModel.gameSearchPageSwitchLiveData.observe(this) {
			when (it) {
				1 -> {
					FragmentUtils.showHide(recommendFragment, resultFragment)
				}

				2 -> {
					FragmentUtils.showHide(resultFragment, recommendFragment)
				}
			}
			currentType = it
		}
		searchViewModel.updateSearchKeywordInputLiveData.observe(this) {
			setKeyword(it)
		}
		// The screen opens on the recommend page.
		FragmentUtils.showHide(recommendFragment, resultFragment)
	}

	override fun initData() {
	}

	/**
	 * System back uses the same path as the back icon, so the result page steps back first.
	 */
	override fun onBackPressed() {
		goBack()
	}
}
