package stats

/** How a value compares with its average; lower is better. */
enum class Trend { Better, Worse, Equal, Unavailable }
