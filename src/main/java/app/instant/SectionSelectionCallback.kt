package app.instant

/**
 * The option list's selection handler (a value with its kind; kind 1 is the move-words dialog),
 * the same class as the instant card screen's [TaggedValue].
 */
typealias SectionSelectionCallback = TaggedValue
