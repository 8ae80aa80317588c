/*
 * Copies an ad's reported source, eCPM, session, code id and source type into an immutable record,
 * along with the position, show tag and source type that the caller passes to fromAd.
 */
package com.talratra.guang.adsource.mediatomsource

data class AdShowInfo(
    val positionId: String,
    val showTag: String,
    val sourceId: String,
    val ecpm: Double,
    val sessionId: String,
    val adCodeId: String,
    val adSourceType: Int,
    val isSameResource: Boolean,
    val sourceType: String,
) {
    companion object{
        fun fromAd(ad: AdObject, positionId: String, showTag: String, sourceType: String): AdShowInfo {
            return AdShowInfo(
                positionId = positionId,
                showTag = showTag,
                sourceId = ad.getSourceId(),
                ecpm = ad.getEcpm(),
                sessionId = ad.getSessionId(),
                adCodeId = ad.getAdCodeId(),
                adSourceType = ad.getAdSource().getType(),
                isSameResource = ad.isSameResource() ?: false,
                sourceType = sourceType
            )
        }
    }
}
