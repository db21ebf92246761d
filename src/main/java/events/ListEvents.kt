/*
 * One constant, CARD_CREATED, for a word list's new-card change.
 */
package events

/** Changes of a word list that are posted for other screens. */
enum class ListEvents {
    CARD_CREATED
}
