// Stand-in for the toolkit's coroutine scope and launch, handing on to kotlinx-coroutines.
package coroutines

import functions.SuspendEffect
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

class CoroutineScope(override val coroutineContext: CoroutineContext) : kotlinx.coroutines.CoroutineScope

fun launch(scope: CoroutineScope, context: CoroutineContext?, block: SuspendEffect, defaults: Int) =
    scope.launch(context ?: EmptyCoroutineContext) { block.invoke(this) }
