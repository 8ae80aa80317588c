/*
 * Loads the game classification list and publishes it as selectable entries. Either the entry
 * whose id matches defaultId is marked selected, or the first entry is when defaultId is -1.
 */
package com.daltatix.yhyyb.home.classification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2ClassificationBean
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.SelectableClassification
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GameClassificationViewModel : ViewModel() {
    val classificationLiveData: MutableLiveData<List<SelectableClassification>> = MutableLiveData()

    fun requestCategoryList(defaultId: Int) {
        // The launch runs on viewModelScope's main dispatcher, so resuming from the callback
        // returns here and the LiveData can be set directly.
        viewModelScope.launch {
            // Wait for the callback-based request to deliver the classification list
            val gameClassificationBeans = suspendCoroutine<List<GameV2ClassificationBean>> { continuation ->
                GameApiClient.fetchGameV2Classification { _, data, _, _ -> continuation.resume(data?.categoryList ?: emptyList()) }
            }
            classificationLiveData.value = gameClassificationBeans.mapIndexed { index, bean ->
                SelectableClassification(
                    classificationBean = bean,
                    isSelected = if (defaultId == -1) index == 0 else bean.id == defaultId
                )
            }
        }
    }
}
