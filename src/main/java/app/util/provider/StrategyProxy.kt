package app.util.provider

/** Older name of [ResultProvider]: a host that hands out the object implementing its callbacks. */
typealias StrategyProxy = ResultProvider
