/*
 * Hosts a GameBusinessFragment built from the launch intent's type, game id and name extras.
 * onCreate calls requestGame, which builds the fragment only for accepted type values and swaps it
 * into the container. onOpenOtherGame rewrites the id and name extras on the current intent and
 * repeats the same path. A companion flag records whether an instance is between onCreate and
 * onDestroy.
 */
package com.daltatix.yhyyb.game.bussiness.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import com.daltatix.yhyyb.game.bussiness.fragment.GameBusinessFragment
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameBusinessActivity : GameContainerActivity() {

    private var gameBusinessFragment: GameBusinessFragment? = null

    companion object {

        /**
         * Shared by every instance. Set in onCreate and cleared in onDestroy, so overlapping
         * instances can leave it false while one still lives.
         */
        private var isCreate: Boolean = false

        fun isCreated(): Boolean {
            return isCreate
        }

        fun setCreated(state: Boolean) {
            isCreate = state
        }


        fun start(
            context: Context,
            type: String,
            gameId: String,
            name: String
        ) {
            context.startActivity(Intent(context, GameBusinessActivity::class.java)
                .apply {
                    putExtra(StringDecoder.decode(""), type)
                    putExtra(StringDecoder.decode(""), gameId)
                    putExtra(StringDecoder.decode(""), name)
                    // NEW_TASK lets the caller pass a non-activity Context without the platform
                    // rejecting the start.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
        }
    }


    private fun initialGame() {
        val fromPage = intent.getStringExtra(StringDecoder.decode("")) ?: ""

        // Any other type leaves gameBusinessFragment unchanged, null on first creation, so
        // requestGame then adds nothing.
        if (fromPage == StringDecoder.decode("") || fromPage == StringDecoder.decode("")) {
            initialNormalGame()
        }
    }

    private fun initialNormalGame() {
        val gameId = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val name = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val fromPage = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")

        // Copies the type into the inherited type property before the fragment is built.
        type = fromPage

        gameBusinessFragment = GameBusinessFragment().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode(""), fromPage)
                putString(StringDecoder.decode(""), gameId)
                putString(StringDecoder.decode(""), name)
            }
        }
    }

    private fun requestGame(){
        initialGame()
        gameBusinessFragment?.let {
            supportFragmentManager.beginTransaction().apply {
                // replace, not add, so a second request from onOpenOtherGame swaps out the
                // previous game's fragment. commitAllowingStateLoss avoids the exception thrown
                // when committing after state has been saved.
                replace(R.id.fragment_container, it)
                commitAllowingStateLoss()
            }            
        }        
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCreated(true)
        setContentView(R.layout.wan_game_business_activity_game_business)
        requestGame()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is only logged. It is not stored with setIntent, so later reads of intent
        // still see the original extras.
        GameLogger.logAndReport(StringDecoder.decode("") + intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        setCreated(false)
    }

    override fun getGameFragment(): GameContainerFragment? {
        // Null until requestGame has built a fragment for an accepted type.
        return gameBusinessFragment
    }

    override fun onOpenOtherGame(gameAppId: String, gameAppName: String) {

        // Only the id and name change. The type extra stays as launched, so initialGame accepts or
        // rejects the new game by the original type.
        intent.putExtra(StringDecoder.decode(""), gameAppId)
        intent.putExtra(StringDecoder.decode(""), gameAppName)
        requestGame()
    }


}
