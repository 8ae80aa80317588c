/*
 * Shows a web game in GameWebFragmentImp, passing it the URL taken from the launch intent. A title
 * bar with a back button appears only when the intent carries a title. The navigation bar is
 * hidden on creation and again each time the window regains focus.
 */
package com.daltatix.yhyyb.game.bussiness.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragmentImp
import com.daltatix.yhyyb.game.bussiness.widget.CommonActionBar
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 游戏fragment嵌入的容器
 */
class GameWebActivity : AppCompatActivity() {

    private lateinit var mActionBar: CommonActionBar
    private lateinit var mGameFragment: GameWebFragment
    private lateinit var mTopSpace: View

    private fun hideVirtualButton() {
        try {
            // Any exception from hiding the bar is printed and ignored, so the screen still opens
            // with the bar visible.
            BarUtils.setNavBarVisibility(this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        mActionBar = findViewById(R.id.action_bar)
        mTopSpace = findViewById(R.id.top_space)
        // The spacer is set to half the status bar height before the first layout pass uses these
        // params.
        mTopSpace.layoutParams.height = BarUtils.getStatusBarHeight() / 2
        val title = intent.getStringExtra(StringDecoder.decode(""))
        // Without a title extra the action bar keeps the visibility set in the layout.
        if (title != null) {
           mActionBar.visibility = View.VISIBLE
            mActionBar.setTitle(title)
            mActionBar.setBackClickListener {
                finish()
            }
        }
        val url = intent.getStringExtra(StringDecoder.decode(""))
        mGameFragment = GameWebFragmentImp()
        val bundle = Bundle()
        // The URL goes into the fragment arguments as read, including when the extra is missing
        // and the value is null.
        bundle.putString(StringDecoder.decode(""), url)
        mGameFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, mGameFragment).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideVirtualButton()
        setContentView(R.layout.wan_game_business_activity_game_web)
        initView()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Hiding is applied again on each regain of focus, so the bar stays hidden after the
            // window loses and regains focus.
            hideVirtualButton()
        }
    }
}
