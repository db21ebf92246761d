package events

/**
 * Posted by the practice screen when it starts: whether the current practice lets the user switch
 * the training kind.
 */
class RepetitionPracticeStatistic(val typeSwitchAvailable: Boolean)
