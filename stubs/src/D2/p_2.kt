// Stand-in for kotlinx.coroutines' ChannelLimitedFlowMerge: merge of the flows, on the context, with the given buffer.
package D2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge

@Suppress("UNCHECKED_CAST")
class p_2<T>(flows: Iterable<*>, context: CoroutineContext, capacity: Int, overflow: BufferOverflow) :
    Flow<T> by (flows as Iterable<Flow<T>>).merge().flowOn(context).buffer(capacity, overflow)
