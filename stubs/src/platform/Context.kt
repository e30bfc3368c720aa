// Stand-in for the toolkit's platform context: the activity's Context and the composition local that holds it.
package platform

import android.content.ContextWrapper
import runtime.ProvidableCompositionLocal

class Context(base: android.content.Context) : ContextWrapper(base)

object AndroidCompositionLocals { @JvmField val localContext = ProvidableCompositionLocal { null } }
