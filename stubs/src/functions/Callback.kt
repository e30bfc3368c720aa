// Stand-in for the toolkit's callback types: a plain callback and a suspending effect body.
package functions

import kotlinx.coroutines.CoroutineScope

fun interface Callback { fun invoke() }

interface SuspendEffect { suspend fun invoke(scope: CoroutineScope) }
