/*
 * Lazily built singleton that starts the chosen web Activity class from the calling activity. It
 * passes the title and url under the CPL SDK's extra keys.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.talratra.guang.support.cpl.web.CPLWebViewActivity

/** 打开网页页面：在 CPL SDK 的网页 Activity（或其子类 [page]）中加载 [url]，标题为 [title]；[from] 为入口来源 */
class WebPageLauncher private constructor() {

    fun launch(activity: Activity, from: String, title: String, url: String, page: Class<out CPLWebViewActivity>) {
        val intent = Intent(activity, page)
            .putExtra(CPLWebViewActivity.EXTRA_TITLE, title)
            .putExtra(CPLWebViewActivity.EXTRA_URL, url)
        activity.startActivity(intent)
    }

    companion object {
        private val shared: WebPageLauncher by lazy { WebPageLauncher() }

        @JvmStatic
        fun getInstance(): WebPageLauncher = shared
    }
}
