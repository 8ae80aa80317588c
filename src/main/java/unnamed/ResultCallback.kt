/*
 * Single-method interface, so Kotlin lambdas can implement it; the result is untyped.
 */
package unnamed

/** 游戏业务接口的解析结果回调：应答解析出的数据，应答为空时为 null */
fun interface ResultCallback {
    fun onResult(result: Any?)
}
