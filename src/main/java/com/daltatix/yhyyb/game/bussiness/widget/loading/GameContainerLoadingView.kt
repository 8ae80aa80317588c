/*
 * Base for loading views: subclasses get the game request in onRunningGame, start their display in
 * showAndLoading and stop it in hide.
 */
package com.daltatix.yhyyb.game.bussiness.widget.loading

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talratra.guang.adsource.mediatomsource.GameRequest

abstract class GameContainerLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    abstract fun onRunningGame(request: GameRequest)

    abstract fun showAndLoading()

    abstract fun hide()
}
