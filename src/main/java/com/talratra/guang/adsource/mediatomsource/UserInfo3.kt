/*
 * A user profile with two identifiers, display details and a privilege array. It has content-based
 * equality and converts to a JSON object that has a nested section.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONArray
import org.json.JSONObject

data class UserInfo3(
    val unionId: String,
    val openId: String,
    val nickName: String,
    val sex: Int,
    val iconUrl: String,
    val country: String,
    val province: String,
    val city: String,
    val language: String,
    val privilege: Array<String>
) {
    // privilege 按内容比较
    override fun equals(other: Any?): Boolean {
        // The override is needed because a data class would compare the Array by reference. Two
        // users whose privileges match but sit in separate arrays would then be unequal.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserInfo3

        if (unionId != other.unionId) return false
        if (openId != other.openId) return false
        if (nickName != other.nickName) return false
        if (sex != other.sex) return false
        if (iconUrl != other.iconUrl) return false
        if (country != other.country) return false
        if (province != other.province) return false
        if (city != other.city) return false
        if (language != other.language) return false
        if (!privilege.contentEquals(other.privilege)) return false

        return true
    }

    override fun hashCode(): Int {
        // Mirrors equals field by field using the usual multiplier of 31. contentHashCode makes
        // two separate arrays holding ["a"] give the same hash, which keeps equal objects' hashes
        // equal.
        var result = unionId.hashCode()
        result = 31 * result + openId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + province.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + privilege.contentHashCode()
        return result
    }

    fun toJson(): JSONObject {
        val json = JSONObject().apply {
            //这几个属性放到最外层
            put( StringDecoder.decode(""), unionId)
            put(StringDecoder.decode(""), openId)
        }
        // The remaining profile fields are grouped in one nested object under a single key.
        json.put(StringDecoder.decode("") , JSONObject().apply {
            put(StringDecoder.decode(""), nickName)
            put(StringDecoder.decode(""), sex)
            put(StringDecoder.decode(""), iconUrl)
            put(StringDecoder.decode(""), country)
            put(StringDecoder.decode(""), province)
            put(StringDecoder.decode(""), city)
            put(StringDecoder.decode(""), language)
            // JSONArray(privilege) copies the array's elements into a JSON array of strings.
            put(StringDecoder.decode("") , JSONArray(privilege))
        })
        return json
    }
}
