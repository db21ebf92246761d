/*
 * Stores a coroutine context as a left-nested chain, where each node holds the most recently added
 * element and everything older sits in left. Lookups walk from the newest element to the oldest,
 * while fold visits the oldest first. Removal rebuilds only the nodes above the removed key. Two
 * contexts are equal when they have the same size and each element of one is found in the other.
 */
package context

import java.io.Serializable

/**
 * A context made of a left context and one element added to it.
 */
class CombinedContext(
  val element: Element,
  val left: CoroutineContext
) : CoroutineContext, Serializable {
  override fun <E : Element> get(key: Key<E>): E? {
    var cur = this
    while (true) {
      // The loop walks the chain without recursion, and the first match from the newest end wins.
      cur.element[key]?.let { return it }
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return next[key]
      }
    }
  }

  override fun <R> fold(initial: R, operation: (R, Element) -> R):
      R = operation(left.fold(initial, operation), element)

  override fun minusKey(key: Key<*>): CoroutineContext {
    element[key]?.let { return left }
    val newLeft = left.minusKey(key)
    return when {
      newLeft === left -> this
      // When everything to the left was removed, the node collapses to its bare element.
      newLeft === EmptyCoroutineContext -> element
      else -> CombinedContext(element, newLeft)
    }
  }

  private fun size(): Int {
    var cur = this
    // Starts at 2 because the innermost left is one element: (c, (b, a)) gives 3.
    var size = 2
    while (true) {
      cur = cur.left as? CombinedContext ?: return size
      size++
    }
  }

  private fun contains(element: Element): Boolean =
      get(element.key) == element

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CombinedContext || other.size() != size()) return false
    var cur = this
    while (true) {
      if (!other.contains(cur.element)) return false
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else return other.contains(next as Element)
    }
  }

  override fun hashCode(): Int = left.hashCode() + element.hashCode()

  override fun toString(): String = "[" +
      fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
      } + "]"
}
