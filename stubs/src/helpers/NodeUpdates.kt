// Stand-in for the toolkit's node update helper: remembers the key hash and applies it to the node.
package helpers

import node.UiNodeSetter
import runtime.Composer

object NodeUpdates {
    @JvmStatic fun setCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: UiNodeSetter) {
        composer.updateRememberedValue(hash)
        runtime.set(composer, value, setter)
    }
}
