/*
 * Declares storage for swimming activities: a bulk upsert, the highest watermark and a full wipe
 * as suspend-style calls, plus a Flow over all rows.
 */
package com.lanvitor.swimminglog.data;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface SwimmingActivityDao {
    Object upsertAll(List<SwimmingActivityEntity> list, Continuation<? super Unit> continuation);

    Flow<List<SwimmingActivityEntity>> observeAll();

    Object maxWatermark(Continuation<? super Long> continuation);

    Object clearAll(Continuation<? super Unit> continuation);
}
