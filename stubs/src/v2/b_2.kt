// Stand-in for kotlin.reflect.KClass under a minified name: wraps the KClass.
package v2

import kotlin.reflect.KClass

data class b_2(val kotlinClass: KClass<*>)
