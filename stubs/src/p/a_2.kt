// Stand-in for Room's DBUtil.performSuspending: runs a block on the connection, called from Java with the caller's continuation.
@file:JvmName("a_2")
package p

import androidx.room.RoomDatabase
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
fun i(db: RoomDatabase, c: Continuation<*>, block: (x1.a_2) -> Any?, readOnly: Boolean, inTransaction: Boolean): Any? =
    suspend { db.withConnection(readOnly, inTransaction, block) }.startCoroutineUninterceptedOrReturn(c as Continuation<Any?>)
