// Stand-in for the callback type that SessionStarter hands to startSession: it takes the result.
package c

import com.lanvitor.swimminglog.mi.AuthToken

fun interface e_2 {
    fun invoke(token: AuthToken?)
}
