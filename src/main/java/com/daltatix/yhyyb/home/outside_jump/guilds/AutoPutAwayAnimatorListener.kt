/*
 * Lets a suspended coroutine wait on an Android Animator by resuming its Continuation with true
 * when the animation ends.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.animation.Animator
import kotlin.coroutines.Continuation

class AutoPutAwayAnimatorListener(val continuation: Continuation<Boolean>) : Animator.AnimatorListener {

	override fun onAnimationStart(animation: Animator) {

	}

	// Resumes the suspended caller once the animation has finished
	override fun onAnimationEnd(animation: Animator) {
		continuation.resumeWith(Result.success(true))
	}

	/**
	 * Android follows a cancel with onAnimationEnd, so the caller is still resumed in this case.
	 */
	override fun onAnimationCancel(animation: Animator) {

	}

	override fun onAnimationRepeat(animation: Animator) {

	}

}
