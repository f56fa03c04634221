package app.iptv.ui

/** 把前两个列表组成一对，第三个数值参数不参与结果。 */
val listPairCombiner: suspend (List<*>, List<*>, Long) -> Pair<List<*>, List<*>> = { first, second, _ ->
    first to second
}
