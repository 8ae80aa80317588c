/*
 * Sends broadcast Intents through the application that GameBusinessSdk returns, so other
 * components can be told about game events, actions, reports, lifecycle changes, tags, touches and
 * key-value pairs. Every public method builds its Intent with buildIntent, which sets a fixed
 * action, a data Uri made of a prefix plus this app's package name, and the caller's action string
 * as both a category and an extra. Each method then adds one extra whose value is fixed, then up
 * to three payload extras, and sends the Intent at once. No state is kept between calls.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

object GameBroadcastSender {

    /**
     * A receiver's intent filter must declare the category added here to match, so the action
     * string both selects receivers and travels as an extra.
     */
    private fun buildIntent(action: String): Intent =
        Intent(StringDecoder.decode("")).apply {
            data = Uri.parse(
                StringDecoder.decode("")
                        + GameBusinessSdk.getApplication().packageName
            )
            addCategory(action)
            putExtra(StringDecoder.decode(""), action)
        }

    /**
     * Same Intent shape as buildIntent, but the package name in the Uri comes from
     * GameBusinessGameProcessSdk's application instead of GameBusinessSdk's.
     */
    private fun buildGameProcessIntent(action: String): Intent =
        Intent(StringDecoder.decode("")).apply {
            data = Uri.parse(
                StringDecoder.decode("")
                        + GameBusinessGameProcessSdk.getApplication().packageName
            )
            addCategory(action)
            putExtra(StringDecoder.decode(""), action)
        }

    fun sendEventWithValue(value: String, action: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(action).apply {
                // The first extra carries a fixed value that tells this kind of message apart, and
                // the caller's value goes in the second extra.
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), value)
            }
        )
    }

    fun sendEvent(event: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(event).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        )
    }

    fun sendAction(action: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(action).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        )
    }

    fun sendReport(holder: FlagHolder, action: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(action).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), holder.flag)
            }
        )
    }

    fun sendLifecycleEvent(event: Lifecycle.Event, action: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(action).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                // The event travels as its string form, so receivers must compare strings, not the
                // enum.
                putExtra(StringDecoder.decode(""), event.toString())
            }
        )
    }

    fun sendTaggedEvent(tag: String, action: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(action).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                // Two fixed extras come before the tag, one more than the other senders add.
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), tag)
            }
        )
    }

    fun sendTouchEvent(event: MotionEvent, action: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(action).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                // MotionEvent is Parcelable, so this uses the Parcelable overload of putExtra.
                putExtra(StringDecoder.decode(""), event)
            }
        )
    }

    fun sendValueEvent(value: String, action: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(action).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), value)
            }
        )
    }

    fun sendEventWithParams(key: String, value: String, action: String) {
        GameBusinessSdk.getApplication().sendBroadcast(
            buildIntent(action).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                // Key and value go into two separate extras under their own fixed names, not as an
                // extra named by key.
                putExtra(StringDecoder.decode(""), key)
                putExtra(StringDecoder.decode(""), value)
            }
        )
    }
}
