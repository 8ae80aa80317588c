/*
 * Shows a full-screen dialog that asks for each permission in PermissionManager.permissions one at
 * a time, then reports one final result to PermissionManager.listener. startRequest skips a
 * permission that is marked as permanently denied or still in its cooldown, and otherwise shows an
 * optional HTML hint and launches the system request. Each result goes through
 * childPermissionAskEvent, which either requests the next permission or ends the sequence. The
 * final callback is onGranted only if every permission was requested and granted. Any skip or
 * denial changes it to onComplete.
 */
package com.daltatix.yhyyb.game.bussiness.permission

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.DayCooldown
import com.talratra.guang.adsource.mediatomsource.MMKVHelper
import com.talratra.guang.adsource.mediatomsource.PermissionManager
import com.talratra.guang.adsource.mediatomsource.PermissionManager.PermissionListener
import com.talratra.guang.adsource.mediatomsource.StringDecoder

internal class PermissionAsKDialog : DialogFragment() {

    /**
     * Index of the next permission to handle. startRequest advances it before the result arrives.
     */
    private var requestIndex = 0
    /**
     * Stays true only while every permission handled so far was requested and granted. Any skip or
     * denial sets it to false for the rest of the sequence.
     */
    private var requestStatus = true
    private lateinit var permissionList: List<String>

    private lateinit var permissionAskEvent: PermissionListener
    private lateinit var childPermissionAskEvent: PermissionListener

    private lateinit var tvPermission: TextView

    /**
     * Hint text keyed by permission name. Some entries include the host id. A blank or missing
     * entry hides the hint view.
     */
    private val permissionToastMap = mapOf(
        StringDecoder.decode("") to StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode("") + GameBusinessSdk.getHostId() + StringDecoder.decode(""),
        StringDecoder.decode("") to StringDecoder.decode("") + GameBusinessSdk.getHostId() + StringDecoder.decode("")
    )

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvPermission = requireView().findViewById(R.id.tv_permission_toast)
        permissionList = PermissionManager.permissions
        // If no outside listener is set, the fallback only closes the dialog.
        permissionAskEvent = PermissionManager.listener ?: object : PermissionListener {
            override fun onGranted() {
                dismissAllowingStateLoss()
            }

            override fun onDenied() {
                super.onDenied()
                dismissAllowingStateLoss()
            }

            override fun onComplete() {
                dismissAllowingStateLoss()
            }
        }

        // Moves the sequence forward after each permission. Both callbacks check the size against
        // requestIndex first, so startRequest never reads past the end of the list.
        childPermissionAskEvent = object : PermissionListener {
            override fun onGranted() {
                if (permissionList.size > requestIndex) {
                    startRequest()
                } else {
                    // With three permissions where the first is skipped and the other two are
                    // granted, requestStatus is already false here, so the caller gets onComplete.
                    if (requestStatus) {
                        permissionAskEvent.onGranted()
                    } else {
                        permissionAskEvent.onComplete()
                    }
                    dismissAllowingStateLoss()
                }

            }

            override fun onDenied() {
                super.onDenied()
            }

            override fun onComplete() {
                requestStatus = false
                if (permissionList.size > requestIndex) {
                    startRequest()
                } else {
                    dismissAllowingStateLoss()
                    permissionAskEvent.onComplete()
                }
            }
        }
        // An empty permission list counts as fully granted straight away.
        if (requestIndex >= permissionList.size) {
            permissionAskEvent.onGranted()
            dismissAllowingStateLoss()
            return
        }
        startRequest()

    }

    /**
     * shouldShowRequestPermissionRationale also returns false before the first request. The stored
     * flag, written only after a denial, separates "never asked" from "denied with don't ask
     * again".
     */
    private fun checkIsNeverAsdAgain(): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) {
            val checkPermission =
                ContextCompat.checkSelfPermission(requireContext(), permissionList[requestIndex])
            checkPermission != PackageManager.PERMISSION_GRANTED && !requireActivity().shouldShowRequestPermissionRationale(
                permissionList[requestIndex]
            ) && MMKVHelper.openStore(GameBusinessSdk.getApplication())
                .getBoolean(permissionList[requestIndex], false)
        } else {
            false
        }
    }

    /**
     * The check uses DayCooldown's record for this permission name, which is saved on each denial.
     * A false result means the permission is skipped for now.
     */
    private fun checkIsIntervalValid(): Boolean {
        return DayCooldown.isExpired(permissionList[requestIndex])
    }

    private fun startRequest() {
        // A skipped permission is handled like a denial: the index moves on and onComplete marks
        // the sequence as not fully granted.
        if (checkIsNeverAsdAgain() || !checkIsIntervalValid()) {
            requestIndex++
            childPermissionAskEvent.onComplete()
            return
        }
        if (permissionToastMap[permissionList[requestIndex]].orEmpty()
                .isNotBlank()
        ) {
            tvPermission.visibility = View.VISIBLE
            tvPermission.text =
                HtmlCompat.fromHtml(
                    permissionToastMap[permissionList[requestIndex]].orEmpty(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
        } else {
            tvPermission.visibility = View.GONE
        }
        // The post-increment leaves requestIndex pointing past the permission that is now in
        // flight.
        requestPermission.launch(permissionList[requestIndex++])
    }

    /**
     * Registered in a field initializer so it exists before the fragment starts, as
     * registerForActivityResult requires.
     */
    private val requestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { b ->
            if (b) {
                childPermissionAskEvent.onGranted()
            } else {
                // requestIndex was already advanced when the request was launched
                if (!shouldShowRequestPermissionRationale(permissionList[requestIndex - 1])) {
                    MMKVHelper.openStore(GameBusinessSdk.getApplication())
                        .putBoolean(permissionList[requestIndex - 1], true)
                }
                DayCooldown.saveTimestamp(permissionList[requestIndex - 1])
                childPermissionAskEvent.onComplete()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen style with no title bar.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wan_game_business_dialog_permission_request, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Releases the launcher so a result that arrives after dismissal is not delivered to this
        // fragment.
        requestPermission.unregister()
        super.onDismiss(dialog)
    }

    fun show(activity: FragmentActivity) {
        try {
            val beginTransaction = activity.supportFragmentManager.beginTransaction()
            beginTransaction.add(this, javaClass.simpleName)
            // Adds the dialog synchronously, even after state is saved. Any failure is printed and
            // the dialog is not shown.
            beginTransaction.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
