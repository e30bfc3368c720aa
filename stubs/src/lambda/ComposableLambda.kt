// Stand-in for the toolkit's composable lambdas: the block itself, run in the caller's composition.
package lambda

import runtime.Composer

fun rememberComposableLambda(key: Int, block: (Composer, Int) -> Unit, composer: Composer) = block
