/*
 * Opens a full-screen page that hosts GameClassificationFragment for one game category. launch
 * packs the category id, name and subtitle into the Intent, and initView copies them into the
 * fragment's arguments before placing the fragment in the container view.
 */
package com.daltatix.yhyyb.home.classification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.biz.base.page.AbstractActivity
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageGameClassificationFullscreenBinding
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameClassificationActivity : AbstractActivity<PageGameClassificationFullscreenBinding>() {

    companion object {
        fun launch(context: Context, classId: Int, name: String, subtitle: String) {
            val intent = Intent(context, GameClassificationActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), name)
            intent.putExtra(StringDecoder.decode(""), subtitle)
            intent.putExtra(StringDecoder.decode(""), classId)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        val fragment = GameClassificationFragment(false)
        val bundle = Bundle()
        // Missing extras fall back to -1 for the id and to empty strings for the name and
        // subtitle; the keys read here must match the ones written in launch.
        val id = intent.getIntExtra(StringDecoder.decode(""), -1)
        val name = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val subtitle = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        bundle.putString(StringDecoder.decode(""), name)
        bundle.putString(StringDecoder.decode(""), subtitle)
        bundle.putInt(StringDecoder.decode(""), id)
        fragment.arguments = bundle
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, fragment)
        // Allows the commit even after the activity state has been saved, at the cost that the
        // transaction can be lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageGameClassificationFullscreenBinding {
        return PageGameClassificationFullscreenBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }
}
